/*
 * Holds ad-SDK configuration in static fields: the app fills them through the static setters, and
 * any instance reads them back through the ISettingBridge getters. Because every field is static,
 * all instances share one set of values, and the most recent setter call wins. A getter called
 * before its setter returns null for the setting objects, "" for the home activity name, and true
 * for both ad switches.
 */
package ads.sdk.bridge;

import ad.setting.LandingPageSetting;
import ad.setting.NativeExpressSetting;
import ad.setting.PushSetting;
import ad.setting.SensitiveSetting;
import ad.setting.SplashPageSetting;

import com.zalbevan.protocol.sdk.setting.ILandingPageSetting;
import com.zalbevan.protocol.sdk.setting.INativeExpressSetting;
import com.zalbevan.protocol.sdk.setting.IPushSetting;
import com.zalbevan.protocol.sdk.setting.ISensitiveSetting;
import com.zalbevan.protocol.sdk.setting.ISettingBridge;
import com.zalbevan.protocol.sdk.setting.ISplashPageSetting;
import com.zalbevan.protocol.sdk.wechat.IWeChatClient;
import com.zalbevan.shell.sdk.setting.ILocationSetting;

/**
 * Each getter returns the concrete object handed to its setter unchanged, typed as its protocol
 * interface.
 */
public class SettingBridgeImpl implements ISettingBridge {

    /**
     * Static and unsynchronized, so one setter call changes the value for every SettingBridgeImpl
     * instance.
     */
    private static PushSetting pushSetting;
    private static SplashPageSetting splashPageSetting;
    private static LandingPageSetting landingPageSetting;
    private static SensitiveSetting sensitiveSetting;
    private static NativeExpressSetting nativeExpressSetting;
    private static IWeChatClient weChatClient;
    private static ILocationSetting locationSetting;
    /**
     * Defaults to "" rather than null, so getHomeActivityClassName returns an empty string until a
     * name is set.
     */
    private static String homeActivityClassName = "";
    /**
     * Interstitial and push ads are on unless a setter turns them off.
     */
    private static boolean interstitialAdEnable = true;
    private static boolean pushAdEnable = true;

    public static void setHomeActivityClassName(String name) {
        // Stored without a null check, so passing null replaces the "" default with null.
        homeActivityClassName = name;
    }

    public static ILocationSetting getLocationSetting() {
        // Static, unlike the other getters, and not part of the bridge interface; it returns null
        // until setLocationSetting runs.
        return locationSetting;
    }

    public static void setWeChatClient(IWeChatClient weChatClient) {
        SettingBridgeImpl.weChatClient = weChatClient;
    }

    public static void setLocationSetting(ILocationSetting locationSetting) {
        SettingBridgeImpl.locationSetting = locationSetting;
    }

    public static void setLandingPageSetting(LandingPageSetting landingPageSetting) {
        // Accepts the concrete LandingPageSetting, which getLandingPageSetting then hands out as
        // ILandingPageSetting.
        SettingBridgeImpl.landingPageSetting = landingPageSetting;
    }

    @Deprecated
    public static void setPushSetting(PushSetting pushSetting) {
        // Though deprecated, the stored value is still what getPushSetting returns.
        SettingBridgeImpl.pushSetting = pushSetting;
    }

    public static void setNativeExpressSetting(NativeExpressSetting nativeExpressSetting) {
        SettingBridgeImpl.nativeExpressSetting = nativeExpressSetting;
    }

    public static void setSensitiveSetting(SensitiveSetting sensitiveSetting) {
        SettingBridgeImpl.sensitiveSetting = sensitiveSetting;
    }

    public static void setSplashPageSetting(SplashPageSetting splashPageSetting) {
        SettingBridgeImpl.splashPageSetting = splashPageSetting;
    }

    public static void setInterstitialAdEnable(boolean interstitialAdEnable) {
        SettingBridgeImpl.interstitialAdEnable = interstitialAdEnable;
    }

    /**
     * 控制是否加载并展示推送广告
     *
     * @param pushAdEnable 开关，默认打开
     */
    public static void setPushAdEnable(boolean pushAdEnable) {
        SettingBridgeImpl.pushAdEnable = pushAdEnable;
    }

    @Override
    public String getHomeActivityClassName() {
        return homeActivityClassName;
    }

    @Override
    public ILandingPageSetting getLandingPageSetting() {
        // Null until setLandingPageSetting has been called.
        return landingPageSetting;
    }

    @Override
    public INativeExpressSetting getNativeExpressSetting() {
        return nativeExpressSetting;
    }

    @Override
    public IPushSetting getPushSetting() {
        // Returns whatever the deprecated setPushSetting stored, or null if it was never called.
        return pushSetting;
    }

    @Override
    public ISensitiveSetting getSensitiveSetting() {
        return sensitiveSetting;
    }

    @Override
    public ISplashPageSetting getSplashPageSetting() {
        return splashPageSetting;
    }

    @Override
    public IWeChatClient getWeChatClient() {
        return weChatClient;
    }

    @Override
    public boolean isInterstitialAdEnable() {
        return interstitialAdEnable;
    }

    @Override
    public boolean isPushAdEnable() {
        return pushAdEnable;
    }
}
