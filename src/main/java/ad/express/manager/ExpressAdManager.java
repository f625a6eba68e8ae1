/*
 * Loads and displays one cloud-served native express ad for a configured ad position, and reports
 * click, show, close and exposure-duration statistics. Callers get a manager from getInstance,
 * which shares one per ad flag when the config allows multiplexing, then call preload or
 * show/showAd with an Activity and, for showing, a container. Both paths first pass canShow, which
 * reports each gate result to the listener through onCheck, and then requestAd, whose load
 * callbacks store the returned view, put it in the container and forward events. The requesting
 * and pendingShow flags join a preload still in flight with a later show call. Exposure time is
 * counted only while the container is attached, the outer page is visible and the ad view is
 * added.
 */
package ad.express.manager;

import ad.setting.NativeExpressSetting;
import app.config.AdCloseStore;
import app.util.AppContext;
import app.util.StringUtils;
import ad.launch.config.CloudAdManager2;
import statistics.EventBuilder;
import statistics.StatisticsService;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.melvinex.core.utils.Trace;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudNative;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalrevio.midware.ad.express.ExpressAdListener;
import com.zalrevio.midware.ad.express.config.IAdConfig;
import com.zalrevio.midware.ad.express.view.IAdContainerView;
import com.zalrevio.midware.ad.express.view.IAdViewConfig;
import com.zalrevio.privacy.PrivacyStateManager;
import com.talrelin.ads.CloudAdManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * description：SDK模板广告工具类
 */
public class ExpressAdManager {
    /**
     * Base log tag; each instance extends it with the ad flag and the optional caller tag.
     */
    private static final String TAG = "ExpressAdManager";
    /**
     * Shared managers keyed by ad flag, filled only for configs that support multiplexing, so
     * every caller with the same flag gets the same loaded view and state until clearCache empties
     * the map.
     */
    private static ConcurrentHashMap<String, ExpressAdManager> instanceCache = new ConcurrentHashMap<>();
    private ExpressAdListener listener;
    // 广告窗口
    private IAdContainerView adContainerView;
    // 广告配置
    private IAdViewConfig adViewConfig;
    /**
     * Never reassigned after construction, so every gate, statistic and request below reads the
     * same position settings.
     */
    private IAdConfig adConfig;
    // 请求成功后的广告View
    private View adView;
    /**
     * Per-instance log tag, for example "ExpressAdManager_home" for flag "home", or
     * "ExpressAdManager_home_top" when the caller tag is "top".
     */
    private String tag;
    // 是否正在请求广告
    private boolean requesting;
    // 是否等待展示
    private boolean pendingShow;
    // 云端返回的原生广告对象
    private CloudNative nativeAd;
    // 是否对用户可见，供onVisibilityChanged调用
    private boolean visibleToUser = true;
    // 曝光开始时间，记录具体开始时间用于计算曝光时长
    private long exposureStartTime;
    // 已注册的attach监听及其所在的View
    private View.OnAttachStateChangeListener attachStateListener;
    /**
     * The view that currently holds attachStateListener, kept so the listener can be removed from
     * it before it is added to a newer container view.
     */
    private View attachListenerView;

    /**
     * Delegates with a null tag, so the log tag carries only the ad flag.
     */
    public ExpressAdManager(IAdViewConfig adViewConfig, IAdConfig adConfig){
        this(adViewConfig, adConfig, null);
    }

    public ExpressAdManager(IAdViewConfig adViewConfig, IAdConfig adConfig, String tag){
        // Both configs are required up front; every later method reads them without checking
        // again.
        if (adViewConfig == null || adConfig == null){
            throw new IllegalArgumentException("adViewConfig or adConfig is null");
        }
        //广告样式配置类
        this.adViewConfig = adViewConfig;
        //广告配置类
        this.adConfig = adConfig;

        if (adConfig != null){
            this.tag = TAG + "_" + adConfig.getAdFlag();
        } else {
            this.tag = TAG;
        }
        // An empty or null caller tag leaves the flag-based tag unchanged.
        if (!TextUtils.isEmpty(tag)){
            this.tag = this.tag + "_" + tag;
        }
    }

    /**
     * Drops only the cache references; managers already handed out keep their loaded view and
     * state.
     */
    public static void clearCache(){
        instanceCache.clear();
    }

    public static ExpressAdManager getInstance(IAdViewConfig adViewConfig, IAdConfig adConfig){
        return getInstance(adViewConfig, adConfig, null);
    }

