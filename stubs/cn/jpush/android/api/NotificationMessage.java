/*
 * Stand-in for the JPush SDK's NotificationMessage (cn.jpush.android.api), which no package
 * registry serves: a notification message handed to the app's receiver.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String appkey;
    public String msgId;
    public String context;
    public String notificationContent;
    public int notificationAlertType;
    public String notificationTitle;
    public String notificationSmallIcon;
    public String notificationLargeIcon;
    public String notificationExtras;
    public int notificationStyle;
    public int notificationBuilderId;
    public String notificationBigText;
    public String notificationBigPicPath;
    public String notificationInbox;
    public int notificationPriority;
    public String notificationCategory;
    public int notificationId;
    public String developerArg0;
    public int platform;
    public String appId;
    public int notificationType;
    public String notificationChannelId;
}
