package com.zalbevan.common.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Which network SDKs the app carries, and views built from classes that may be absent.
 * A network is valid when its SDK's entry class can be loaded.
 */
public final class SdkUtil {

    private static final String TAG = "SdkUtil";

    private SdkUtil() {
    }

    private static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            LogUtil.d(TAG, "sdk class missing: " + className);
            return false;
        }
    }

    /**
     * The in-house SDK is part of the app.
     */
    public static boolean isIQYSdkValid() {
        return hasClass("com.norvabex.sspsdk.IQYNative");
    }

    public static boolean isQumengSdkValid() {
        return hasClass("com.qumeng.advlib.core.IMultiAdRequest");
    }

    public static boolean isKsSdkValid(Context context) {
        return context != null && hasClass("com.kwad.sdk.api.KsLoadManager");
    }

    public static boolean isZySdkValid() {
        return hasClass("com.octopus.ad.Octopus");
    }

    public static boolean isCsjSdkValid() {
        return hasClass("com.bykv.vk.openvk.api.proto.Bridge");
    }

    public static boolean isAliSdkValid() {
        return hasClass("com.alimm.tanx.core.TanxCoreSdk");
    }

    public static boolean isGdtSdkValid(Context context) {
        return context != null && hasClass("com.qq.e.comm.managers.GDTAdSdk");
    }

    public static boolean isBdSdkValid(Context context) {
        return context != null && hasClass("com.baidu.mobads.sdk.api.BDAdConfig");
    }

    public static boolean isHuaweiSdkValid(Context context) {
        return context != null && hasClass("com.huawei.hms.ads.HwAds");
    }

    public static boolean isJdSdkValid(Context context) {
        return context != null && hasClass("com.jd.ad.sdk.JadYunSdk");
    }

    public static boolean isSigMobSdkValid(Context context) {
        return context != null && hasClass("com.sigmob.windad.WindAds");
    }

    public static boolean isUmengSdkValid() {
        return hasClass("com.umeng.union.UMUnionSdk");
    }

    public static boolean isUmengSdkValid(Context context) {
        return context != null && isUmengSdkValid();
    }

    public static boolean isJGSdkValid(Context context) {
        return context != null && hasClass("cn.jiguang.jgssp.JGAds");
    }

    /**
     * The container GDT's native ads must be drawn in, or a plain frame without that SDK.
     */
    public static ViewGroup createGdtContainer(Context context) {
        View view = createThirdCustomView(context, "com.qq.e.ads.nativ.widget.NativeAdContainer");
        return view instanceof ViewGroup ? (ViewGroup) view : new FrameLayout(context);
    }

    /**
     * A view of the named class, built with its (Context) constructor; null when the class is
     * absent.
     */
    public static View createThirdCustomView(Context context, String className) {
        try {
            Class<?> cls = Class.forName(className);
            return (View) cls.getConstructor(Context.class).newInstance(context);
        } catch (Throwable e) {
            LogUtil.d(TAG, "createThirdCustomView failed: " + className + ", " + e);
            return null;
        }
    }
}
