package com.galdetix.push.common.interfaces;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MCustomMessage;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.galdetix.push.common.entity.MPushMessage;

/**
 * 应用接收推送通道回调的入口
 */
public interface IPushReceiver {

    void onRegister(Context context, String registrationId, PushClientType pushClientType);

    void onNotificationArrived(Context context, MNotificationMessage message, PushClientType pushClientType);

    void onNotificationOpened(Context context, MNotificationMessage message);

    void onNotificationDismissed(Context context, MNotificationMessage message);

    void onCustomMessage(Context context, MCustomMessage message);

    void onAliasResult(Context context, MPushMessage message, PushClientType pushClientType);
}
