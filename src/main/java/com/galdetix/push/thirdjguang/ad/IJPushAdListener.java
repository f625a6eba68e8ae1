package com.galdetix.push.thirdjguang.ad;

/**
 * 极光推送广告的回调，由 AdListenerHolder 保存
 */
public interface IJPushAdListener {
}