    /**
     * The multiplexed branch builds the cached manager without the caller tag, so the first caller
     * for a flag decides the settings the other callers share.
     */
    public static ExpressAdManager getInstance(IAdViewConfig adViewConfig, IAdConfig adConfig, String tag){
        if (adViewConfig == null || adConfig == null){
            throw new IllegalArgumentException("adViewConfig or adConfig is null");
        }
        if (adConfig.isSupportMultiplex()){
            // The cached instance was built from the first caller's adViewConfig; later callers
            // with the same flag get it back even when they pass a different view config.
            if (!instanceCache.containsKey(adConfig.getAdFlag())){
                instanceCache.put(adConfig.getAdFlag(), new ExpressAdManager(adViewConfig, adConfig));
            }
            return instanceCache.get(adConfig.getAdFlag());
        } else {
            return new ExpressAdManager(adViewConfig, adConfig, tag);
        }
    }

    /**
     * 预加载广告
     */
    public void preload(Context context){
        // Preload needs no container, so canShow runs with isPreload true and skips the container
        // check; context is cast to Activity, so a non-Activity context throws ClassCastException.
        if (canShow(context, true)){
            if (adView == null){
                requestAd((Activity) context, true, false);
            } else {
                Trace.info(tag, "adView existed，needn't preload");
            }
        } else {
            // When the position may no longer be shown, the cached view is dropped so a later show
            // has to request again.
            if (adView != null){
                Trace.info(tag, "adView existed，but needn't preload，adView set null");
                adView = null;
            }
        }
    }

    /**
     * 外层可见性变化时调用，可见时开始曝光统计，不可见时结束曝光统计
     */
    public void onVisibilityChanged(boolean visible, String reason){
        // Stored before starting or ending, because startExposure also reads this flag when it is
        // called from attach or add events later.
        visibleToUser = visible;
        if (visible){
            startExposure(reason);
        } else {
            endExposure(reason);
        }
    }

    /**
     * The listener receives onCheck from every canShow call as well as the forwarded ad callbacks.
     */
    public void setListener(ExpressAdListener listener){
        this.listener = listener;
    }

    public void setAdContainerView(IAdContainerView adContainerView){
        this.adContainerView = adContainerView;
    }

    /**
     * 设置已加载广告的主题色
     */
    public void setThemeColor(@ColorInt int themeColor){
        // Has an effect only after the native ad object has been delivered through onLoaded;
        // before that the color is silently ignored.
        if (nativeAd != null){
            Trace.info(tag, "setThemeColor:" + themeColor + "，black：" + (themeColor == Color.BLACK) + "，white：" + (themeColor == Color.WHITE));
            nativeAd.setThemeColor(themeColor);
        }
    }

    /**
     * Shows without refreshing, so an already added or cached view is reused instead of requested
     * again.
     */
    public void show(IAdContainerView adContainerView, Context context){
        showAd(adContainerView, context, false);
    }

