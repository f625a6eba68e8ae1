/*
 * The push-service side of the JPush stand-in (no such class in the SDK, which gets its messages
 * from the push server): a message handed to it here goes to the app's JPushMessageReceiver as the
 * real service would deliver it: arrived, opened or dismissed notifications and custom
 * (pass-through) messages.
 */
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public class MessageDelivery {

    public static void notificationArrived(Context context, NotificationMessage message) {
        JPushMessageReceiver.send(context, JPushMessageReceiver.KIND_ARRIVED, message);
    }

    public static void notificationOpened(Context context, NotificationMessage message) {
        JPushMessageReceiver.send(context, JPushMessageReceiver.KIND_OPENED, message);
    }

    public static void notificationDismissed(Context context, NotificationMessage message) {
        JPushMessageReceiver.send(context, JPushMessageReceiver.KIND_DISMISSED, message);
    }

    public static void customMessage(Context context, CustomMessage message) {
        JPushMessageReceiver.send(context, JPushMessageReceiver.KIND_CUSTOM, message);
    }
}
