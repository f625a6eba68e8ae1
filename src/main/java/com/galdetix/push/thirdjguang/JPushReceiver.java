package com.galdetix.push.thirdjguang;

import android.content.Context;

import app.push.core.convert.CmdMessageConverter;
import app.push.core.convert.CustomMessageConverter;
import app.push.core.convert.JPushMessageConverter;
import app.push.core.convert.NotificationMessageConverter;
import app.pushkit.core.client.holder.ContextHolder;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MPushMessage;
import com.galdetix.push.common.interfaces.IPushReceiver;
import com.melvinex.core.utils.Trace;
import com.zalrevio.event.EventHub;
import app.base.RxBus;

/**
 * 接收极光通道的回调，转换成通道无关的消息交给应用的 IPushReceiver；标签操作结果以 EventHub.PushTagEvent 发出
 */
public class JPushReceiver extends JPushMessageReceiver {

    private static final String TAG = "JPushReceiver";

    private static IPushReceiver receiver() {
        return ContextHolder.getInstance().getPushReceiver();
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        IPushReceiver receiver = receiver();
        if (receiver != null) {
            receiver.onRegister(context, registrationId, PushClientType.JPUSH);
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        IPushReceiver receiver = receiver();
        if (receiver != null) {
            receiver.onNotificationArrived(context, NotificationMessageConverter.convert(message), PushClientType.JPUSH);
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        IPushReceiver receiver = receiver();
        if (receiver != null) {
            receiver.onNotificationOpened(context, NotificationMessageConverter.convert(message));
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        IPushReceiver receiver = receiver();
        if (receiver != null) {
            receiver.onNotificationDismissed(context, NotificationMessageConverter.convert(message));
        }
    }

    @Override
    public void onMessage(Context context, CustomMessage message) {
        IPushReceiver receiver = receiver();
        if (receiver != null) {
            receiver.onCustomMessage(context, CustomMessageConverter.convert(message));
        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        IPushReceiver receiver = receiver();
        if (receiver != null) {
            receiver.onAliasResult(context, JPushMessageConverter.convert(message), PushClientType.JPUSH);
        }
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage message) {
        MPushMessage result = JPushMessageConverter.convert(message);
        RxBus.getInstance().post(new EventHub.PushTagEvent(result.getSequence(), result.getErrorCode(), result.getTags()));
    }

    @Override
    public void onCommandResult(Context context, CmdMessage message) {
        Trace.d(TAG, "onCommandResult:" + CmdMessageConverter.convert(message));
    }
}