    /**
     * @param isRefresh 是否刷新，刷新即重新请求一次
     */
    public void showAd(IAdContainerView adContainerView, Context context, boolean isRefresh){
        // A null container keeps the one set earlier, and canShow then fails if none was ever set.
        if (adContainerView != null){
            this.adContainerView = adContainerView;
        }
        if (canShow(context, false)){
            this.adContainerView.setViewConfig(adViewConfig);
            addAttachListener();
            // Three cases: the view is already in the container, so it is only made visible; a
            // preloaded view exists and is added now; or nothing usable exists or a refresh was
            // asked, so a new request starts.
            if (this.adContainerView.isAddAdView() && !isRefresh){
                Trace.info(tag, "adView has added，needn't show again");
                this.adContainerView.setVisibility(View.VISIBLE);
            } else if (adView != null && !isRefresh){
                Trace.info(tag, "adView existed，needn't request again");
                this.adContainerView.setVisibility(View.VISIBLE);
                this.adContainerView.addAdView(adView);
                startExposure("addAdView");
            } else {
                requestAd((Activity) context, false, isRefresh);
            }
        } else {
            // On a failed gate the ad is taken out, any running exposure is reported, the cached
            // view is dropped and the container is hidden, so a later show has to request again.
            if (this.adContainerView != null){
                if (this.adContainerView.isAddAdView()){
                    Trace.info(tag, "adView existed，but needn't show，remove adView");
                    this.adContainerView.removeAdView();
                    endExposure("removeAdView");
                }
                if (adView != null){
                    Trace.info(tag, "adView existed，but needn't show，adView set null");
                    adView = null;
                }
                this.adContainerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the config this manager was built with, which is also the one shared by all users of
     * a multiplexed instance.
     */
    public IAdConfig getAdConfig(){
        return adConfig;
    }

    /**
     * 监听广告容器的attach状态，用于统计曝光时长
     */
    private void addAttachListener(){
        // Each showAd that passes canShow registers the listener again, after removing the earlier
        // registration, so only one copy is kept. The start-time guards in startExposure and
        // endExposure keep repeated attach and detach callbacks from counting a period twice.
        if (adConfig != null && adConfig.isStatisticsShowTime()){
            // The anonymous listener is created once and reused, so removing it from the earlier
            // view matches the same object that was added there.
            if (attachStateListener == null){
                attachStateListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v){
                        startExposure("onAttachedToWindow");
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v){
                        endExposure("onDetachedFromWindow");
                    }
                };
            }
            if (attachListenerView != null){
                attachListenerView.removeOnAttachStateChangeListener(attachStateListener);
            }
            // Binding to the current container's view means a manager moved to another container
            // stops counting attach events from the old one.
            attachListenerView = adContainerView.getView();
            attachListenerView.addOnAttachStateChangeListener(attachStateListener);
        }

    }

    /**
     * Cleans up only when an ad view is in the container; otherwise the container and the cached
     * view stay set.
     */
    public void release(){
        if (adContainerView != null && adContainerView.isAddAdView()){
            adContainerView.removeAdView();
            adView = null;
            adContainerView = null;
        }
    }

    /**
     * 检查是否需要展示广告
     */
    private boolean canShow(Context context, boolean isPreload){
        // Gates run in a fixed order and stop at the first failure, so the listener gets exactly
        // one onCheck per call; the user-close check relies on close records written in onClose.
        if (PrivacyStateManager.isTouristMode()){
            notifyCheck("needn't show，is tourists", false);
            return false;
        }
        if (adConfig == null){
            notifyCheck("needn't show，adConfig is null", false);
            return false;
        }
        if (!adConfig.isValid()){
            notifyCheck("needn't show，adConfig is invalid", false);
            return false;
        }
        if (adViewConfig == null){
            notifyCheck("needn't show，adViewConfig is null", false);
            return false;
        }
        if (!isPreload && adContainerView == null){
            notifyCheck("needn't show，adView is null", false);
            return false;
        }
        if (!CloudAdManager2.getInstance().isPositionEnabled(adConfig.getAdFlag())){
            notifyCheck("needn't show，cloud switch is close", false);
            return false;
        }
        if (AdCloseStore.isClosedRecently(adConfig.getAdFlag())){
            notifyCheck("needn't show，today is close by user", false);
            return false;
        }
        // isAdFlagValid logs its own error, so null is passed here to avoid a second log line.
        if (!isAdFlagValid(adConfig.getAdFlag())){
            notifyCheck(null, false);
            return false;
        }
        if (!AppContext.isActivityValid(context)){
            notifyCheck("needn't show，activity is invalid", false);
            return false;
        }
        notifyCheck(null, true);
        return true;
    }

    /**
     * 请求广告
     *
     * @param isPreload 是否是预加载：预加载成功后，仅当请求期间有展示调用时才展示广告
     * @param isRefresh 是否刷新
     */
    private void requestAd(Activity activity, boolean isPreload, boolean isRefresh){
        // The container is hidden during every request, including a refresh of a visible ad, and
        // becomes visible again only when a loaded view is added or reused.
        if (isRefresh){
            Trace.info(tag, "isRefresh，start request ad，isPreload：" + isPreload);
        } else {
            Trace.info(tag, "adView is null，start request ad，isPreload：" + isPreload);
        }
        if (adContainerView != null){
            adContainerView.setVisibility(View.GONE);
        }
        // Only one load runs at a time. A show call that arrives while a preload is loading sets
        // pendingShow, so the preload's onLoaded adds the view to the container instead of only
        // caching it.
        if (requesting){
            Trace.info(tag, "is requesting ad，return");
            if (!isPreload){
                pendingShow = true;
            }
            return;
        }
        requesting = true;
        logAction("request");
        CloudAdManager.loadNativeExpress(activity, buildAdParams(),
                createListener(isPreload), adConfig.getAdFlag());
    }

    /**
     * isPreload is captured per request, so each load's callbacks know whether to show at once or
     * only when pendingShow is set.
     */
    private NativeExpressListener createListener(boolean isPreload){
        return new NativeExpressListener(){
            @Override
            public void onClick(boolean isDownload){
                Trace.info(tag, "onClick，isDownload：" + isDownload);
                logAction("click");
                if (listener != null){
                    listener.onClick(isDownload);
                }
            }

            @Override
            public void onClose(){
                Trace.info(tag, "onClose");
                // Recording the close makes canShow fail later for this flag while AdCloseStore
                // reports it as recently closed.
                if (adConfig != null && adConfig.isSupportDailyClose()){
                    AdCloseStore.recordClose(adConfig.getAdFlag());
                }
                if (adContainerView != null){
                    adContainerView.removeAdView();
                    endExposure("removeAdView");
                    adContainerView.setVisibility(View.GONE);
                }
                if (listener != null){
                    listener.onClose();
                }
                logAction("close");
            }

            @Override
            public void onError(CloudError cloudError){
                // Clearing the flag first lets the next preload or show start a new request after
                // a failure.
                requesting = false;
                if (cloudError == null){
                    Trace.error(tag, "onError");
                } else {
                    Trace.error(tag, "onError，code:" + cloudError.getCode() + "，msg:" + cloudError.getMessage());
                }
                if (adContainerView != null){
                    adContainerView.setVisibility(View.GONE);
                }
                if (listener != null){
                    listener.onError(cloudError);
                }
            }

            @Override
            public void onLoaded(CloudNative nativeAd){
                // Kept for setThemeColor; this callback does not touch requesting or adView.
                ExpressAdManager.this.nativeAd = nativeAd;
                if (listener != null){
                    listener.onLoaded(nativeAd);
                }
            }

            @Override
            public void onShow(){
                Trace.info(tag, "onShow");
                logAction("show");
                startExposure("onShow");
                if (listener != null){
                    listener.onShow();
                }
            }

            @Override
            public void onLoaded(View view){
                // A null view is turned into an error of code 0 so callers get one failure path,
                // and the container is hidden there.
                requesting = false;
                if (view == null){
                    Trace.error(tag, "onLoaded，but view is null");
                    onError(CloudError.obtain(0, "view is null"));
                } else {
                    Trace.info(tag, "onLoaded，isPreload：" + isPreload);
                    logAction("requestSuccess");
                    adView = view;
                    boolean isOk;
                    // Example: preload starts, show is called during the load and sets
                    // pendingShow; here isOk becomes true, the flag is reset and the view is
                    // shown. Without a show call the view is only cached for a later show.
                    if (isPreload){
                        isOk = pendingShow;
                        if (pendingShow){
                            Trace.info(tag, "preload is requesting and exec show，so show adView");
                            pendingShow = false;
                        }
                    } else {
                        isOk = true;
                    }
                    if (isOk && adContainerView != null){
                        Trace.info(tag, "ready show ad");
                        adContainerView.setVisibility(View.VISIBLE);
                        adContainerView.addAdView(adView);
                        startExposure("addAdView");
                    }
                    if (listener != null){
                        listener.onLoaded(adView);
                    }
                }
            }
        };
    }

    /**
     * The ad id comes from firstNonEmpty over the cloud-configured id for the flag and the
     * config's own id; styling values are set only when they pass validation, otherwise the
     * builder defaults stay.
     */
    private NativeExpressSetting buildAdParams(){
        NativeExpressSetting.NativeExpressSettingBuilder builder = new NativeExpressSetting.NativeExpressSettingBuilder();

        builder.adSenseId(StringUtils.firstNonEmpty(CloudAdManager2.getInstance().getAdId(adConfig.getAdFlag()), adConfig.getAdId()))
                .showClose(adConfig.isSupportClose());
        if (StringUtils.isValidColor(adViewConfig.getTitleTextColor())){
            builder.titleTextColor(adViewConfig.getTitleTextColor());
        }
        if (StringUtils.isValidColor(adViewConfig.getSubTitleTextColor())){
            builder.subTitleTextColor(adViewConfig.getSubTitleTextColor());
        }
        if (StringUtils.isValidColor(adViewConfig.getFlipTextColor())){
            builder.flipTextColor(adViewConfig.getFlipTextColor());
        }
        if (adViewConfig.getFlipTextSize() > 0){
            builder.flipTextSize(adViewConfig.getFlipTextSize());
        }
        int acceptedWidth = adViewConfig.getAcceptedWidth();
        if (acceptedWidth > 0){
            int acceptedHeight = adViewConfig.getAcceptedHeight();
            // The width must be positive, and the height must be positive or WRAP_CONTENT (-2);
            // for example 340 by -2 is passed on, while 340 by 0 sends no size at all.
            if (acceptedHeight == ViewGroup.LayoutParams.WRAP_CONTENT || acceptedHeight > 0){
                builder.expressViewAccepted(acceptedWidth, acceptedHeight);
            }
        }
        NativeExpressSetting setting = builder.build();
        return setting;
    }


    // 满足attach、外层可见、广告View已添加时，记录曝光开始时间
    private void startExposure(String logFrom){
        // All three conditions are checked on every call because attach, visibility and add events
        // arrive in any order; a failing condition sets the start time to 0, dropping a running
        // period without reporting it.
        if (adConfig == null || adContainerView == null){
            return;
        }
        if (!adConfig.isStatisticsShowTime()){
            return;
        }
        if (!adContainerView.getView().isAttachedToWindow()){
            Trace.info(tag, logFrom + "，不能开始曝光统计，未attach");
            exposureStartTime = 0;
            return;
        }
        if (!visibleToUser){
            Trace.info(tag, logFrom + "，不能开始曝光统计，outer不可见");
            exposureStartTime = 0;
            return;
        }
        if (!adContainerView.isAddAdView()){
            Trace.info(tag, logFrom + "，不能开始曝光统计，广告view未添加");
            exposureStartTime = 0;
            return;
        }
        // A nonzero start time means a period is already running, so repeated onShow or attach
        // calls keep the earlier start time.
        if (exposureStartTime != 0){
            Trace.info(tag, logFrom + "，不能开始曝光统计，已在统计中");
            return;
        }
        Trace.info(tag, logFrom + "，曝光，开始统计");
        exposureStartTime = System.currentTimeMillis();
    }

    // 结束曝光统计并上报曝光时长
    private void endExposure(String logFrom){
        // A start time of 0 means nothing is being counted, so calls without a started period send
        // nothing.
        if (adConfig == null){
            return;
        }
        if (!adConfig.isStatisticsShowTime()){
            return;
        }
        if (exposureStartTime == 0){
            return;
        }
        // Example: started at 1000 ms and ended at 4500 ms gives a duration of "3500"; the time is
        // reset before sending, so a repeated call cannot report the same period twice.
        long time = System.currentTimeMillis() - exposureStartTime;
        exposureStartTime = 0;
        Trace.info(tag, logFrom + "，曝光时长，time：" + time);
        StatisticsService.send(new EventBuilder()
                .setAction("show")
                .setType("xxlDur")
                .setPageName(adConfig.getStatisticsPageName())
                .setPosition(adConfig.getStatisticsPosition())
                .setDuration(String.valueOf(time)));
    }

    /**
     * Only configs that enable statistics send events; type, page and position all come from the
     * ad config.
     */
    private void logAction(String action){
        if (adConfig == null){
            return;
        }
        if (adConfig.isSupportStatistics()){
            StatisticsService.send(new EventBuilder()
                    .setAction(action)
                    .setType(adConfig.getStatisticsType())
                    .setPageName(adConfig.getStatisticsPageName())
                    .setPosition(adConfig.getStatisticsPosition())
                    .setSource("syhSDK"));
        }
    }

    /**
     * An empty info logs nothing, but the listener is still told the result, with that empty or
     * null info.
     */
    private void notifyCheck(String info, boolean isOk){
        if (!TextUtils.isEmpty(info)){
            if (isOk){
                Trace.info(tag, info);
            } else {
                Trace.error(tag, info);
            }
        }
        if (listener != null){
            listener.onCheck(isOk, info);
        }
    }

    /**
     * Static so it can be checked without an instance; the flag-based tag is built only for the
     * error log line.
     */
    public static boolean isAdFlagValid(String adFlag){
        String tag = TAG;
        if (!TextUtils.isEmpty(adFlag)){
            tag = tag + "_" + adFlag;
        }
        if (TextUtils.isEmpty(adFlag)){
            Trace.error(tag, "needn't show，adFlag is null");
            return false;
        }
        return true;
    }

}
