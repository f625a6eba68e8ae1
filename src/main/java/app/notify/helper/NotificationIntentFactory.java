package app.notify.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.util.AppContext;

import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.splash.IntentDispatcher;
import com.zalrevio.notification.bean.DTONotifyItemInfo;

/**
 * 常驻通知栏各区域点击的意图：都打开首页，由首页的IntentDispatcher按action和extra处理
 */
public class NotificationIntentFactory {

    /**
     * 打开首页
     *
     * @param requestCode 区分不同点击区域的请求码
     * @param type        点击类型，用于统计
     */
    public static PendingIntent create(int requestCode, String type) {
        Intent intent = createMainIntent();
        intent.putExtra("statistics_type", type);
        return toPendingIntent(requestCode, intent);
    }

    /**
     * 通过首页打开deeplink
     */
    public static PendingIntent createDeeplink(int requestCode, String deeplink, String statType,
                                               String cityId, String aoiId, DTONotifyItemInfo.DTONotifyAlert alert) {
        Intent intent = createMainIntent(statType, cityId, aoiId, alert);
        intent.setData(Uri.parse(deeplink));
        return toPendingIntent(requestCode, intent);
    }

    /**
     * 通过首页打开网页
     */
    public static PendingIntent createWebView(int requestCode, String link, String statType,
                                              String cityId, String aoiId, DTONotifyItemInfo.DTONotifyAlert alert) {
        Intent intent = createMainIntent(statType, cityId, aoiId, alert);
        intent.setAction(IntentDispatcher.ACTION_WEBVIEW);
        intent.putExtra("redirect_webview_content", link);
        return toPendingIntent(requestCode, intent);
    }

    /**
     * 通过首页打开应用内页面，nativeScheme是应用自己的路由地址
     */
    public static PendingIntent createNative(int requestCode, String nativeScheme, String statType,
                                             String cityId, String aoiId, DTONotifyItemInfo.DTONotifyAlert alert) {
        return createDeeplink(requestCode, nativeScheme, statType, cityId, aoiId, alert);
    }

    private static Intent createMainIntent() {
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, NewMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", "from_notification_bar");
        intent.putExtra("skip_splash_ad", true);
        intent.putExtra("skip_interstitial_ad", true);
        return intent;
    }

    private static Intent createMainIntent(String statType, String cityId, String aoiId,
                                           DTONotifyItemInfo.DTONotifyAlert alert) {
        Intent intent = createMainIntent();
        intent.putExtra("statistics_type", statType);
        if (cityId != null) {
            intent.putExtra("redirect_city_id", cityId);
            intent.putExtra("redirect_city_aoi_id", aoiId);
        }
        if (alert != null) {
            intent.putExtra(IntentDispatcher.EXTRA_NOTIFY_ALERT, alert);
        }
        return intent;
    }

    private static PendingIntent toPendingIntent(int requestCode, Intent intent) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(AppContext.getContext(), requestCode, intent, flags);
    }
}
