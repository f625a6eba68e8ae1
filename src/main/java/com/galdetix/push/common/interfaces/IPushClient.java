package com.galdetix.push.common.interfaces;

import android.content.Context;

import java.util.Set;

/**
 * 推送通道的别名与标签操作，结果以同一请求码回到 IPushReceiver.onAliasResult 或标签事件
 */
public interface IPushClient {

    void getAlias(Context context, int sequence);

    void getAllTags(Context context, int sequence);

    void setTags(Context context, int sequence, Set<String> tags);
}
