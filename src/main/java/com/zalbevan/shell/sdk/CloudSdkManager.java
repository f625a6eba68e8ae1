/*
 * Static facade that hands ad loads, fragment lifecycle events and interstitial calls to the
 * LoadManagerProxy singleton, and builds the activity lists used elsewhere. The landing name list
 * and the live-black class set are each built on first call from fixed entries plus
 * AdManagerFactory.getSdkLandingActivities(). They are then cached in static fields, so later
 * calls return the same mutable collection and never re-query the factory. Third-party classes
 * enter the set only if Class.forName resolves them, while the landing list takes their names
 * unchecked. The DrawVideoLoadListener overload of loadDraw adapts the proxy's ICloudDraw callback
 * into DrawWrapper results.
 */
package com.zalbevan.shell.sdk;

import ads.sdk.bridge.AdManagerFactory;
import ads.sdk.bridge.LoadManagerProxy;
import app.shell.core.draw.DrawWrapper;
import ad.setting.BannerSetting;
import ad.setting.NativeExpressSetting;
import ads.sdk.bridge.log.SplashLog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalbevan.common.util.SdkUtil;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.sdk.banner.BannerAdListener;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interaction.InteractionLoadListener;
import com.zalbevan.protocol.sdk.interstitial.IInterstitialParam;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialPreloadListener;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.protocol.sdk.splash.SplashPreloadListener;
import com.zalbevan.shell.activity.CloudDeepLinkActivity;
import com.zalbevan.shell.activity.holder.CloudLPActivity;
import com.zalbevan.shell.activity.holder.CloudRewardVideoPlayActivity;
import com.zalbevan.shell.activity.holder.CloudTranslucentFragmentActivity;
import com.zalbevan.shell.activity.holder.CloudTranslucentSingleInstanceActivity;
import com.zalbevan.shell.activity.holder.CloudTranslucentSingleTaskActivity;
import com.zalbevan.shell.activity.holder.CloudTranslucentSingleTaskAffinityActivity;
import com.zalbevan.shell.sdk.draw.DrawLoadListener;
import com.zalbevan.shell.sdk.draw.DrawRequestParam;
import com.zalbevan.shell.sdk.draw.DrawVideoLoadListener;
import com.zalbevan.shell.sdk.flow.NativeLoadListener;
import com.zalbevan.shell.sdk.flow.NativePageRequestParam;
import com.zalbevan.shell.sdk.flow.NativeRequestParam;
import com.zalbevan.shell.sdk.fullscreen.FullScreenRequestParam;
import com.zalbevan.shell.sdk.interaction.InteractionRequestParam;
import com.zalbevan.shell.sdk.interstitial.InterstitialRequestParam;
import com.zalbevan.shell.sdk.push.PushRequestParam;
import com.zalbevan.shell.sdk.rewardvideo.RewardVideoRequestParam;
import com.zalbevan.shell.sdk.splash.SplashRequestParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CloudSdkManager {
    /**
     * Null until getLiveBlackActivityList first runs, then reused as the same instance on every
     * call.
     */
    private static Set<Class<? extends Activity>> sLiveBlackList;
    /**
     * Cached result of getADLandingActivityList, holding fully qualified class names rather than
     * Class objects.
     */
    private static List<String> sLandingList;
    /**
     * Nothing in this class adds entries, but the same instance is returned on every call, so
     * anything added through the returned list persists.
     */
    private static List<String> sWhiteList;

    /**
     * Resolves a class by name and adds it to the set; a null set or an empty name does nothing.
     * Any failure, such as ClassNotFoundException when that SDK is not on the classpath, is caught
     * and printed, so the set simply lacks that entry. The cast is unchecked under erasure, so a
     * resolved class that is not an Activity is still added.
     */
    private static void addThirdSdkActivity(Set<Class<? extends Activity>> list, String activityName) {
        if (list == null || TextUtils.isEmpty(activityName)) {
            return;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(activityName);
            list.add(cls);
            SplashLog.log("addThirdSdkActivity:" + activityName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static ViewGroup createGdtContainer(Context context) {
        return SdkUtil.createGdtContainer(context);
    }

    /**
     * The SdkUtil result is cast to ViewGroup here, so a return value of another type would throw
     * ClassCastException at this call.
     */
    public static ViewGroup createThirdCustomView(Context context, String tag) {
        return (ViewGroup) SdkUtil.createThirdCustomView(context, tag);
    }

    /**
     * Built once and then returned as the cached instance. Unlike the live-black set, third-party
     * names are added as plain strings without checking that the classes exist, so the list always
     * holds all 15 fixed entries (3 core, 1 + 6 + 4 + 1 third-party) before the factory ones.
     */
    public static List<String> getADLandingActivityList() {
        if (sLandingList == null) {
            sLandingList = new ArrayList<>();
            // 核心
            sLandingList.add(CloudTranslucentFragmentActivity.class.getName());
            sLandingList.add(CloudLPActivity.class.getName());
            sLandingList.add(CloudRewardVideoPlayActivity.class.getName());
            // 百度
            sLandingList.add("com.baidu.mobads.sdk.api.AppActivity");
            // 优量汇
            sLandingList.add("com.qq.e.ads.ADActivity");
            sLandingList.add("com.qq.e.ads.PortraitADActivity");
            sLandingList.add("com.qq.e.ads.LandscapeADActivity");
            sLandingList.add("com.qq.e.ads.RewardvideoPortraitADActivity");
            sLandingList.add("com.qq.e.ads.RewardvideoLandscapeADActivity");
            sLandingList.add("com.qq.e.ads.DialogActivity");
            // 快手
            sLandingList.add("com.kwad.sdk.api.proxy.app.AdWebViewActivity");
            sLandingList.add("com.kwad.sdk.api.proxy.app.KsRewardVideoActivity");
            sLandingList.add("com.kwad.sdk.api.proxy.app.KSRewardLandScapeVideoActivity");
            sLandingList.add("com.kwad.sdk.api.proxy.app.FeedDownloadActivity");
            // winad
            sLandingList.add("com.wind.sdk.base.common.AdActivity");

            // Factory classes are appended by name after the fixed entries, skipping null
            // elements. A List does not deduplicate, so a name the factory also returns appears
            // twice.
            List<Class<? extends Activity>> set = AdManagerFactory.getSdkLandingActivities();
            for (Class<? extends Activity> cls : set) {
                if (cls != null) {
                    sLandingList.add(cls.getName());
                }
            }
        }

        return sLandingList;
    }

    /**
     * Same lazy caching as the landing list, but it stores Class objects in a HashSet, so factory
     * duplicates collapse. It also includes the deep-link activity and three translucent
     * launch-mode variants that the landing list does not.
     */
    public static Set<Class<? extends Activity>> getLiveBlackActivityList() {
        if (sLiveBlackList == null) {
            sLiveBlackList = new HashSet<>();
            sLiveBlackList.add(CloudDeepLinkActivity.class);
            // 核心
            sLiveBlackList.add(CloudTranslucentFragmentActivity.class);
            sLiveBlackList.add(CloudTranslucentSingleInstanceActivity.class);
            sLiveBlackList.add(CloudTranslucentSingleTaskActivity.class);
            sLiveBlackList.add(CloudTranslucentSingleTaskAffinityActivity.class);
            sLiveBlackList.add(CloudLPActivity.class);
            sLiveBlackList.add(CloudRewardVideoPlayActivity.class);
            // 百度
            addThirdSdkActivity(sLiveBlackList, "com.baidu.mobads.sdk.api.AppActivity");
            // 优量汇
            addThirdSdkActivity(sLiveBlackList, "com.qq.e.ads.ADActivity");
            addThirdSdkActivity(sLiveBlackList, "com.qq.e.ads.PortraitADActivity");
            addThirdSdkActivity(sLiveBlackList, "com.qq.e.ads.LandscapeADActivity");
            addThirdSdkActivity(sLiveBlackList, "com.qq.e.ads.RewardvideoPortraitADActivity");
            addThirdSdkActivity(sLiveBlackList, "com.qq.e.ads.RewardvideoLandscapeADActivity");
            addThirdSdkActivity(sLiveBlackList, "com.qq.e.ads.DialogActivity");
            // 快手
            addThirdSdkActivity(sLiveBlackList, "com.kwad.sdk.api.proxy.app.AdWebViewActivity");
            addThirdSdkActivity(sLiveBlackList, "com.kwad.sdk.api.proxy.app.KsRewardVideoActivity");
            addThirdSdkActivity(sLiveBlackList, "com.kwad.sdk.api.proxy.app.KSRewardLandScapeVideoActivity");
            addThirdSdkActivity(sLiveBlackList, "com.kwad.sdk.api.proxy.app.FeedDownloadActivity");
            // winad
            addThirdSdkActivity(sLiveBlackList, "com.wind.sdk.base.common.AdActivity");

            // addAll copies elements as they are, including any null, whereas the landing loop
            // filters nulls out.
            List<Class<? extends Activity>> set = AdManagerFactory.getSdkLandingActivities();
            sLiveBlackList.addAll(set);
        }

        return sLiveBlackList;
    }

    /**
     * 白名单
     */
    public static List<String> getWhiteActivityList() {
        if (sWhiteList == null) {
            sWhiteList = new ArrayList<>();
        }
        return sWhiteList;
    }

    public static void loadBannerExpress(Activity activity, BannerSetting setting, BannerAdListener loadCallback) {
        LoadManagerProxy.getInstance().loadBannerExpress(activity, setting, loadCallback);
    }

    /**
     * Passes the DrawLoadListener straight to loadDraw. The listener's static type decides whether
     * a caller reaches this overload or the DrawVideoLoadListener one at the end of the class.
     */
    @Deprecated
    public static void loadDraw(DrawRequestParam requestParam, DrawLoadListener loadCallback) {
        LoadManagerProxy.getInstance().loadDraw(requestParam, loadCallback);
    }

    public static void loadFullScreenVideo(FullScreenRequestParam requestParam,
                                           FullScreenVideoLoadListener loadCallback) {
        LoadManagerProxy.getInstance().loadFullScreenVideo(requestParam, loadCallback);
    }

    /**
     * In-app loads need an Activity, while loadNotification below needs only a Context; both take
     * the same PushRequestParam.
     */
    public static void loadInApp(Activity activity, PushRequestParam requestParam) {
        LoadManagerProxy.getInstance().loadInApp(activity, requestParam);
    }

    public static void loadInteraction(InteractionRequestParam requestParam, InteractionLoadListener loadCallback) {
        LoadManagerProxy.getInstance().loadInteraction(requestParam, loadCallback);
    }

    public static void loadInterstitial(InterstitialRequestParam requestParam, InterstitialLoadListener loadCallback) {
        LoadManagerProxy.getInstance().loadInterstitial(requestParam, loadCallback);
    }

    /**
     * 插屏广告只请求(未渲染)
     */
    public static void loadInterstitialOnlyRequest(IInterstitialParam param, InterstitialPreloadListener adListener) {
        LoadManagerProxy.getInstance().loadInterstitialOnlyRequest(param, adListener);
    }

    public static void loadNative(NativeRequestParam requestParam, NativeLoadListener loadCallback) {
        LoadManagerProxy.getInstance().loadNative(requestParam, loadCallback);
    }

    public static void loadNativeExpress(Activity activity, NativeExpressSetting setting, NativeExpressListener loadResult) {
        LoadManagerProxy.getInstance().loadNativeExpress(activity, setting, loadResult);
    }

    /**
     * 内容流
     *
     * @param loadResult 用于监听是否加载成功
     */
    public static void loadNativePage(NativePageRequestParam requestParam, NativePageLoadListener loadResult) {
        LoadManagerProxy.getInstance().loadNativePage(requestParam, loadResult);
    }

    public static void loadNotification(Context context, PushRequestParam requestParam) {
        LoadManagerProxy.getInstance().loadNotification(context, requestParam);
    }

    public static void loadRewardVideo(RewardVideoRequestParam requestParam, RewardVideoLoadListener loadCallback) {
        LoadManagerProxy.getInstance().loadRewardVideo(requestParam, loadCallback);
    }

    public static void loadSplash(SplashRequestParam requestParam, SplashLoadListener loadCallback) {
        LoadManagerProxy.getInstance().loadSplash(requestParam, loadCallback);
    }

    /**
     * 开屏广告只请求(未渲染)
     */
    public static void loadSplashOnlyRequest(SplashRequestParam param, SplashPreloadListener adListener) {
        LoadManagerProxy.getInstance().loadSplashOnlyRequest(param, adListener);
    }


    public static void onFragmentPause(Context context, String fragmentName) {
        LoadManagerProxy.getInstance().onFragmentPause(context, fragmentName);
    }

    public static void onFragmentResume(Context context, String fragmentName) {
        LoadManagerProxy.getInstance().onFragmentResume(context, fragmentName);
    }

    /**
     * 设置内容流滑动大图样式
     *
     * @param enable 是否可以滑动切换
     */
    public static void setNativeAdSlideEnable(String codeId, boolean enable) {
        LoadManagerProxy.getInstance().setNativeAdSlideEnable(codeId, enable);
    }

    @Deprecated
    public static void showInterstitial(String activityId) {
        LoadManagerProxy.getInstance().showInterstitial(activityId);
    }

    /**
     * Calls loadSingleDraw rather than loadDraw. Each ICloudDraw is wrapped in a new DrawWrapper
     * before it is handed on, and errors pass through unchanged.
     */
    public static void loadDraw(DrawRequestParam requestParam, DrawVideoLoadListener drawListener) {
        LoadManagerProxy.getInstance().loadSingleDraw(requestParam, new ICloudLoadManager.CloudLoadListener<ICloudDraw>() {
            @Override
            public void onLoaded(ICloudDraw iDraw) {
                // A null drawListener is allowed: the request still runs, and its results are
                // dropped.
                if (drawListener != null) {
                    drawListener.onLoaded(new DrawWrapper(iDraw));
                }
            }

            @Override
            public void onError(CloudError error) {
                if (drawListener != null) {
                    drawListener.onError(error);
                }
            }
        });
    }
}
