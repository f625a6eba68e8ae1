/*
 * Fronts the plugin's ILoadManager for every ad format behind one eagerly created singleton, and
 * also serves as the CloudSdk initialize callback. getInstance tries again on each call to fetch
 * the plugin delegate until one is obtained. Each load method forwards to it when present.
 * Otherwise most of them log an init-failure message and report CloudError -20000 to a non-null
 * listener, while the push, lifecycle, listener-registration and slide methods do nothing.
 * Initialize results are relayed to whatever callback was last passed to setInitializeCallBack.
 */
package ads.sdk.bridge;

import android.app.Activity;
import android.content.Context;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.sdk.ILoadManager;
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
import com.zalbevan.shell.sdk.CloudSdk;
import com.galdetix.host.library.PluginClient;

import java.util.List;

import ads.sdk.bridge.log.SplashLog;
import splash.loader.SplashLoadTask;

public class LoadManagerProxy implements ILoadManager, CloudSdk.InitializeCallBack {


    /**
     * Static and shared by all callers. It stays null until the plugin client exists and yields an
     * ILoadManager bridge, and it is never cleared here.
     */
    private static ILoadManager delegate;

    /**
     * Created when the class loads, so getInstance never returns null even when no delegate is
     * available yet.
     */
    private final static LoadManagerProxy instance = new LoadManagerProxy();

    private LoadManagerProxy() {
    }

    /**
     * Leaves delegate untouched once it is set. While LoginManager has no plugin client, or the
     * bridge lookup gives null, delegate stays null and the next getInstance call tries again.
     */
    private static void initDelegate() {
        if (null == delegate) {
            PluginClient pluginClient = LoginManager.getPluginClient();
            if (null != pluginClient) {
                delegate = pluginClient.obtainPluginBridge(ILoadManager.KEY, ILoadManager.class);
            }
        }
    }


    /**
     * Fetches the delegate before returning, so code that calls a load method straight after
     * getInstance uses whatever delegate could be obtained at that moment.
     */
    public static LoadManagerProxy getInstance() {
        initDelegate();
        return instance;
    }

    /**
     * Holds one listener only. Each setInitializeCallBack call replaces the previous one, and
     * passing null turns the relay in onSuccess and onFailed into a no-op.
     */
    private CloudSdk.InitializeCallBack initCallBack;

    public void setInitializeCallBack(CloudSdk.InitializeCallBack callBack) {
        initCallBack = callBack;
    }

