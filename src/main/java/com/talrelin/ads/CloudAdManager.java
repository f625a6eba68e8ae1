/*
 * Wraps a cloud ad SDK behind static calls: a guarded, one-time initialization and a load or
 * preload call for each ad format. init checks its inputs and the shared static initStatus, sets
 * global SDK flags, then hands a built ShellConfig to CloudSdk. Its success callback pushes values
 * read from the caller's ConfigCallback into SdkSettings. Each load method checks its arguments,
 * logs the request, and passes CloudSdkManager a wrapping listener that logs every callback and
 * forwards it to the caller's listener. The load methods do not read initStatus themselves.
 */
package com.talrelin.ads;

import app.log.WlbLogBuilder;
import app.log.WlbLogger;
import app.util.AppContext;
import app.util.DensityUtil;
import app.shell.core.ShellConfig;
import app.shell.core.LoadListeners;
import app.shell.core.SdkSettings;
import ad.setting.LandingPageSetting;
import ad.setting.NativeExpressSetting;
import app.ads.core.AdConfigFactory;
import permission.core.PermissionNames;
import privacy.model.ItemConfig;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvinex.core.utils.Trace;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudNative;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalbevan.protocol.sdk.interaction.InteractionLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialPreloadListener;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.splash.ISplash;
import com.zalbevan.protocol.sdk.splash.SplashLoadExpandListener;
import com.zalbevan.protocol.sdk.splash.SplashPreloadListener;
import com.zalbevan.protocol.sdk.wechat.IWeChatClient;
import com.zalbevan.shell.sdk.CloudSdk;
import com.zalbevan.shell.sdk.CloudSdkManager;
import com.zalbevan.shell.sdk.flow.NativeLoadListener;
import com.zalbevan.shell.sdk.flow.NativeRequestParam;
import com.zalbevan.shell.sdk.interaction.InteractionRequestParam;
import com.zalbevan.shell.sdk.interstitial.InterstitialRequestParam;
import com.zalbevan.shell.sdk.setting.ILocationSetting;
import com.zalbevan.shell.sdk.splash.SplashRequestParam;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; initStatus is the single piece of mutable state, shared by every
 * caller in the process.
 */
public class CloudAdManager {

    public static final String TAG = "CloudAdManager";

    /**
     * INIT means no attempt has been made yet, ING means a call is in progress, and SUCCESS or
     * FAILED is set by the init callback. isInitializable lets init run again only from INIT or
     * FAILED.
     */
    public enum InitStatus {
        INIT, ING, SUCCESS, FAILED
    }

    /**
     * Starts at INIT. init sets it to ING before calling the SDK, and the init callback sets it to
     * SUCCESS or FAILED through setInitStatus.
     */
    private static InitStatus initStatus = InitStatus.INIT;

    /**
     * Returns the value it was given, not the previous one. Because it is public, any caller can
     * force a state, for example INIT, which makes init runnable again.
     */
    public static InitStatus setInitStatus(InitStatus initStatus) {
        CloudAdManager.initStatus = initStatus;
        return initStatus;
    }

    /**
     * Passed to init. getAppChannelId is read twice before the SDK starts, once for the empty
     * check and once for the builder. Every other getter is read only inside the success callback,
     * so it returns whatever is current when init completes.
     */
    public interface ConfigCallback {

        String getAppChannelId();

        boolean isAdSdkGetAppInfoEnable();

        boolean isPushAdEnable();

        boolean isInterstitialAdEnable();

        Class getHomeActivity();

        /**
         * first is used as latitude and second as longitude by applyLocationSetting. A null pair
         * skips the location setting entirely.
         */
        Pair<Double, Double> getLocation();
    }

