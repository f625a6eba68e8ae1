package adplugin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbevan.protocol.IBizHostBridge;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudNative;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadManagerFactory;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.core.ICloudNativeExpress;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ICloudSplash;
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
import com.zalbevan.protocol.sdk.splash.ISplash;
import com.zalbevan.protocol.sdk.splash.ISplashRequestParam;
import com.zalbevan.protocol.sdk.splash.SplashLoadExpandListener;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.protocol.sdk.splash.SplashPreloadListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad mediation SDK that the plug-in carries (the host's ILoadManager). The real
 * SDK asks its server which ad sources serve each ad position; this stand-in takes that waterfall
 * from the system property "adplugin.sources" (ad source ids, comma separated, e.g. "10054,10055"),
 * creates each source's adapter through the host's factory, and asks them in order. When the
 * property is unset or no source has an ad, every request is answered "no fill" through its
 * listener, so the app's own fallbacks run. Only splash, native express and interstitial ads are
 * mediated (an interstitial is the waterfall's express ad, shown in a dialog over the activity on
 * top while the host allows interstitials); the other ad kinds are always answered "no fill". The
 * app id given to the networks is "adplugin.appid" (default: the host's package name).
 */
public final class CloudMediation implements ILoadManager {

    private static final String TAG = "AdPluginStandIn";
    public static final String SOURCES_PROPERTY = "adplugin.sources";
    public static final String APP_ID_PROPERTY = "adplugin.appid";
    private static final int NO_FILL = -30001;

    private final Map<String, Object> hostBridges;
    private final List<SplashLoadListener> splashListeners = new CopyOnWriteArrayList<>();
    private final List<RewardVideoLoadListener> rewardListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Boolean> slideEnabled = new HashMap<>();
    private Context context;
    private String resumedFragment;
    private Activity resumed;

    public CloudMediation(Map<String, Object> hostBridges) {
        this.hostBridges = hostBridges;
    }

    public void setContext(Context context) {
        this.context = context;
        // the activity on top, over which an interstitial shows
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumed = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumed == activity) {
                    resumed = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static CloudError noFill(String what) {
        return CloudError.obtain(NO_FILL, "no fill: " + what);
    }

    private List<Integer> sources() {
        List<Integer> list = new ArrayList<>();
        String value = System.getProperty(SOURCES_PROPERTY, "");
        for (String part : value.split(",")) {
            try {
                if (!part.trim().isEmpty()) {
                    list.add(Integer.parseInt(part.trim()));
                }
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad ad source id: " + part);
            }
        }
        return list;
    }

    private ICloudLoadManager adapter(final int sourceId, final Context requestContext) {
        Object bridge = hostBridges.get(IBizHostBridge.KEY);
        if (!(bridge instanceof IBizHostBridge)) {
            return null;
        }
        ICloudLoadManagerFactory factory = ((IBizHostBridge) bridge).getLoadManagerFactory();
        final Context appContext = context != null ? context : requestContext;
        if (factory == null || appContext == null) {
            return null;
        }
        return factory.createAdManager(sourceId, new ICloudSdkParam() {
            private final HashMap<String, Object> params = new HashMap<>();

            @Override
            public Context getContext() {
                return appContext;
            }

            @Override
            public String getAppId() {
                return System.getProperty(APP_ID_PROPERTY, appContext.getPackageName());
            }

            @Override
            public String getAppKey() {
                return "";
            }

            @Override
            public String getAppName() {
                return appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
            }

            @Override
            public HashMap<String, Object> getParams() {
                return params;
            }
        });
    }

    private static final class LoadParam implements ICloudLoadParam {
        Context context;
        String slotId;
        String expandParam = "";
        int width;
        int height;
        int adCount = 1;
        ViewGroup container;
        View skipView;

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public String getSlotId() {
            return slotId;
        }

        @Override
        public String getExpandParam() {
            return expandParam;
        }

        @Override
        public int getAcceptedWidth() {
            return width;
        }

        @Override
        public int getAcceptedHeight() {
            return height;
        }

        @Override
        public int getAdCount() {
            return adCount;
        }

        @Override
        public ViewGroup getContainer() {
            return container;
        }

        @Override
        public View getSkipView() {
            return skipView;
        }
    }

    // ---- splash ----

    @Override
    public void loadSplash(final ISplashRequestParam param, final SplashLoadListener listener) {
        final List<Integer> sources = sources();
        final LoadParam loadParam = new LoadParam();
        loadParam.context = param.getActivity();
        loadParam.slotId = param.getAdSenseId();
        loadParam.width = param.getContainerWidth();
        loadParam.height = param.getContainerHeight();
        loadParam.container = param.getAdContainer();
        loadParam.skipView = param.getSkipContainer();
        try {
            loadParam.expandParam = new JSONObject().put("key_request_timeout", param.getRequestTimeout()).toString();
        } catch (Exception e) {
            Log.w(TAG, "expand param: " + e);
        }
        loadSplashFrom(sources, 0, loadParam, listener);
    }

    private void loadSplashFrom(final List<Integer> sources, final int index, final LoadParam loadParam,
                                final SplashLoadListener listener) {
        if (index >= sources.size()) {
            splashEvent(listener).onError(noFill("splash " + loadParam.slotId));
            return;
        }
        ICloudLoadManager manager = adapter(sources.get(index), loadParam.context);
        if (manager == null) {
            loadSplashFrom(sources, index + 1, loadParam, listener);
            return;
        }
        manager.loadSplash(loadParam, new ICloudLoadManager.CloudSplashLoadListener() {
            @Override
            public void onLoaded(final ICloudSplash splash) {
                final SplashLoadListener events = splashEvent(listener);
                if (events instanceof SplashLoadExpandListener) {
                    ((SplashLoadExpandListener) events).onDoubleSplash(false);
                    // A network that runs its own countdown draws its own skip button.
                    ((SplashLoadExpandListener) events).onCustomSkipButton(!splash.notNeedCountDown());
                }
                events.onLoad(new ISplash() {
                });
                splash.setSplashInteractionListener(new ICloudSplash.CloudSplashInteractionListener() {
                    @Override
                    public void onPresent() {
                        events.onPresent();
                    }

                    @Override
                    public void onShow(View view) {
                        events.onShow();
                    }

                    @Override
                    public void onClick(View view) {
                        events.onClick();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        events.onTick(millisUntilFinished);
                    }

                    @Override
                    public void onClose() {
                        events.onClose();
                    }

                    @Override
                    public void onShowError(String message) {
                        events.onError(CloudError.obtain(NO_FILL, message));
                    }
                });
                splash.show();
            }

            @Override
            public void onError(CloudError error) {
                Log.i(TAG, "splash source " + sources.get(index) + ": " + (error == null ? "" : error.getMessage()));
                loadSplashFrom(sources, index + 1, loadParam, listener);
            }
        });
    }

    /**
     * The caller's listener, and the listeners the host registered, hear the same events.
     */
    private SplashLoadListener splashEvent(final SplashLoadListener caller) {
        final List<SplashLoadListener> all = new ArrayList<>();
        if (caller != null) {
            all.add(caller);
        }
        all.addAll(splashListeners);
        return new SplashLoadExpandListener() {
            @Override
            public void onDoubleSplash(boolean isDoubleSplash) {
                for (SplashLoadListener l : all) {
                    if (l instanceof SplashLoadExpandListener) {
                        ((SplashLoadExpandListener) l).onDoubleSplash(isDoubleSplash);
                    }
                }
            }

            @Override
            public void onSecondLoad(ISplash splash) {
                for (SplashLoadListener l : all) {
                    if (l instanceof SplashLoadExpandListener) {
                        ((SplashLoadExpandListener) l).onSecondLoad(splash);
                    }
                }
            }

            @Override
            public void onCustomSkipButton(boolean isCustomSkipButton) {
                for (SplashLoadListener l : all) {
                    if (l instanceof SplashLoadExpandListener) {
                        ((SplashLoadExpandListener) l).onCustomSkipButton(isCustomSkipButton);
                    }
                }
            }

            @Override
            public void onLoad(ISplash splash) {
                for (SplashLoadListener l : all) {
                    l.onLoad(splash);
                }
            }

            @Override
            public void onPresent() {
                for (SplashLoadListener l : all) {
                    l.onPresent();
                }
            }

            @Override
            public void onShow() {
                for (SplashLoadListener l : all) {
                    l.onShow();
                }
            }

            @Override
            public void onClick() {
                for (SplashLoadListener l : all) {
                    l.onClick();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                for (SplashLoadListener l : all) {
                    l.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onClose() {
                for (SplashLoadListener l : all) {
                    l.onClose();
                }
            }

            @Override
            public void onError(CloudError cloudError) {
                for (SplashLoadListener l : all) {
                    l.onError(cloudError);
                }
            }
        };
    }

    @Override
    public void loadSplashOnlyRequest(ISplashRequestParam param, SplashPreloadListener listener) {
        // Splashes are fetched when shown; a request made ahead is answered "no fill".
        if (listener != null) {
            listener.onError(noFill("splash preload " + param.getAdSenseId()));
        }
    }

    @Override
    public void registerSplashLoadListener(SplashLoadListener listener) {
        if (listener != null && !splashListeners.contains(listener)) {
            splashListeners.add(listener);
        }
    }

    @Override
    public void unregisterSplashLoadListener(SplashLoadListener listener) {
        splashListeners.remove(listener);
    }

    // ---- native express ----

    @Override
    public void loadNativeExpress(Activity activity, INativeExpressSetting setting, NativeExpressListener listener) {
        LoadParam loadParam = new LoadParam();
        loadParam.context = activity;
        loadParam.slotId = setting.getAdSenseId();
        loadParam.width = setting.getExpressViewAcceptedWidth();
        loadParam.height = setting.getExpressViewAcceptedHeight();
        loadParam.expandParam = setting.getExt();
        loadExpressFrom(sources(), 0, loadParam, listener);
    }

    private void loadExpressFrom(final List<Integer> sources, final int index, final LoadParam loadParam,
                                 final NativeExpressListener listener) {
        if (index >= sources.size()) {
            listener.onError(noFill("native express " + loadParam.slotId));
            return;
        }
        ICloudLoadManager manager = adapter(sources.get(index), loadParam.context);
        if (manager == null) {
            loadExpressFrom(sources, index + 1, loadParam, listener);
            return;
        }
        manager.loadNativeExpress(loadParam, new ICloudLoadManager.CloudNativeExpressLoadListener() {
            @Override
            public void onLoaded(List<? extends ICloudNativeExpress> ads) {
                if (ads == null || ads.isEmpty()) {
                    onError(noFill("empty list"));
                    return;
                }
                final ICloudNativeExpress express = ads.get(0);
                final Context context = loadParam.context;
                express.setNativeExpressInteractionListener(context,
                        new ICloudNativeExpress.CloudNativeExpressInteractionListener() {
                            @Override
                            public void onRenderSuccess() {
                                View view = express.getNativeExpressView(context);
                                listener.onLoaded(cloudNative(express, view));
                                listener.onLoaded(view);
                            }

                            @Override
                            public void onRenderFail() {
                                loadExpressFrom(sources, index + 1, loadParam, listener);
                            }

                            @Override
                            public void onShow(View view) {
                                listener.onShow();
                            }

                            @Override
                            public void onClick(View view) {
                                listener.onClick(express.getInteractionType() == 3);
                            }

                            @Override
                            public void onClose() {
                                listener.onClose();
                            }
                        });
                express.render();
            }

            @Override
            public void onError(CloudError error) {
                Log.i(TAG, "express source " + sources.get(index) + ": " + (error == null ? "" : error.getMessage()));
                loadExpressFrom(sources, index + 1, loadParam, listener);
            }
        });
    }

    /**
     * The loaded express ad as the host sees it: its price, and its texts tinted to the page.
     */
    private static CloudNative cloudNative(final ICloudNativeExpress express, final View view) {
        return new CloudNative() {
            @Override
            public String getSettlementPrice() {
                return express.getECPMLevel();
            }

            @Override
            public void setThemeColor(int themeColor) {
                tint(view, themeColor);
            }
        };
    }

    private static void tint(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tint(group.getChildAt(i), color);
            }
        }
    }

    @Override
    public void setNativeAdSlideEnable(String adId, boolean slide) {
        slideEnabled.put(adId, slide);
    }

    // ---- interstitial ----

    @Override
    public void loadInterstitial(IInterstitialParam param, final InterstitialLoadListener listener) {
        Object bridge = hostBridges.get(IBizHostBridge.KEY);
        final Activity activity = resumed;
        if (activity == null || !(bridge instanceof IBizHostBridge)
                || !((IBizHostBridge) bridge).getSettingBridge().isInterstitialAdEnable()) {
            listener.onError(noFill("interstitial " + param.getAdSenseId()));
            return;
        }
        final Dialog dialog = new Dialog(activity);
        LoadParam loadParam = new LoadParam();
        loadParam.context = activity;
        loadParam.slotId = param.getAdSenseId();
        loadExpressFrom(sources(), 0, loadParam, new NativeExpressListener() {
            @Override
            public void onLoaded(View view) {
                listener.onLoaded(false);
                dialog.setContentView(view);
                dialog.show();
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onShow() {
                listener.onShow();
            }

            @Override
            public void onClick(boolean isDownload) {
                listener.onClick();
            }

            @Override
            public void onClose() {
                dialog.dismiss();
                listener.onClose();
            }

            @Override
            public void onError(CloudError cloudError) {
                listener.onError(cloudError);
            }
        });
    }

    // ---- the ad kinds this stand-in does not mediate: "no fill" ----

    @Override
    public void loadNative(INativeParam param, ICloudLoadManager.CloudLoadListener<List<? extends ICloudNative>> listener) {
        listener.onError(noFill("native " + param.getAdSenseId()));
    }

    @Override
    public void loadNativePage(INativePageParam param, NativePageLoadListener listener) {
        listener.onError(noFill("native page"));
    }

    @Override
    public void loadBannerExpress(Activity activity, IBannerSetting setting, BannerAdListener listener) {
        listener.onError(noFill("banner " + setting.getAdSenseId()));
    }

    @Override
    public void loadInterstitialOnlyRequest(IInterstitialParam param, InterstitialPreloadListener listener) {
        // Interstitials are fetched when shown; a request made ahead is answered "no fill".
        if (listener != null) {
            listener.onError(noFill("interstitial preload " + param.getAdSenseId()));
        }
    }

    @Override
    public void showInterstitial(String activityId) {
        Log.i(TAG, "no interstitial loaded to show for " + activityId);
    }

    @Override
    public void loadInteraction(IInteractionParam param, InteractionLoadListener listener) {
        listener.onError(noFill("interaction " + param.getAdSenseId()));
    }

    @Override
    public void loadRewardVideo(IRewardVideoRequestParam param, RewardVideoLoadListener listener) {
        CloudError error = noFill("reward video " + param.getAdSenseId());
        if (listener != null) {
            listener.onError(error);
        }
        for (RewardVideoLoadListener registered : rewardListeners) {
            registered.onError(error);
        }
    }

    @Override
    public void registerRewardVideoLoadListener(RewardVideoLoadListener listener) {
        if (listener != null && !rewardListeners.contains(listener)) {
            rewardListeners.add(listener);
        }
    }

    @Override
    public void unregisterRewardVideoLoadListener(RewardVideoLoadListener listener) {
        rewardListeners.remove(listener);
    }

    @Override
    public void loadFullScreenVideo(IFullScreenParam param, FullScreenVideoLoadListener listener) {
        listener.onError(noFill("full screen video " + param.getAdSenseId()));
    }

    @Override
    public void loadDraw(IDrawParam param, ICloudLoadManager.CloudLoadListener<List<? extends ICloudDraw>> listener) {
        listener.onError(noFill("draw"));
    }

    @Override
    public void loadSingleDraw(IDrawParam param, ICloudLoadManager.CloudLoadListener<ICloudDraw> listener) {
        listener.onError(noFill("draw"));
    }

    @Override
    public void loadInApp(Activity activity, IPushParam param) {
        Log.i(TAG, "no in-app push ad to show");
    }

    @Override
    public void loadNotification(Context context, IPushParam param) {
        Log.i(TAG, "no notification push ad to show");
    }

    @Override
    public void onFragmentResume(Context context, String fragmentName) {
        resumedFragment = fragmentName;
    }

    @Override
    public void onFragmentPause(Context context, String fragmentName) {
        if (TextUtils.equals(resumedFragment, fragmentName)) {
            resumedFragment = null;
        }
    }
}
