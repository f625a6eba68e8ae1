/*
 * Builds the notification shown when there is no default city. A RemoteViews placeholder layout
 * with a no-location text serves as both the collapsed and expanded content, wrapped by
 * NotificationBuilderCompact with the app icon, an accent colour and a content intent from
 * NotificationIntentFactory. NotifyBarManager.showPlaceholder calls it with null data and id
 * 100000.
 */
package app.notify.creator;

import app.base.BaseApplication;
import app.notify.helper.NotificationIntentFactory;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.melvinex.core.utils.BrandUtil;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.notification.NotificationBuilderCompact;
import com.zalrevio.notification.creator.NotificationCreator;

/**
 * 该类用来构建没有默认城市时的占位通知栏
 */
public class NoLocationNotificationCreator implements NotificationCreator {
    private RemoteViews buildPlaceholderViews() {
        int layoutId = R.layout.notification_place_holder;
        RemoteViews remoteViews = new RemoteViews(BaseApplication.getApplication().getPackageName(), layoutId);
        remoteViews.setViewPadding(R.id.notification_root_layout, 0, 0, 0, 0);
        remoteViews.setTextViewText(com.lihang.R.id.text,
                BaseApplication.getApplication().getString(R.string.text_notification_no_location));
        return remoteViews;
    }

    @Override
    public Notification createNotification(@Nullable AreaWeatherInfo notifyData, int notificationId) {
        RemoteViews remoteViews = buildPlaceholderViews();
        Context context = BaseApplication.getApplication();
        NotificationBuilderCompact builder = new NotificationBuilderCompact(context);

        // The notification is ongoing, so it cannot be swiped away, except on brands flagged by
        // isNotifyRestrictedBrand.
        builder.setOngoing(!BrandUtil.isNotifyRestrictedBrand());
        builder.setPriority(Notification.PRIORITY_MAX);
        // setCustomBigContentView exists from API 16 (Jelly Bean), so the expanded view is set
        // only there; the collapsed view is always set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setCustomBigContentView(remoteViews);
        }
        builder.setContent(remoteViews);
        builder.setAutoCancel(false);
        builder.setShowWhen(true);
        builder.setWhen(System.currentTimeMillis());//单位ms

        if (!BrandUtil.isDecoratedStyleUnsupportedBrand()) {
            // 部分机型不使用DecoratedCustomViewStyle
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        }
        builder.setSmallIcon(R.drawable.icon);
        //大图标
        builder.setLargeIconRes(R.drawable.icon);
        //强调色
        builder.setAccentColor(context.getResources().getColor(R.color.notification_accent_color_v21));

        // The caller's notificationId is passed to NotificationIntentFactory together with a null
        // second argument.
        builder.setContentIntent(NotificationIntentFactory.create(notificationId, null));

        return builder.build();
    }
}
