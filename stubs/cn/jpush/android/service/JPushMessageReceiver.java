/*
 * Stand-in for the JPush SDK's JPushMessageReceiver (cn.jpush.android.service), which no package
 * registry serves. The app subclasses it and declares the subclass in its manifest with the action
 * ACTION_RECEIVER_MESSAGE; the push stand-in (JPushInterface, MessageDelivery) broadcasts each
 * result or message to the app's package and this class hands it to the matching callback. A
 * callback the subclass does not override ignores its message, as in the SDK.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";

    static final String EXTRA_KIND = "jpush_kind";
    static final String EXTRA_ID = "jpush_id";

    static final int KIND_REGISTER = 1;
    static final int KIND_ARRIVED = 2;
    static final int KIND_OPENED = 3;
    static final int KIND_DISMISSED = 4;
    static final int KIND_CUSTOM = 5;
    static final int KIND_ALIAS = 6;
    static final int KIND_TAGS = 7;
    static final int KIND_COMMAND = 8;

    /** messages waiting for the broadcast that carries their id (same process) */
    private static final Map<Long, Object> pending = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong();

    /**
     * Broadcasts one result or message to the app's receivers.
     */
    public static void send(Context context, int kind, Object payload) {
        long id = ids.incrementAndGet();
        if (payload != null) {
            pending.put(id, payload);
        }
        Intent intent = new Intent(ACTION_RECEIVER_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_KIND, kind)
                .putExtra(EXTRA_ID, id);
        context.sendBroadcast(intent);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVER_MESSAGE.equals(intent.getAction())) {
            return;
        }
        Object payload = pending.remove(intent.getLongExtra(EXTRA_ID, -1));
        switch (intent.getIntExtra(EXTRA_KIND, 0)) {
            case KIND_REGISTER:
                onRegister(context, (String) payload);
                break;
            case KIND_ARRIVED:
                onNotifyMessageArrived(context, (NotificationMessage) payload);
                break;
            case KIND_OPENED:
                onNotifyMessageOpened(context, (NotificationMessage) payload);
                break;
            case KIND_DISMISSED:
                onNotifyMessageDismiss(context, (NotificationMessage) payload);
                break;
            case KIND_CUSTOM:
                onMessage(context, (CustomMessage) payload);
                break;
            case KIND_ALIAS:
                onAliasOperatorResult(context, (JPushMessage) payload);
                break;
            case KIND_TAGS:
                onTagOperatorResult(context, (JPushMessage) payload);
                break;
            case KIND_COMMAND:
                onCommandResult(context, (CmdMessage) payload);
                break;
            default:
                break;
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }
}
