/*
 * Static entry points for registering and removing ad load listeners, split across two back ends.
 * Interstitial, full-screen video and native-page listeners go through LoadListenerBridge's static
 * methods, while reward-video and splash listeners go to the LoadManagerProxy singleton. The push
 * listener is handled differently: it is only held in a static field here, and is set, read and
 * cleared locally. Anyone reading it must therefore expect null before setPushListener or after
 * clearPushListener.
 */
package app.shell.core;

import ads.sdk.bridge.LoadListenerBridge;
import ads.sdk.bridge.LoadManagerProxy;

import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.shell.sdk.push.PushLoadListener;

/**
 * 加载监听管理
 */
public final class LoadListeners {
    /**
     * Only one push listener is kept, so a later setPushListener replaces the earlier one rather
     * than adding to it.
     */
    private static PushLoadListener pushListener;

    private LoadListeners() {
    }

    /**
     * 取消注册插屏监听器
     */
    public static void removeInterstitialListener(InterstitialLoadListener listener) {
        LoadListenerBridge.unregisterInterstitialLoadListener(listener);
    }

    /**
     * Returns null until setPushListener has been called, and again after clearPushListener.
     */
    public static PushLoadListener getPushListener() {
        return pushListener;
    }

    /**
     * 注册全屏视频加载监听器
     */
    public static void addFullScreenVideoListener(FullScreenVideoLoadListener listener) {
        LoadListenerBridge.setFullScreenVideoLoadListener(listener);
    }

    /**
     * 注册插屏加载监听器
     */
    public static void addInterstitialListener(InterstitialLoadListener listener) {
        LoadListenerBridge.setInterstitialLoadListener(listener);
    }

    /**
     * 注册落地页加载监听器
     */
    public static void addNativePageListener(NativePageLoadListener listener) {
        LoadListenerBridge.setNativePageLoadListener(listener);
    }

    /**
     * 注册激励视频加载监听器
     */
    public static void addRewardVideoListener(RewardVideoLoadListener listener) {
        // Unlike the bridge-based methods, reward video registers on the proxy instance, so it
        // must be removed with removeRewardVideoListener, which calls the same proxy.
        LoadManagerProxy.getInstance().registerRewardVideoLoadListener(listener);
    }

    /**
     * 注册推送加载监听器
     *
     * @param l 加载监听器
     */
    public static void setPushListener(PushLoadListener l) {
        pushListener = l;
    }

    /**
     * 注册开屏加载监听器
     */
    public static void addSplashListener(SplashLoadListener listener) {
        // Splash follows the same proxy route as reward video, paired with removeSplashListener.
        LoadManagerProxy.getInstance().registerSplashLoadListener(listener);
    }

    /**
     * 取消全屏监听器
     */
    public static void removeFullScreenVideoListener(FullScreenVideoLoadListener listener) {
        LoadListenerBridge.unregisterFullScreenVideoLoadListener(listener);
    }

    /**
     * 取消落地页监听器
     */
    public static void removeNativePageListener(NativePageLoadListener listener) {
        LoadListenerBridge.unregisterNativePageLoadListener(listener);
    }

    public static void clearPushListener() {
        pushListener = null;
    }

    /**
     * 取消激励视频监听器
     */
    public static void removeRewardVideoListener(RewardVideoLoadListener listener) {
        LoadManagerProxy.getInstance().unregisterRewardVideoLoadListener(listener);
    }

    /**
     * 取消开屏监听器
     */
    public static void removeSplashListener(SplashLoadListener listener) {
        LoadManagerProxy.getInstance().unregisterSplashLoadListener(listener);
    }
}
