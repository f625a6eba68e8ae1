package com.galdetix.push.thirdjguang;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.galdetix.push.common.interfaces.IPushClient;

import java.util.Set;

/**
 * 极光通道的别名与标签操作，结果由 JPushReceiver 收到
 */
public class JPushClient implements IPushClient {

    public JPushClient(Context context) {
        JPushInterface.init(context);
    }

    @Override
    public void getAlias(Context context, int sequence) {
        JPushInterface.getAlias(context, sequence);
    }

    @Override
    public void getAllTags(Context context, int sequence) {
        JPushInterface.getAllTags(context, sequence);
    }

    @Override
    public void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.setTags(context, sequence, tags);
    }
}
