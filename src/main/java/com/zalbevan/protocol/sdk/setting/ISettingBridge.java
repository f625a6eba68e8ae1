package com.zalbevan.protocol.sdk.setting;

import com.zalbevan.protocol.sdk.wechat.IWeChatClient;

/**
 * Host settings the mediation SDK reads through the host bridge.
 */
public interface ISettingBridge {

    String getHomeActivityClassName();

    ILandingPageSetting getLandingPageSetting();

    INativeExpressSetting getNativeExpressSetting();

    IPushSetting getPushSetting();

    ISensitiveSetting getSensitiveSetting();

    ISplashPageSetting getSplashPageSetting();

    IWeChatClient getWeChatClient();

    boolean isInterstitialAdEnable();

    boolean isPushAdEnable();
}