    public static String buildRewardVideoUrl(String pkgName, String adsenseId) {
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(adsenseId)) {
            return null;
        }
        return "business2345://" + pkgName + ":8888/cloudAd?data="
                + "{\"action\":\"rewardVideo\",\"adId\":\"" + adsenseId + "\"}";
    }

    /**
     * Public so the app-info choice can be changed after init. The init success callback also
     * calls it with the value from ConfigCallback.
     */
    public static void setAppInfoAllowed(boolean isAllow) {
        applyAppInfoAllowed(isAllow);
    }

    /**
     * Delegates to applyLocationSetting, which ignores a null pair and keeps any earlier setting.
     */
    public static void setLocation(Pair<Double, Double> locationInfo) {
        applyLocationSetting(locationInfo);
    }

    /**
     * Called from the init success callback, and can be called again on its own to reapply the
     * landing-page style.
     */
    public static void initLandingPage(Application context) {
        configLandingPage(context);
    }

    /**
     * The title bar height is 48 dp converted to pixels for this context's density, so it is fixed
     * at build time. Calling this again on a device whose density has changed would give a
     * different pixel value.
     */
    private static void configLandingPage(Application context) {
        Trace.info(TAG, "init configLandingPage");
        LandingPageSetting landingPageSetting =
                new LandingPageSetting.LandingPageSettingBuilder().titleColor("#FFFFFF")
                        .titleBarBackgroundColor("#3097fd").loadingProgressBarColor("#FF6A6A")
                        .titleBarHeight(DensityUtil.dpToPx(context, 48.0F)).build();
        SdkSettings.setLandingPageSetting(landingPageSetting);
    }

    /**
     * A null client is ignored, so the previously set client remains in SdkSettings.
     */
    public static void setWeChatClient(IWeChatClient iWeChatClient) {
        if (iWeChatClient != null) {
            SdkSettings.setWeChatClient(iWeChatClient);
        }
    }

    /**
     * Runs only when the application, the callback and a non-empty channel id are present and the
     * status is INIT or FAILED. Each rejected case logs and returns without changing initStatus.
     * The outcome is reported through initializeCallBack, which may be null.
     */
    public static void init(Application application,
            int[] preInitThirdSdk, ConfigCallback callback,
            final CloudSdk.InitializeCallBack initializeCallBack) {
        if (application == null) {
            Trace.error(TAG, "init suspend，application is null,");
            return;
        }
        if (callback == null) {
            Trace.error(TAG, "init suspend，configCallback is null,");
            return;
        }
        if (TextUtils.isEmpty(callback.getAppChannelId())) {
            Trace.error(TAG, "init suspend，appChannelId is empty");
            return;
        }
        // Rejects a second call while one is in progress (ING) or after SUCCESS. After FAILED, a
        // retry is allowed.
        if (!isInitializable()) {
            Trace.error(TAG, "init suspend，initStatus:" + (initStatus == null ? "unknown" :
                    initStatus.name()));
            return;
        }
        // Set before any SDK call, so an overlapping call to init is rejected by isInitializable
        // until a callback moves the status on.
        initStatus = InitStatus.ING;
        // These global CloudSdk flags are set before initWithConfig runs, so they already apply
        // when the config is processed.
        CloudSdk.setUsePackageCache(Boolean.TRUE);
        CloudSdk.setEnabled(false);
        Trace.info(TAG, "init third ad sdk：" + Arrays.toString(preInitThirdSdk));
        // Third-party channels are pre-initialized only for a non-empty array. For a null array,
        // the log line above prints "null" and this step is skipped.
        if (preInitThirdSdk != null && preInitThirdSdk.length > 0) {
            CloudSdk.initThirdSdkChannels(application, false, preInitThirdSdk);
        }
        // The app-list permission for the mobads settings starts off here. applyAppInfoAllowed may
        // later upload the app list through CloudSdk after a successful init.
        MobadsPermissionSettings.setPermissionAppList(false);
        Trace.info(TAG, "init start");

        ShellConfig.ConfigBuilder configBuilder = new ShellConfig.ConfigBuilder()
                .setApplication(application)
                .setChannelId(callback.getAppChannelId())
                .setProjectName(AdConfigFactory.getInstance().getWlbProjectName())
                .setVersion("6.8.0")
                .setDebug(true)
                .setCallback(new CloudSdk.InitializeCallBack() {
                    // Setting FAILED makes isInitializable true again, so the caller can retry
                    // init after this error.
                    @Override
                    public void onFailed(String error) {
                        Trace.error(TAG, "init failed,msg:" + error);
                        CloudAdManager.setInitStatus(InitStatus.FAILED);
                        if (initializeCallBack != null) {
                            initializeCallBack.onFailed(error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        Trace.info(TAG, "init success");
                        // The status is set before the caller is notified, so isInitSuccess
                        // already returns true inside the caller's onSuccess.
                        CloudAdManager.setInitStatus(InitStatus.SUCCESS);
                        if (initializeCallBack != null) {
                            initializeCallBack.onSuccess();
                        }
                        // These settings are applied after the caller's onSuccess has returned.
                        // Each one reads the ConfigCallback at this moment, not at the time init
                        // was called.
                        CloudAdManager.setAppInfoAllowed(callback.isAdSdkGetAppInfoEnable());
                        CloudAdManager.setLocation(callback.getLocation());
                        CloudAdManager.initLandingPage(application);
                        CloudAdManager.setHomeActivity(callback.getHomeActivity());
                        CloudAdManager.setPushAdEnable(callback.isPushAdEnable(), "init");
                        CloudAdManager.setInterstitialAdEnable(callback.isInterstitialAdEnable(),
                                "init");
                    }
                });
        // Hands the built config to the SDK. initStatus stays ING until one of the callbacks above
        // sets SUCCESS or FAILED.
        CloudSdk.initWithConfig(configBuilder.build());
    }

    /**
     * True only for INIT or FAILED. A null status, which only setInitStatus(null) can produce,
     * returns false, and init then logs "unknown".
     */
    public static boolean isInitializable() {
        return (initStatus == InitStatus.INIT || initStatus == InitStatus.FAILED);
    }

    public static boolean isInitSuccess() {
        return initStatus == InitStatus.SUCCESS;
    }

    /**
     * Checks none of its arguments and always returns true. A null adSenseId goes to the request
     * builder unchanged. The listener is optional, and each callback forwards only when it is
     * non-null.
     */
    public static boolean loadInterstitial(final String adSenseId,
            final InterstitialLoadListener interstitialListener) {
        InterstitialLoadListener cloudListener = new InterstitialLoadListener() {
            @Override
            public void onLoaded(boolean isDownload) {
                Trace.info(TAG, "Interstitial(adSenseId:" + adSenseId + ")  onLoaded，isDownload" +
                        ":" + isDownload);
                if (interstitialListener != null) {
                    interstitialListener.onLoaded(isDownload);
                }
            }

            @Override
            public void onClick() {
                Trace.info(TAG, "Interstitial(adSenseId:" + adSenseId + ")  onClick");
                if (interstitialListener != null) {
                    interstitialListener.onClick();
                }
            }

            @Override
            public void onClose() {
                Trace.info(TAG, "Interstitial(adSenseId:" + adSenseId + ")  onClose");
                if (interstitialListener != null) {
                    interstitialListener.onClose();
                }
            }

            @Override
            public void onShow() {
                Trace.info(TAG, "Interstitial(adSenseId:" + adSenseId + ")  onShow");
                if (interstitialListener != null) {
                    interstitialListener.onShow();
                }
            }

            @Override
            public void onError(CloudError cloudError) {
                // A null error is still forwarded, so the caller's onError must handle a null
                // CloudError.
                if (cloudError == null) {
                    Trace.error(TAG, "Interstitial(adSenseId:" + adSenseId + ")  onError");
                } else {
                    Trace.error(TAG, "Interstitial(adSenseId:" + adSenseId + ")  onError code:"
                            + cloudError.getCode() + " msg:" + cloudError.getMessage());
                }
                if (interstitialListener != null) {
                    interstitialListener.onError(cloudError);
                }
            }
        };
        // The request carries only the ad sense id. Any other builder fields keep their defaults.
        InterstitialRequestParam.Builder builder = new InterstitialRequestParam.Builder();
        builder.setAdSenseId(adSenseId);
        CloudSdkManager.loadInterstitial(builder.build(), cloudListener);
        return true;
    }

    /**
     * Returns false without starting a request if param or listener is null. Because the listener
     * is checked here, the wrapper below calls it without further null checks.
     */
    public static boolean loadInteraction(InteractionRequestParam param,
            final InteractionLoadListener listener) {
        if (param == null) {
            Trace.error(TAG, "Interaction load suspend，param is null");
            return false;
        }
        if (listener == null) {
            Trace.error(TAG, "Interaction load suspend，listener is null");
            return false;
        }
        final String adSenseId = param.getAdSenseId();
        Trace.info(TAG, "Interaction(adSenseId:" + adSenseId + ",widthDp:"
                + param.getAcceptedViewWidth() + ",heightDp:" + param.getAcceptedViewHeight()
                + ") start load");
        // req_total is logged before the SDK call, so it counts every started request, including
        // ones that later fail. The type includes the id: adSenseId "12" gives
        // ad_weather_interaction_type_(12).
        WlbLogger.logInfo(
                String.format("ad_weather_interaction_type_(%s)", adSenseId),
                "req_total");
        CloudSdkManager.loadInteraction(param, new InteractionLoadListener() {
            @Override
            public void onLoaded() {
                Trace.info(TAG, "Interaction(adSenseId:" + adSenseId + ") onLoaded");
                listener.onLoaded();
            }

            @Override
            public void onError(CloudError cloudError) {
                // When the error is null, the message ends at "onError" with no code or text
                // appended. The error is still forwarded as null.
                final String message = "Interaction(adSenseId:" + adSenseId + ") onError" +
                        ((cloudError == null) ? "" : " code:" + cloudError.getCode() + " msg:" +
                                cloudError.getMessage());
                Trace.error(TAG, message);
                WlbLogger.logError(
                        String.format("ad_weather_interaction_type_(%s)", adSenseId),
                        "req_error：" + message);
                listener.onError(cloudError);
            }

            @Override
            public void onShow() {
                Trace.info(TAG, "Interaction(adSenseId:" + adSenseId + ") onShow");
                // ad_result_show is logged under the same type as req_total, so the two counts can
                // be compared per ad sense id.
                WlbLogger.logInfo(
                        String.format("ad_weather_interaction_type_(%s)", adSenseId),
                        "ad_result_show");
                listener.onShow();
            }

            @Override
            public void onClick() {
                Trace.info(TAG, "Interaction(adSenseId:" + adSenseId + ") onClick");
                listener.onClick();
            }
        });
        return true;
    }

    /**
     * The activity must pass AppContext.isActivityValid before setting and listener are checked.
     * typeName is attached as the log position on every WlbLogger entry for this request.
     */
    public static boolean loadNativeExpress(Activity context, final NativeExpressSetting setting,
            final NativeExpressListener listener, final String typeName) {
        if (!AppContext.isActivityValid(context)) {
            Trace.error(TAG, "NativeExpress load suspend，checkActivity failed");
            return false;
        }
        if (setting == null) {
            Trace.error(TAG, "NativeExpress load suspend，setting is null");
            return false;
        }
        if (listener == null) {
            Trace.error(TAG, "NativeExpress load suspend，listener is null");
            return false;
        }
        final String adSenseId = setting.getAdSenseId();
        Trace.info(TAG, "NativeExpress(adSenseId:" + adSenseId + ",widthDp:"
                + setting.getExpressViewAcceptedWidth() + ",heightDp:"
                + setting.getExpressViewAcceptedHeight() + ") start load");
        // The request count is logged before loading, under a type built from the ad sense id and
        // the typeName position.
        WlbLogger.logInfo(
                WlbLogBuilder.newBuilder()
                        .withType(String.format("ad_weather_express_type_(%s)", adSenseId))
                        .withMessage("req_total")
                        .withPosition(typeName));
        CloudSdkManager.loadNativeExpress(context, setting, new NativeExpressListener() {
            @Override
            public void onLoaded(CloudNative cloudNative) {
                // The SDK can report a load either as a CloudNative or as a View, and both
                // overloads are forwarded. A null CloudNative is logged without the settlement
                // price and still passed on.
                if (cloudNative == null) {
                    Trace.info(TAG, "NativeExpress(adSenseId:" + adSenseId + ") onLoaded");
                } else {
                    Trace.info(TAG, "NativeExpress(adSenseId:" + adSenseId
                            + ") onLoaded，settlementPrice：" + cloudNative.getSettlementPrice());
                }
                listener.onLoaded(cloudNative);
            }

            @Override
            public void onLoaded(View nativeExpressView) {
                Trace.info(TAG, "NativeExpress(adSenseId:" + adSenseId + ") onLoaded");
                listener.onLoaded(nativeExpressView);
            }

            @Override
            public void onShow() {
                WlbLogger.logInfo(
                        WlbLogBuilder.create(
                                String.format("ad_weather_express_type_(%s)", adSenseId),
                                "ad_result_show"
                        ).withPosition(typeName));
                Trace.info(TAG, "NativeExpress(adSenseId:" + adSenseId + ") onShow");
                listener.onShow();
            }

            @Override
            public void onClick(boolean isDownload) {
                Trace.info(TAG, "NativeExpress(adSenseId:" + adSenseId + ") onClick"
                        + ",isDownload:" + isDownload);
                listener.onClick(isDownload);
            }

            @Override
            public void onClose() {
                Trace.info(TAG, "NativeExpress(adSenseId:" + adSenseId + ") onClose");
                listener.onClose();
            }

            @Override
            public void onError(CloudError cloudError) {
                // The caller's onError runs before the error is logged to WlbLogger. If the
                // listener throws, that log entry is not written.
                String errorMessage = "NativeExpress(adSenseId:" + adSenseId + ") onError" +
                        ((cloudError == null) ? "" : " code:" + cloudError.getCode() + " msg:" +
                                cloudError.getMessage());
                Trace.error(TAG, errorMessage);
                listener.onError(cloudError);
                WlbLogger.logError(
                        WlbLogBuilder.create(
                                String.format("ad_weather_express_type_(%s)", adSenseId),
                                "req_error：" + errorMessage
                        ).withPosition(typeName));
            }
        });
        return true;
    }

    /**
     * A null param and a param with an empty ad sense id are both rejected with the same message,
     * and false is returned.
     */
    public static boolean loadSelfRenderAd(final NativeRequestParam param,
            final NativeLoadListener loadListener) {
        if (param == null || TextUtils.isEmpty(param.getAdSenseId())) {
            Trace.error(TAG, "SelfRenderAd load suspend，param is null");
            return false;
        }
        if (loadListener == null) {
            Trace.error(TAG, "SelfRenderAd load suspend，loadListener is null");
            return false;
        }
        final String adSenseId = param.getAdSenseId();
        Trace.info(TAG, "SelfRenderAd load star(adSenseId:" + adSenseId + ")");
        // req_total is logged once per accepted request, before the SDK call.
        WlbLogger.logInfo(
                String.format("ad_sdk_self_render", adSenseId),
                "req_total");
        CloudSdkManager.loadNative(param, new NativeLoadListener() {
            @Override
            public void onLoaded(List<? extends ICloudNative> cloudNativeAds) {
                // The logged size is 0 when the list is null. The list is forwarded as received,
                // null or empty.
                Trace.info(TAG, "SelfRenderAd load success(adSenseId:" + param.getAdSenseId()
                        + ")，cloudNativeAds size:" + (cloudNativeAds == null ? 0 :
                        cloudNativeAds.size()));
                loadListener.onLoaded(cloudNativeAds);
                // ad_result_show is logged after a successful load, once the caller's onLoaded has
                // returned, rather than when an ad is displayed.
                WlbLogger.logInfo(
                        WlbLogBuilder.create(
                                String.format("ad_sdk_self_render", adSenseId),
                                "ad_result_show"));

            }

            @Override
            public void onError(CloudError adError) {
                // A null error is logged to Trace as "unknown", but it adds nothing after
                // "req_error：" in the WlbLogger entry.
                final String errorMessage = adError == null ? "unknown" : "code:" + adError.getCode()
                        + "，message:" + adError.getMessage();
                Trace.error(TAG, "SelfRenderAd load error(adSenseId:" + param.getAdSenseId()
                        + ")，" + errorMessage);
                loadListener.onError(adError);
                WlbLogger.logError(
                        String.format("ad_sdk_self_render", adSenseId),
                        "req_error：" + (adError == null ? "" : errorMessage));

            }
        });
        return true;
    }

    /**
     * Returns false if param or listener is null. isHotLoad is only written to the log and is not
     * passed to the SDK request. Container sizes are read from param in pixels for the log line.
     */
    public static boolean loadSplash(SplashRequestParam param, boolean isHotLoad,
            final SplashLoadExpandListener listener) {
        if (param == null) {
            Trace.error(TAG, "Splash load suspend，param is null");
            return false;
        }
        if (listener == null) {
            Trace.error(TAG, "Splash load suspend，listener is null");
            return false;
        }
        int widthPx = param.getContainerWidth();
        int heightPx = param.getContainerHeight();
        Trace.info(TAG, "Splash(adSenseId:" + param.getAdSenseId() + ",widthPx:" + widthPx
                + ",heightPx:" + heightPx + ",isHotSplashAd:" + isHotLoad + ") start load");
        // Each of the ten callbacks logs and then forwards to the caller. The wrapper adds no
        // state and does not filter any callback.
        CloudSdkManager.loadSplash(param, new SplashLoadExpandListener() {
            @Override
            public void onLoad(ISplash iSplash) {
                Trace.info(TAG, "Splash onLoad");
                listener.onLoad(iSplash);
            }

            @Override
            public void onDoubleSplash(boolean isDoubleSplash) {
                Trace.info(TAG, "Splash onDoubleSplash,isDoubleSplash:" + isDoubleSplash);
                listener.onDoubleSplash(isDoubleSplash);
            }

            @Override
            public void onCustomSkipButton(boolean isCustomSkipButton) {
                Trace.info(TAG, "Splash onCustomSkipButton：" + isCustomSkipButton);
                listener.onCustomSkipButton(isCustomSkipButton);
            }

            @Override
            public void onSecondLoad(ISplash iSplash) {
                Trace.info(TAG, "Splash onSecondLoad");
                listener.onSecondLoad(iSplash);
            }

            @Override
            public void onPresent() {
                Trace.info(TAG, "Splash onPresent");
                listener.onPresent();
            }

            @Override
            public void onShow() {
                Trace.info(TAG, "Splash onShow");
                listener.onShow();
            }

            @Override
            public void onClick() {
                Trace.info(TAG, "Splash onClick");
                listener.onClick();
            }

            // Every tick is logged and forwarded with its value unchanged, so this writes one log
            // line per tick.
            @Override
            public void onTick(long l) {
                Trace.info(TAG, "Splash onTick " + l);
                listener.onTick(l);
            }

            @Override
            public void onClose() {
                Trace.info(TAG, "Splash onClose");
                listener.onClose();
            }

            @Override
            public void onError(CloudError cloudError) {
                if (cloudError == null) {
                    Trace.error(TAG, "Splash onError");
                } else {
                    Trace.error(TAG, "Splash onError code:" + cloudError.getCode() + " msg:" +
                            cloudError.getMessage());
                }
                // A null error is forwarded as null after logging the plain "Splash onError"
                // message.
                listener.onError(cloudError);
            }
        });
        return true;
    }

    /**
     * Unlike loadInterstitial, an empty or null ad sense id is rejected here with a false result.
     * The preload listener may be null.
     */
    public static boolean preloadInterstitial(final String adSenseId,
            final InterstitialPreloadListener preloadListener) {
        if (TextUtils.isEmpty(adSenseId)) {
            Trace.error(TAG, "Interstitial preload suspend，adSenseId is empty");
            return false;
        }
        InterstitialRequestParam.Builder builder = new InterstitialRequestParam.Builder();
        builder.setAdSenseId(adSenseId);
        InterstitialPreloadListener cloudListener = new InterstitialPreloadListener() {
            @Override
            public void onLoaded(boolean isDownload) {
                Trace.info(TAG, "Interstitial(adSenseId:" + adSenseId + ") preload success, " +
                        "onLoaded，isDownload:" + isDownload);
                if (preloadListener != null) {
                    preloadListener.onLoaded(isDownload);
                }
            }

            @Override
            public void onError(CloudError cloudError) {
                if (cloudError == null) {
                    Trace.error(TAG, "Interstitial(adSenseId:" + adSenseId + ") preload onError");
                } else {
                    Trace.error(TAG, "Interstitial(adSenseId:" + adSenseId
                            + ") preload onError code:" + cloudError.getCode() + " msg:"
                            + cloudError.getMessage());
                }
                if (preloadListener != null) {
                    preloadListener.onError(cloudError);
                }
            }
        };
        InterstitialRequestParam param = builder.build();
        // Uses the request-only SDK call. Its listener can report only onLoaded or onError, with
        // no show, click or close callbacks.
        CloudSdkManager.loadInterstitialOnlyRequest(param, cloudListener);
        return true;
    }

    /**
     * scene is used only in the log line. The flag is written to SdkSettings whatever its previous
     * value.
     */
    public static void setInterstitialAdEnable(boolean isEnable, String scene) {
        Trace.info(TAG, "setInterstitialAdEnable:" + isEnable + "，scene：" + scene);
        SdkSettings.setInterstitialAdEnable(isEnable);
    }

    /**
     * Adds the listener to the shared LoadListeners registry. To remove it, pass the same instance
     * to unregisterRewardVideoListener. A null listener returns false.
     */
    public static boolean registerRewardVideoListener(RewardVideoLoadListener rewardVideoListener) {
        if (rewardVideoListener == null) {
            Trace.error(TAG, "register reward video listener suspend，listener is null");
            return false;
        }
        Trace.info(TAG, "register reward video listener，" + rewardVideoListener);
        LoadListeners.addRewardVideoListener(rewardVideoListener);
        return true;
    }

    /**
     * A null listener returns false without touching the registry. For any other value, removal is
     * delegated to LoadListeners.
     */
    public static boolean unregisterRewardVideoListener(RewardVideoLoadListener rewardVideoListener) {
        if (rewardVideoListener == null) {
            Trace.error(TAG, "unregister reward video listener，listener is null");
            return false;
        }
        Trace.info(TAG, "unregister reward video listener," + rewardVideoListener);
        LoadListeners.removeRewardVideoListener(rewardVideoListener);
        return true;
    }

    /**
     * Only param is required. A null preloadListener still lets the request run, and its results
     * are then only logged.
     */
    public static boolean preloadSplash(SplashRequestParam param,
            final SplashPreloadListener preloadListener) {
        if (param == null) {
            Trace.error(TAG, "Splash preload suspend，param is null");
            return false;
        }
        int widthPx = param.getContainerWidth();
        int heightPx = param.getContainerHeight();
        Trace.info(TAG, "Splash(adSenseId:" + param.getAdSenseId() + ",widthPx:" + widthPx
                + ",heightPx:" + heightPx + ") start preload");
        CloudSdkManager.loadSplashOnlyRequest(param, new SplashPreloadListener() {
            @Override
            public void onLoaded(ISplash iSplash) {
                Trace.info(TAG, "Splash preload success");
                if (preloadListener != null) {
                    preloadListener.onLoaded(iSplash);
                }
            }

            @Override
            public void onError(CloudError cloudError) {
                if (cloudError == null) {
                    Trace.error(TAG, "Splash preload onError");
                } else {
                    Trace.error(TAG, "Splash preload onError code:" + cloudError.getCode() + " msg:"
                            + cloudError.getMessage());
                }
                if (preloadListener != null) {
                    preloadListener.onError(cloudError);
                }
            }
        });
        return true;
    }

    /**
     * Only true acts, by uploading the app list through CloudSdk. false only logs, so it does not
     * undo an upload made by an earlier true.
     */
    private static void applyAppInfoAllowed(boolean allowed) {
        if (allowed) {
            Trace.info(TAG, "allow get appInfo and allow requestPermission");
            CloudSdk.uploadAppList2(true);
        } else {
            Trace.info(TAG, "isn't allow get appInfo");
        }
    }

    /**
     * The anonymous ILocationSetting captures the pair and unboxes first and second on each getter
     * call, so a null element would fail at that moment. It always lets third-party SDKs obtain
     * the location.
     */
    private static void applyLocationSetting(final Pair<Double, Double> locationInfo) {
        if (locationInfo == null) {
            Trace.error(TAG, "init configLocationSetting suspend，locationInfo is null");
            return;
        }
        Trace.info(TAG, "init configLocationSetting，latitude:" + locationInfo.first + "，"
                + "longitude:" + locationInfo.second);
        SdkSettings.setLocationSetting(new ILocationSetting() {
            @Override
            public double getLatitude() {
                return locationInfo.first;
            }

            @Override
            public double getLongitude() {
                return locationInfo.second;
            }

            @Override
            public boolean allowThirdSdkObtainLocation() {
                return true;
            }

            @Override
            public int getType() {
                return 0;
            }
        });
    }

    // Passes the grant state of known permission groups on to the Baidu ad SDK.
    public static void applyPermissions(ItemConfig[] itemConfigs, boolean isPermissionChecked) {
        // A null array is ignored, and null entries are skipped. Each config is compared by array
        // content, not by reference, against each permission group. A config that matches none of
        // the three groups is passed over.
        if (itemConfigs == null) {
            return;
        }
        for (ItemConfig config : itemConfigs) {
            if (config == null) {
                continue;
            }
            // The three checks are independent, so one config whose texts equal several groups
            // would set each matching permission to the same isPermissionChecked value.
            if (Arrays.equals(config.texts, PermissionNames.PermissionGroups.STORAGE)) {
                MobadsPermissionSettings.setPermissionStorage(isPermissionChecked);
            }
            if (Arrays.equals(config.texts, PermissionNames.PermissionGroups.PHONE_STATE)) {
                MobadsPermissionSettings.setPermissionReadDeviceID(isPermissionChecked);
            }
            if (Arrays.equals(config.texts, PermissionNames.PermissionGroups.LOCATION)) {
                MobadsPermissionSettings.setPermissionLocation(isPermissionChecked);
            }
        }
    }

    /**
     * data, adContainer and listener are required, and each one missing returns false. The view
     * lists, the logo params and expandMap are passed to the SDK unchecked and may be null.
     */
    public static boolean registerSelfRenderAd(ICloudNative data, ViewGroup adContainer,
            List<View> creativeViews, FrameLayout.LayoutParams logoParam, List<View> clickViews,
            List<View> directViews,
            Map<String, Object> expandMap, final ICloudNative.CloudNativeInteractionListener listener) {
        if (data == null) {
            Trace.error(TAG, "SelfRenderAd register suspend，data is null");
            return false;
        }
        if (adContainer == null) {
            Trace.error(TAG, "SelfRenderAd register suspend，adContainer is null");
            return false;
        }
        if (listener == null) {
            Trace.error(TAG, "SelfRenderAd register suspend，listener is null");
            return false;
        }
        // The SDK takes its arguments in its own order: container, creative views and logo params,
        // then the wrapping listener, then click views, direct views and the map.
        data.registerViewForInteraction(adContainer, creativeViews, logoParam,
                new ICloudNative.CloudNativeInteractionListener() {

                    @Override
                    public void onShow(View view) {
                        Trace.info(TAG, "SelfRenderAd onShow");
                        listener.onShow(view);
                    }

                    @Override
                    public void onClick(View view) {
                        Trace.info(TAG, "SelfRenderAd onClick");
                        listener.onClick(view);
                    }

                    @Override
                    public void onShowFailed(int i, String s) {
                        // The failure code and message are logged and then forwarded unchanged to
                        // the caller's onShowFailed.
                        Trace.error(TAG, "SelfRenderAd onShowFailed，code：" + i +
                                ",message：" + s);
                        listener.onShowFailed(i, s);
                    }
                },
                clickViews, directViews, expandMap);
        return true;
    }

    /**
     * Only the class name is stored, not the class. A null class is logged as null and leaves the
     * earlier SdkSettings value in place.
     */
    public static void setHomeActivity(Class<?> homeActivityCls) {
        Trace.info(TAG, "setHomeActivityClassName:" + (homeActivityCls == null ? null :
                homeActivityCls.getName()));
        if (homeActivityCls != null) {
            SdkSettings.setHomeActivityClassName(homeActivityCls.getName());
        }
    }


    /**
     * A null or empty ad sense id is ignored without any log. Otherwise the flag is set per ad
     * sense id in CloudSdkManager.
     */
    public static void syncNativeAdSlideEnable(String adsenseId, boolean enable) {
        if (!TextUtils.isEmpty(adsenseId)) {
            Trace.info(TAG, "syncNativeAdSlideEnable，adSenseId：" + adsenseId + "，enable：" + enable);
            CloudSdkManager.setNativeAdSlideEnable(adsenseId, enable);
        }
    }


    /**
     * scene appears only in the log. The init success callback passes "init", which makes start-up
     * calls distinguishable from later changes in the log.
     */
    public static void setPushAdEnable(boolean isEnable, String scene) {
        Trace.info(TAG, "setPushAdEnable:" + isEnable + "，scene：" + scene);
        SdkSettings.setPushAdEnable(isEnable);
    }
}