    /**
     * May return null when the plugin has not provided a bridge, so callers must check the result
     * before using it.
     */
    public ILoadManager getDelegate(){
        return delegate;
    }
    @Override
    public void loadBannerExpress(Activity activity, IBannerSetting iBannerSetting, BannerAdListener bannerAdListener) {
        // Pattern shared by most load methods: forward when a delegate exists, else log and fail
        // the listener at once, so the caller still gets a single terminal callback instead of
        // waiting forever.
        if (null != delegate) {
            delegate.loadBannerExpress(activity, iBannerSetting, bannerAdListener);
        } else {
            SplashLog.error("Banner广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (null != bannerAdListener) {
                // A null listener is allowed. The failure is then reported only in the log.
                bannerAdListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Deprecated
    @Override
    public void loadDraw(IDrawParam iDrawParam, ICloudLoadManager.CloudLoadListener<List<? extends ICloudDraw>> cloudLoadListener) {
        // Uses the same fallback as the banner load, with a list-typed CloudLoadListener.
        if (null != delegate) {
            delegate.loadDraw(iDrawParam, cloudLoadListener);
        } else {
            SplashLog.error("draw视频广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (null != cloudLoadListener) {
                cloudLoadListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
            }
        }
    }


    @Override
    public void loadFullScreenVideo(IFullScreenParam iFullScreenParam, FullScreenVideoLoadListener fullScreenVideoLoadListener) {
        if (null != delegate) {
            delegate.loadFullScreenVideo(iFullScreenParam, fullScreenVideoLoadListener);
        } else {
            SplashLog.error("全屏视频广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (null != fullScreenVideoLoadListener) {
                fullScreenVideoLoadListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
            }
        }
    }

    /**
     * Unlike the ad loads, this neither logs nor reports anything when the delegate is missing.
     * The request is silently dropped.
     */
    @Override
    public void loadInApp(Activity activity, IPushParam iPushParam) {
        if (null != delegate) {
            delegate.loadInApp(activity, iPushParam);
        }
    }

    @Override
    public void loadInteraction(IInteractionParam iInteractionSetting, InteractionLoadListener interactionLoadListener) {
        if (null != delegate) {
            delegate.loadInteraction(iInteractionSetting, interactionLoadListener);
        } else {
            SplashLog.error("互动式广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (null != interactionLoadListener) {
                interactionLoadListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Override
    public void loadInterstitial(IInterstitialParam iInterstitialParam, InterstitialLoadListener interstitialLoadListener) {
        // This also requires CloudSdk.isInitSuccess() to return true. If it returns false, the
        // request fails exactly like a missing delegate.
        if (null != delegate && CloudSdk.isInitSuccess()) {
            delegate.loadInterstitial(iInterstitialParam, interstitialLoadListener);
        } else {
            SplashLog.error("插屏广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (null != interstitialLoadListener) {
                interstitialLoadListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Override
    public void loadInterstitialOnlyRequest(IInterstitialParam iInterstitialParam, InterstitialPreloadListener interstitialLoadListener) {
        // Shares the gate with loadInterstitial, but a failure here is only logged. The preload
        // listener is never told, so callers must not wait on it for an error.
        if (null != delegate && CloudSdk.isInitSuccess()) {
            delegate.loadInterstitialOnlyRequest(iInterstitialParam, interstitialLoadListener);
        } else {
            SplashLog.error("插屏广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
        }
    }

    @Override
    public void loadNative(INativeParam iNativeParam, ICloudLoadManager.CloudLoadListener<List<? extends ICloudNative>> cloudLoadListener) {
        // Checks only the delegate, not CloudSdk.isInitSuccess(), unlike loadNativeExpress.
        if (null != delegate) {
            delegate.loadNative(iNativeParam, cloudLoadListener);
        } else {
            SplashLog.error("信息流广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (null != cloudLoadListener) {
                cloudLoadListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Override
    public void loadNativeExpress(Activity activity, INativeExpressSetting iNativeExpressSetting, NativeExpressListener nativeExpressListener) {
        // Gated on CloudSdk.isInitSuccess() like the interstitial loads, not only on the delegate.
        if (null != delegate && CloudSdk.isInitSuccess()) {
            delegate.loadNativeExpress(activity, iNativeExpressSetting, nativeExpressListener);
        } else {
            SplashLog.error("信息流模板广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (null != nativeExpressListener) {
                nativeExpressListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Override
    public void loadNativePage(INativePageParam iNativePageParam, NativePageLoadListener nativePageLoadListener) {
        // Uses the same delegate-only check and listener fallback as loadNative.
        if (null != delegate) {
            delegate.loadNativePage(iNativePageParam, nativePageLoadListener);
        } else {
            SplashLog.error("原生信息流广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (null != nativePageLoadListener) {
                nativePageLoadListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Override
    public void loadNotification(Context context, IPushParam iPushParam) {
        // Like loadInApp, this does nothing at all without a delegate.
        if (null != delegate) {
            delegate.loadNotification(context, iPushParam);
        }
    }

    @Deprecated
    @Override
    public void showInterstitial(String s) {
        // Checks only the delegate, not CloudSdk.isInitSuccess() as loadInterstitial does. It
        // takes no listener, so a failure is only logged.
        if (null != delegate) {
            delegate.showInterstitial(s);
        } else {
            SplashLog.error("插屏广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
        }
    }

    @Override
    public void loadRewardVideo(IRewardVideoRequestParam param, RewardVideoLoadListener l) {
        // Uses the delegate-only check. A missing delegate gives the listener an immediate onError
        // with -20000.
        if (null != delegate) {
            delegate.loadRewardVideo(param, l);
        } else {
            SplashLog.error("激励视频广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (null != l) {
                l.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Override
    public void loadSingleDraw(IDrawParam iDrawParam, ICloudLoadManager.CloudLoadListener<ICloudDraw> cloudLoadListener) {
        // Same as loadDraw, except the listener expects one ICloudDraw rather than a list.
        if (null != delegate) {
            delegate.loadSingleDraw(iDrawParam, cloudLoadListener);
        } else {
            SplashLog.error("draw视频广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (null != cloudLoadListener) {
                cloudLoadListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
            }
        }
    }


    @Override
    public void loadSplash(ISplashRequestParam iSplashRequestParam, SplashLoadListener splashLoadListener) {
        //开屏加载在本地执行，不委托给插件
        SplashLoadTask task = new SplashLoadTask(iSplashRequestParam, splashLoadListener);
        // Starts regardless of the delegate or CloudSdk.isInitSuccess(), so splash loading is
        // attempted even before the plugin is available.
        task.startLoad();
    }

    @Override
    public void loadSplashOnlyRequest(ISplashRequestParam iSplashRequestParam, SplashPreloadListener splashPreloadListener) {
        // Unlike loadSplash, this path goes through the plugin and needs both the delegate and
        // CloudSdk.isInitSuccess(). On failure it only logs and never calls the listener.
        if (null != delegate && CloudSdk.isInitSuccess()) {
            delegate.loadSplashOnlyRequest(iSplashRequestParam, splashPreloadListener);
        } else {
            SplashLog.error("开屏广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
        }

    }


    @Override
    public void onFragmentPause(Context activityContext, String fragmentName) {
        // These lifecycle notifications are dropped while no delegate exists, so a pause sent
        // before the plugin loads is never delivered, even if a resume arrives later.
        if(null != delegate){
            delegate.onFragmentPause(activityContext, fragmentName);
        }
    }

    @Override
    public void onFragmentResume(Context activityContext, String fragmentName) {
        if(null != delegate){
            delegate.onFragmentResume(activityContext, fragmentName);
        }
    }

    @Override
    public void onFailed(String message) {
        // Relays the SDK's initialize result to the registered callback. With none registered, the
        // result is discarded.
        if (null != initCallBack) {
            initCallBack.onFailed(message);
        }
    }

    @Override
    public void onSuccess() {
        // Like onFailed, this fires only for a callback registered before the SDK reports.
        if (null != initCallBack) {
            initCallBack.onSuccess();
        }
    }

    @Override
    public void registerRewardVideoLoadListener(RewardVideoLoadListener rewardVideoLoadListener) {
        // A listener registered before the delegate exists is not stored or replayed. It must be
        // registered again once getDelegate is non-null.
        if (null != delegate) {
            delegate.registerRewardVideoLoadListener(rewardVideoLoadListener);
        }
    }

    @Override
    public void registerSplashLoadListener(SplashLoadListener splashLoadListener) {
        // The same rule applies here: without a delegate the splash listener is dropped, not
        // queued.
        if (null != delegate) {
            delegate.registerSplashLoadListener(splashLoadListener);
        }
    }

    @Override
    public void setNativeAdSlideEnable(String adId, boolean slide) {
        // This setting is lost when no delegate is present, and nothing is logged.
        if(null != delegate){
            delegate.setNativeAdSlideEnable(adId, slide);
        }
    }


    @Override
    public void unregisterRewardVideoLoadListener(RewardVideoLoadListener rewardVideoLoadListener) {
        // Unregistering does nothing without a delegate, which matches how registering behaves.
        if (null != delegate) {
            delegate.unregisterRewardVideoLoadListener(rewardVideoLoadListener);
        }
    }

    @Override
    public void unregisterSplashLoadListener(SplashLoadListener splashLoadListener) {
        // This mirrors registerSplashLoadListener, and a missing delegate makes it a silent no-op.
        if (null != delegate) {
            delegate.unregisterSplashLoadListener(splashLoadListener);
        }
    }

}
