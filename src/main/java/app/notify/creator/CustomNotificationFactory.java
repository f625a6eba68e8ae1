/*
 * Builds push-message notifications with NotificationCompat and turns the intent of a tapped
 * notification back into its message. buildNotification sets the channel, grouping, title, an
 * optional big picture and a content intent to NewMainActivity; that intent carries the message as
 * JSON under NOTIFICATION_EXTRA. handleIntent reads the JSON back with the same
 * FloatWindowKeyUtils helper and passes the result to NotificationHandler. A group summary gets
 * the group settings but no category, picture or tap intent.
 */
package app.notify.creator;

import app.util.AppContext;
import app.util.FloatWindowKeyUtils;
import app.util.ImageUtil;
import app.notify.helper.MessageExtraUtils;
import push.notification.handler.NotificationChannelManager;
import push.notification.handler.NotificationHandler;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.melvinex.core.utils.BrandUtil;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.notification.constant.CustomNotificationGroup;

/**
 * 自定义通知栏的构建类
 */
public class CustomNotificationFactory {

    public final static String NOTIFICATION_EXTRA = "notification";
    /**
     * 自定义通知栏的action
     */
    public final static String ACTION_CUSTOM_NOTIFICATION = "com.weatherforecastnetba.action.custom.notification";

    /**
     * @param notificationMsg     Notification message
     * @param notificationGroup   N 个通知栏分组
     * @param isNotificationGroup true: 是分组消息（用来汇总通知栏，N个一个组），false：不是分组消息
     */
    public static Notification buildNotification(Context context, MNotificationMessage notificationMsg,
                                                 CustomNotificationGroup notificationGroup, boolean isNotificationGroup) {
        // Returns null when notifications are disabled for the app or the message is missing, so
        // callers must handle a null result.
        if (!AppContext.isNotificationEnabled(context) || notificationMsg == null) {
            return null;
        }

        // The message's own channel id goes through NotificationChannelManager, which decides the
        // channel id actually used.
        String channelId = NotificationChannelManager.getInstance()
                .resolveChannelId(notificationMsg.notificationChannelId);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // 通知栏必须带小图标，否则接不到通知
        builder.setSmallIcon(R.drawable.jpush_notification_icon);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);

        // 如果通知栏分组不为空，说明是需要设置的是分好组的通知栏
        if (notificationGroup != null) {
            // 设置是否为该分组的汇总通知
            builder.setGroupSummary(isNotificationGroup);
            // The enum constant's name is the group key, so every message built with the same
            // CustomNotificationGroup lands in one group, and that group's priority is applied.
            builder.setGroup(notificationGroup.name());
            builder.setPriority(notificationGroup.getPriority());
        }

        // 对于分组通知栏，本身设置为非Summary，则设置标题
        // 不支持显示通知栏分组的机型仍然需要设置标题和内容
        if (!isNotificationGroup || BrandUtil.isGroupUnsupportedBrand()) {
            // The title and text are set for every non-summary notification. Summaries get them
            // only on brands where isGroupUnsupportedBrand is true.
            builder.setContentTitle(notificationMsg.notificationTitle);
            builder.setContentText(notificationMsg.notificationContent);
        }

        // 对于分组通知栏，本身都是Summary不允许设置图片和点击事件
        if (!isNotificationGroup) {
            builder.setCategory(notificationMsg.notificationCategory);
            //大图推送消息
            if (MessageExtraUtils.hasBigPicture(notificationMsg)) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                //设置图片
                Bitmap bitmap = ImageUtil.decodeBitmap(notificationMsg.notificationBigPicPath, true, 500);
                if (bitmap != null) {
                    bigPictureStyle.bigPicture(bitmap);
                    builder.setStyle(bigPictureStyle);
                }
            }

            Intent intent = new Intent(context, NewMainActivity.class);
            intent.setAction(ACTION_CUSTOM_NOTIFICATION);
            intent.setPackage("com.weatherforecastnetba");
            intent.putExtra("isPush", true);
            intent.putExtra(NOTIFICATION_EXTRA, FloatWindowKeyUtils.toJson(notificationMsg));
            // notificationId is the request code, so messages with different ids get separate
            // PendingIntents. FLAG_CANCEL_CURRENT replaces an earlier one with the same id, extras
            // included, and FLAG_IMMUTABLE states the mutability that recent Android versions
            // require.
            builder.setContentIntent(PendingIntent.getActivity(context, notificationMsg.notificationId,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        return builder.build();
    }

    /**
     * 处理自定义通知栏的点击
     */
    public static void handleIntent(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // Stays null when the extra is absent or empty; NotificationHandler is still told of the
        // open, with a null message.
        MNotificationMessage notificationMsg = null;

        if (intent.hasExtra(NOTIFICATION_EXTRA)) {
            String ext = intent.getStringExtra(NOTIFICATION_EXTRA);
            if (!TextUtils.isEmpty(ext)) {
                notificationMsg = FloatWindowKeyUtils.fromJson(ext, MNotificationMessage.class);
            }
        }
        NotificationHandler.getInstance().onNotifyMessageOpened(context, notificationMsg);
    }
}
