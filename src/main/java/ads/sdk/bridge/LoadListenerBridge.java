/*
 * Holds at most one load listener each for native page, full-screen video and interstitial ads.
 * They live in static fields, so values given to the static setters are returned by the getters of
 * any instance. Setting a listener replaces the previous one. Unregistering clears a slot only
 * when it is given the same object that currently occupies it.
 */
package ads.sdk.bridge;

import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.listener.ILoadListenerBridge;

import ads.sdk.bridge.log.SplashLog;

/**
 * 广告加载回调的桥接类
 * 保存信息流、全屏视频、插屏广告的加载回调
 */

public class LoadListenerBridge implements ILoadListenerBridge {
    private static final String TAG = "ShellLoadListener";
    /**
     * Static and shared by all instances; null until set, or after a matching unregister.
     */
    private static NativePageLoadListener nativePageListener;
    private static FullScreenVideoLoadListener fullScreenVideoListener;
    private static InterstitialLoadListener interstitialListener;

    public static void setNativePageLoadListener(NativePageLoadListener listener) {
        nativePageListener = listener;
    }

    public static void setFullScreenVideoLoadListener(FullScreenVideoLoadListener listener) {
        fullScreenVideoListener = listener;
    }

    public static void setInterstitialLoadListener(InterstitialLoadListener listener) {
        interstitialListener = listener;
    }

    public static void unregisterNativePageLoadListener(NativePageLoadListener listener) {
        // Reference comparison means an owner whose listener was already replaced by a newer one
        // cannot clear the newer listener; the call only logs.
        if (listener == nativePageListener) {
            nativePageListener = null;
            SplashLog.d(TAG, "unregisterNativeAdLoadListener");
        } else {
            SplashLog.d(TAG, "listener != sNativeAdLoadListener can not unregister");
        }
    }

    public static void unregisterInterstitialLoadListener(InterstitialLoadListener listener) {
        if (listener == interstitialListener) {
            interstitialListener = null;
            SplashLog.d(TAG, "unregisterInterstitialLoadListener");
        } else {
            SplashLog.d(TAG, "listener != sInterstitialLoadListener can not unregister");
        }
    }

    public static void unregisterFullScreenVideoLoadListener(FullScreenVideoLoadListener listener) {
        if (listener == fullScreenVideoListener) {
            fullScreenVideoListener = null;
            SplashLog.d(TAG, "unregisterFullScreenVideoLoadListener");
        } else {
            SplashLog.d(TAG, "listener != sFullScreenVideoLoadListener can not unregister");
        }
    }

    @Override
    public FullScreenVideoLoadListener getFullScreenVideoLoadListener() {
        return fullScreenVideoListener;
    }

    @Override
    public InterstitialLoadListener getInterstitialLoadListener() {
        return interstitialListener;
    }

    @Override
    public NativePageLoadListener getNativePageLoadListener() {
        return nativePageListener;
    }
}
