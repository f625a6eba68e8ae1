/*
 * Static setters that forward each SDK setting object to SettingBridgeImpl without keeping any
 * state here. The interstitial and push ad switches also notify GlobalAdDisableNotifier when they
 * are turned off. That notice is sent after the bridge already holds the new value.
 */
package app.shell.core;

import ads.sdk.bridge.SettingBridgeImpl;
import ad.setting.GlobalAdDisableNotifier;
import ad.setting.LandingPageSetting;
import ad.setting.NativeExpressSetting;
import ad.setting.PushSetting;
import ad.setting.SensitiveSetting;
import ad.setting.SplashPageSetting;

import com.zalbevan.protocol.sdk.wechat.IWeChatClient;
import com.zalbevan.shell.sdk.setting.ILocationSetting;

/**
 * SDK 设置类
 */
public final class SdkSettings {
    private SdkSettings() {
    }

    /**
     * 设置插屏广告开关, 关闭时通知全局广告禁用
     *
     * @param isAdEnable 是否开启
     */
    public static void setInterstitialAdEnable(boolean isAdEnable) {
        SettingBridgeImpl.setInterstitialAdEnable(isAdEnable);
        // Only the off case notifies; passing true just updates the bridge, and no matching enable
        // notification is sent.
        if (!isAdEnable) {
            GlobalAdDisableNotifier.getInstance().notifyInterstitialAdDisable();
        }
    }

    /**
     * 设置 落地页 设置
     */
    public static void setLandingPageSetting(LandingPageSetting setting) {
        SettingBridgeImpl.setLandingPageSetting(setting);
    }

    /**
     * 设置 定位请求设置
     *
     * @param setting 定位设置
     */
    public static void setLocationSetting(ILocationSetting setting) {
        SettingBridgeImpl.setLocationSetting(setting);
    }

    /**
     * 设置 原生模板 设置
     */
    public static void setInstallSetting(NativeExpressSetting setting) {
        // Stores the NativeExpressSetting through the bridge's native express setter, whatever the
        // method name says.
        SettingBridgeImpl.setNativeExpressSetting(setting);
    }

    /**
     * 设置 推送 设置
     */
    @Deprecated
    public static void setLegacyListener(PushSetting setting) {
        SettingBridgeImpl.setPushSetting(setting);
    }

    /**
     * 设置 开屏页 设置
     */
    public static void setPlayerSetting(SplashPageSetting setting) {
        // Stores the SplashPageSetting through the bridge's splash page setter.
        SettingBridgeImpl.setSplashPageSetting(setting);
    }

    /**
     * 设置 敏感信息 设置
     */
    public static void setAdSetting(SensitiveSetting setting) {
        // Stores the SensitiveSetting through the bridge's sensitive setter.
        SettingBridgeImpl.setSensitiveSetting(setting);
    }

    public static void setWeChatClient(IWeChatClient client) {
        SettingBridgeImpl.setWeChatClient(client);
    }

    public static void setHomeActivityClassName(String className) {
        SettingBridgeImpl.setHomeActivityClassName(className);
    }

    /**
     * 设置推送广告开关, 关闭时通知全局广告禁用
     */
    public static void setPushAdEnable(boolean isDataCollectionEnable) {
        SettingBridgeImpl.setPushAdEnable(isDataCollectionEnable);
        // The parameter is the push ad switch whatever its name; false both stores the value and
        // sends notifyPushAdDisable.
        if (!isDataCollectionEnable) {
            GlobalAdDisableNotifier.getInstance().notifyPushAdDisable();
        }
    }
}
