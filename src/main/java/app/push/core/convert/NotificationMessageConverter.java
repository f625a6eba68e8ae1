/*
 * Turns a JPush NotificationMessage into an MNotificationMessage by copying each display and
 * routing field one to one, then sets two more values: a fixed push-channel label and the device's
 * JPush registration ID. The registration lookup goes through the ContextHolder singleton, so
 * conversion relies on the context that holder returns. The result is always a new object, filled
 * or empty.
 */
package app.push.core.convert;

import app.pushkit.core.client.holder.ContextHolder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.galdetix.push.common.entity.MNotificationMessage;

/**
 * 通知消息体转换
 */
public class NotificationMessageConverter {

    public static MNotificationMessage convert(NotificationMessage notificationMessage) {
        MNotificationMessage mNotificationMessage = new MNotificationMessage();
        // A null input returns an empty MNotificationMessage whose pushChannel and regId are also
        // unset, because both assignments sit inside this check.
        if (notificationMessage != null) {
            mNotificationMessage.appkey = notificationMessage.appkey;
            mNotificationMessage.msgId = notificationMessage.msgId;
            mNotificationMessage.context = notificationMessage.context;
            mNotificationMessage.notificationContent = notificationMessage.notificationContent;
            mNotificationMessage.notificationAlertType = notificationMessage.notificationAlertType;
            mNotificationMessage.notificationTitle = notificationMessage.notificationTitle;
            mNotificationMessage.notificationSmallIcon = notificationMessage.notificationSmallIcon;
            mNotificationMessage.notificationLargeIcon = notificationMessage.notificationLargeIcon;
            mNotificationMessage.notificationExtras = notificationMessage.notificationExtras;
            mNotificationMessage.notificationStyle = notificationMessage.notificationStyle;
            mNotificationMessage.notificationBuilderId = notificationMessage.notificationBuilderId;
            mNotificationMessage.notificationBigText = notificationMessage.notificationBigText;
            mNotificationMessage.notificationBigPicPath = notificationMessage.notificationBigPicPath;
            mNotificationMessage.notificationInbox = notificationMessage.notificationInbox;
            mNotificationMessage.notificationPriority = notificationMessage.notificationPriority;
            mNotificationMessage.notificationCategory = notificationMessage.notificationCategory;
            mNotificationMessage.notificationId = notificationMessage.notificationId;
            mNotificationMessage.developerArg0 = notificationMessage.developerArg0;
            mNotificationMessage.platform = notificationMessage.platform;
            mNotificationMessage.appId = notificationMessage.appId;
            mNotificationMessage.notificationType = notificationMessage.notificationType;
            mNotificationMessage.notificationChannelId = notificationMessage.notificationChannelId;
            // The channel label is a constant, so each message converted here carries the same
            // label whatever its copied platform field says; the registration ID that follows is
            // fetched again on every call, not cached.
            mNotificationMessage.pushChannel = "jiguang";
            // 获取regId
            mNotificationMessage.regId = JPushInterface.getRegistrationID(ContextHolder.getInstance().getContext());
        }
        // Callers can always dereference the returned object, but must handle unset fields when
        // the input was null.
        return mNotificationMessage;
    }

}
