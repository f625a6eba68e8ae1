package com.zalbevan.protocol.sdk;

import android.app.Activity;
import android.content.Context;

import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.sdk.banner.BannerAdListener;
import com.zalbevan.protocol.sdk.draw.IDrawParam;
import com.zalbevan.protocol.sdk.flow.INativePageParam;
import com.zalbevan.protocol.sdk.flow.INativeParam;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.IFullScreenParam;
import com.zalbevan.protocol.sdk.interaction.IInteractionParam;
import com.zalbevan.protocol.sdk.interaction.InteractionLoadListener;
import com.zalbevan.protocol.sdk.interstitial.IInterstitialParam;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialPreloadListener;
import com.zalbevan.protocol.sdk.push.IPushParam;
import com.zalbevan.protocol.sdk.rewardvideo.IRewardVideoRequestParam;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.setting.IBannerSetting;
import com.zalbevan.protocol.sdk.setting.INativeExpressSetting;
import com.zalbevan.protocol.sdk.splash.ISplashRequestParam;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.protocol.sdk.splash.SplashPreloadListener;

import java.util.List;

/**
 * The mediation SDK's load entry, handed to the host by the plug-in under KEY.
 */
public interface ILoadManager {

    String KEY = "ILoadManager";

    void loadSplash(ISplashRequestParam param, SplashLoadListener listener);

    void loadSplashOnlyRequest(ISplashRequestParam param, SplashPreloadListener listener);

    void loadNativeExpress(Activity activity, INativeExpressSetting setting, NativeExpressListener listener);

    void loadNative(INativeParam param, ICloudLoadManager.CloudLoadListener<List<? extends ICloudNative>> listener);

    void loadNativePage(INativePageParam param, NativePageLoadListener listener);

    void loadBannerExpress(Activity activity, IBannerSetting setting, BannerAdListener listener);

    void loadInterstitial(IInterstitialParam param, InterstitialLoadListener listener);

    void loadInterstitialOnlyRequest(IInterstitialParam param, InterstitialPreloadListener listener);

    @Deprecated
    void showInterstitial(String activityId);

    void loadInteraction(IInteractionParam param, InteractionLoadListener listener);

    void loadRewardVideo(IRewardVideoRequestParam param, RewardVideoLoadListener listener);

    void loadFullScreenVideo(IFullScreenParam param, FullScreenVideoLoadListener listener);

    @Deprecated
    void loadDraw(IDrawParam param, ICloudLoadManager.CloudLoadListener<List<? extends ICloudDraw>> listener);

    void loadSingleDraw(IDrawParam param, ICloudLoadManager.CloudLoadListener<ICloudDraw> listener);

    void loadInApp(Activity activity, IPushParam param);

    void loadNotification(Context context, IPushParam param);

    void registerSplashLoadListener(SplashLoadListener listener);

    void unregisterSplashLoadListener(SplashLoadListener listener);

    void registerRewardVideoLoadListener(RewardVideoLoadListener listener);

    void unregisterRewardVideoLoadListener(RewardVideoLoadListener listener);

    void setNativeAdSlideEnable(String adId, boolean slide);

    void onFragmentResume(Context context, String fragmentName);

    void onFragmentPause(Context context, String fragmentName);
}
