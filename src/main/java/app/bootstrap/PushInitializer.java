package app.bootstrap;

import app.pushkit.core.client.holder.ContextHolder;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MCustomMessage;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.galdetix.push.common.entity.MPushMessage;
import com.galdetix.push.common.interfaces.IPushReceiver;

import push.notification.handler.CustomMessageHandler;
import push.notification.handler.NotificationChannelManager;
import push.notification.handler.NotificationHandler;
import push.notification.handler.PushAliasHandler;
import weather.push.tag.PushTagManager;

/**
 * Starts the push SDK and hands what it receives to the app's handlers in push.notification.handler.
 */
public class PushInitializer {

    /**
     * Set once the push client has registered; tag updates asked for before then are retried.
     */
    private static volatile boolean pushInitialized;

    public static boolean isPushInitialized() {
        return pushInitialized;
    }

    public static void init(Context context) {
        // Notifications need their channels before the first push arrives.
        NotificationChannelManager.getInstance().createChannels();
        NotificationChannelManager.getInstance().deleteLegacyChannel();
        ContextHolder.getInstance().init(context.getApplicationContext(), new IPushReceiver() {
            @Override
            public void onRegister(Context context, String registrationId, PushClientType pushClientType) {
                pushInitialized = true;
                PushAliasHandler.fetchAlias();
                PushTagManager.getInstance().retryPendingTagUpdate();
            }

            @Override
            public void onNotificationArrived(Context context, MNotificationMessage message, PushClientType pushClientType) {
                NotificationHandler.getInstance().onNotificationArrived(context, message, pushClientType);
            }

            @Override
            public void onNotificationOpened(Context context, MNotificationMessage message) {
                NotificationHandler.getInstance().onNotifyMessageOpened(context, message);
            }

            @Override
            public void onNotificationDismissed(Context context, MNotificationMessage message) {
                NotificationHandler.getInstance().onNotifyMessageDismiss(message);
            }

            @Override
            public void onCustomMessage(Context context, MCustomMessage message) {
                CustomMessageHandler.getInstance().onCustomMessage(context, message);
            }

            @Override
            public void onAliasResult(Context context, MPushMessage message, PushClientType pushClientType) {
                PushAliasHandler.getInstance().onAliasResult(context, message, pushClientType);
            }
        });
    }
}
