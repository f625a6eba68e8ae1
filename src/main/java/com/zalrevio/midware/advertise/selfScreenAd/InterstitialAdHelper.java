/*
 * Decides whether the self-owned interstitial ad may appear, then loads and shows it, using static
 * state shared across calls. preRequestAd preloads through CloudAdManager and tracks
 * preloadStatus. tryShowAd runs the canShowAd gates and then loadAndShow. If a preload is still
 * pending, loadAndShow starts an Rx timer and waits; otherwise it loads at once. A preload
 * finishing while that timer runs cancels it and loads immediately. Show times and daily counts
 * persist in shared preferences under per-ad-id keys. Listener callbacks drive screenAdState.
 * setPendingIntent must come before tryShowAd for the intent check to take effect.
 */
package com.zalrevio.midware.advertise.selfScreenAd;

import app.base.RxBus;
import app.log.ErrorReportBuilder;
import app.log.WlbLogger;
import app.prefs.SharedPrefsAccessor;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.ListUtils;
import app.util.TimeUtils;
import app.util.StringUtils;
import app.util.UserActivityTracker;
import app.splash.SplashAdManager;
import ad.launch.config.CloudAdManager2;
import app.config.AppConfigManager;
import app.ads.core.AdConfigFactory;

import android.app.Activity;
import android.content.Intent;

import com.melvinex.core.framework.AppStateMonitor;
import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialPreloadListener;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.splash.IntentDispatcher;
import com.zalrevio.midware.advertise.launchads.DTOAdList;
import com.zalrevio.privacy.PrivacyStateManager;
import com.talrelin.ads.CloudAdManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Extending the app-state callback lets a move to background reset screenAdState.
 */
public class InterstitialAdHelper extends AppStateMonitor.AppStateCallback {
    private static final String TAG = "InterstitialAdHelper";

    /**
     * At most one wait timer is kept. loadAndShow disposes the previous one before storing a new
     * one, and the preload success callback disposes and clears it.
     */
    private static Disposable waitDisposable;//等待预请求结果的倒计时
    /**
     * Null until the first preRequestAd, which sets INIT; the preload callbacks then move it to
     * SUCCESS or FAILED.
     */
    private static ScreenAdPreloadStatus preloadStatus;//插屏广告预请求状态：初始、成功、失败
    /**
     * Consumed by checkIntentSource, which clears it, so each stored intent is judged only once.
     */
    private static Intent pendingIntent;//待检查的启动意图，用于判断是否支持展示插屏
    /**
     * Set to SHOWING by onShow, and to GONE on click, close, load error or going to background.
     */
    public static ScreenAd screenAdState = ScreenAd.GONE;//插屏广告状态
    /**
     * Set to true by every loadAndShow call; this file only ever sets it to true.
     */
    public static boolean showRequested = false;

    /**
     * 检查意图来源是否支持展示插屏。
     *
     * @return 是否通过检查
     */
    private static boolean checkIntentSource() {
        // With no stored intent the check passes. The intent is cleared before its result is used,
        // so a later call without a new intent also passes.
        if (pendingIntent != null) {
            boolean isValidIntent = IntentDispatcher.isSupported(pendingIntent);
            pendingIntent = null;
            if (!isValidIntent) {
                Trace.error(TAG, "checkIntentFrom fail");
                return false;
            }
        }
        Trace.info(TAG, "checkIntentFrom pass");
        return true;
    }

    public static ScreenAdPreloadStatus setPreloadStatus(ScreenAdPreloadStatus status) {
        return preloadStatus = status;
    }

    public static Disposable getWaitDisposable() {
        return waitDisposable;
    }

    public static Disposable setWaitDisposable(Disposable disposable) {
        return waitDisposable = disposable;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Passes at once if either the per-id show stamp or the id-less global key is today. Otherwise
     * it stamps the global key now and lets the new-user or old-user flag decide. For example,
     * with both stamps from yesterday and an old user whose flag is false, it stamps the key and
     * returns false; a later call today then sees the key as today and returns true. The stamp is
     * written even when this check or a later gate rejects the show.
     */
    private static boolean checkFirstShowToday(int pId, DTOSelfScreenAd screenAd) {
        boolean isTodayFirstOpen = TimeUtils.isToday(SharedPrefsAccessor.getInstance().getLong("last_show_self_screen_ad_dialog_time_" + pId));
        //如果是今天没有缓存
        if (!isTodayFirstOpen) {
            isTodayFirstOpen = TimeUtils.isToday(SharedPrefsAccessor.getInstance().getLong("last_show_self_screen_ad_dialog_time_"));

            if (!isTodayFirstOpen) {
                SharedPrefsAccessor.getInstance().saveLong("last_show_self_screen_ad_dialog_time_", System.currentTimeMillis());

                boolean isNew = UserActivityTracker.isFirstOpenDay();
                boolean isFirstShow = isNew ? screenAd.isShowForTheFirstTime() : screenAd.isOldUserShowForTheFirstTime();
                // 判断今日首次是否允许展示
                if (isFirstShow) {
                    Trace.info(TAG, "showInterstitialAd first check pass，" + (isNew ? "new user" : "old user") + " allow daily first show");
                    return true;
                } else {
                    Trace.error(TAG, "showInterstitialAd first check fail，" + (isNew ? "new user" : "old user") + " isn't allow daily first show");
                    return false;
                }
            }
        }
        Trace.info(TAG, "showInterstitialAd first show check pass，isn't daily first");
        return true;
    }

    /**
     * 检查是否可以展示广告
     *
     * @param activity 当前Activity
     * @param isWarm   是否温启动
     * @param ad       自有广告
     * @return 是否可展示
     */
    private static boolean canShowAd(Activity activity, boolean isWarm, DTOSelfScreenAd ad) {
        // Order matters: checkIntentSource consumes pendingIntent. Gates before it that fail leave
        // the intent for a later call; gates after it find it already consumed.
        if (PrivacyStateManager.isTourist()) {
            Trace.error(TAG, "showInterstitialAd suspend，is tourists");
            return false;
        }
        if (activity == null || activity.isFinishing()) {
            Trace.error(TAG, "showInterstitialAd suspend，activity invalid");
            return false;
        }
        if (!CloudAdManager2.getInstance().isPositionEnabled("screen")) {
            Trace.error(TAG, "screenAd switch close");
            return false;
        }
        if (!checkIntentSource()) {
            Trace.error(TAG, "showInterstitialAd suspend，intentFrom not support");
            return false;
        }
        if (SplashAdManager.isShowing()) {
            Trace.error(TAG, "showInterstitialAd suspend，splash is show");
            return false;
        }
        if (ad == null) {
            Trace.error(TAG, "showInterstitialAd suspend，screenAd is null");
            return false;
        }
        // Warm-only limits: minutes since the last show of any kind (saveShowRecord stamps it on
        // every show), and milliseconds since the last warm request.
        if (isWarm) {
            if (isInWarmSilentPeriod(ad.getWarmInterstitialShowLimit())) {
                Trace.error(TAG, "showInterstitialAd suspend，from warn and in silent period");
                return false;
            }
            if (isInWarmRequestLimit(ad.getWarmRequestShowLimit())) {
                Trace.error(TAG, "showInterstitialAd suspend，from warn and in request limit");
                return false;
            }
        }
        if (ad.isInSilentPeriod()) {
            Trace.error(TAG, "showInterstitialAd suspend，in silent period");
            return false;
        }
        if (!checkFirstShowToday(ad.getId(), ad)) {
            return false;
        }
        // Runs after checkFirstShowToday, so a rejection here still leaves the global first-show
        // key stamped.
        if (!isShowAllowedToday(ad.getId(), ad.getShowInterval(), ad.getShowCount())) {
            Trace.error(TAG, "showInterstitialAd suspend，today can't show");
            return false;
        }
        return true;
    }

    /**
     * 检查是否可以预请求广告
     *
     * @param ad 自有广告数据
     * @return 是否可预请求
     */
    private static boolean canPreRequest(DTOSelfScreenAd ad) {
        // Skips the activity, intent, splash, warm and first-of-day gates, so a preload can run
        // even when a show would later be refused.
        if (PrivacyStateManager.isTourist()) {
            Trace.error(TAG, "preRequestInterstitialAd suspend，is tourists");
            return false;
        }
        if (!AppConfigManager.getInstance().getAppConfig().isInterstitialPreRequest()) {
            Trace.error(TAG, "preRequestInterstitialAd suspend，preRequest switch close");
            return false;
        }
        if (ad == null) {
            Trace.error(TAG, "preRequestInterstitialAd suspend，screenAd is null");
            return false;
        }
        if (!CloudAdManager2.getInstance().isPositionEnabled("screen")) {
            Trace.error(TAG, "preRequestInterstitialAd suspend，screenAd switch close");
            return false;
        }
        if (ad.isInSilentPeriod()) {
            Trace.error(TAG, "preRequestInterstitialAd suspend，in silent period");
            return false;
        }
        if (!isShowAllowedToday(ad.getId(), ad.getShowInterval(), ad.getShowCount())) {
            Trace.error(TAG, "preRequestInterstitialAd suspend，today can't show");
            return false;
        }
        Trace.info(TAG, "preRequestInterstitialAd check pass");
        return true;
    }

    /**
     * A missing stamp reads as 0, making diff huge, so the limit does not apply. With the default
     * 60000 and a request 30 s ago, 30000 < 60000, so the request is blocked.
     */
    private static boolean isInWarmRequestLimit(long warmRequestShowLimit) {
        long lastShowTime = SharedPrefsAccessor.getInstance().getLong("last_request_warm_insert_ad_time", 0L);
        long diff = System.currentTimeMillis() - lastShowTime;
        return diff < warmRequestShowLimit;
    }

    /**
     * 获取当前有效的自有广告数据
     *
     * @return 自有广告对象，若无效返回 null
     */
    public static DTOSelfScreenAd getValidScreenAd() {
        // Only the first screen entry is considered. An invalid config, an empty list or an
        // invalid first entry all yield null.
        DTOSelfScreenAd ad = null;
        DTOAdList selfAdConfig = CloudAdManager2.getInstance().getAdList();
        if (DTOBaseModel.isValidate(selfAdConfig)) {
            List<DTOSelfScreenAd> screenData = selfAdConfig.getScreen();
            if (ListUtils.allNotEmpty(screenData)) {
                ad = screenData.get(0);
                if (!DTOBaseModel.isValidate(ad)) {
                    ad = null;
                }
            }
        }
        return ad;
    }

    /**
     * 创建插屏广告加载监听器。
     *
     * @param screenAd     当前广告数据
     * @param isPreRequest 是否为预请求
     * @param isWarm       是否为温启动
     * @return InterstitialLoadListener 实例
     */
    private static InterstitialLoadListener createLoadListener(DTOSelfScreenAd screenAd, boolean isPreRequest, boolean isWarm) {
        // Here isPreRequest means the show uses a preloaded ad (hasPreLoad in loadAndShow); it
        // labels logs and tracking.
        String tag = isPreRequest ? "preRequest" : "normal";
        return new InterstitialLoadListener() {
            @Override
            public void onClick() {
                Trace.info(getTag(), tag + " onClick");
                // Click, close and error all mark the ad gone and post the home guide dialog
                // event, so that dialog can follow whichever way the ad ends.
                screenAdState = ScreenAd.GONE;
                trackAdAction("click", isPreRequest, isWarm);
                RxBus.getInstance().post(new EventHub.ShowHomeGuideDialogEvent());
            }

            @Override
            public void onClose() {
                Trace.info(getTag(), tag + " onClose");
                screenAdState = ScreenAd.GONE;
                trackAdAction("close", isPreRequest, isWarm);
                RxBus.getInstance().post(new EventHub.ShowHomeGuideDialogEvent());
            }

            @Override
            public void onError(CloudError cloudError) {
                Trace.info(getTag(), tag + " onError");
                screenAdState = ScreenAd.GONE;
                RxBus.getInstance().post(new EventHub.ShowHomeGuideDialogEvent());
                String message = "req_error，isPreRequest：" + isPreRequest;
                WlbLogger.logError("ad_interstitial",
                        cloudError != null ? ErrorReportBuilder.build(message, cloudError.getCode(), cloudError.getMessage()) : message);
            }

            @Override
            public void onLoaded(boolean b) {
                // Only tracks the load; screenAdState and the show records change only in onShow.
                Trace.info(getTag(), tag + " onLoaded");
                trackAdAction("requestSuccess", isPreRequest, isWarm);
            }

            @Override
            public void onShow() {
                Trace.info(getTag(), tag + " onShow");
                screenAdState = ScreenAd.SHOWING;
                // Records on display rather than on load, so daily counts and stamps reflect
                // actual impressions.
                recordShow(screenAd);
                trackAdAction("show", isPreRequest, isWarm);
                WlbLogger.logInfo("ad_interstitial", "ad_result_show");
            }
        };

    }

    /**
     * 获取上次展示广告距今天数。
     *
     * @param pId 广告 ID
     * @return 天数
     */
    public static int getDaysSinceLastShow(int pId) {
        long lastShowTime = SharedPrefsAccessor.getInstance().getLong("last_show_self_screen_ad_dialog_time_" + pId, Long.valueOf(0L));
        return TimeUtils.getDaysSince(new Date(lastShowTime));
    }

    /**
     * 获取今日已展示次数。
     *
     * @param pId 广告 ID
     * @return 展示次数
     */
    public static int getTodayShowCount(int pId) {
        int count = SharedPrefsAccessor.getInstance().getInt("today_show_self_screen_ad_dialog_count_" + pId, 0);
        long lastShowTime = SharedPrefsAccessor.getInstance().getLong("last_show_self_screen_ad_dialog_time_" + pId, 0L);
        // A count left from an earlier day reads as 0 without being rewritten; isShowAllowedToday
        // does the reset write.
        return TimeUtils.isToday(lastShowTime) ? count : 0;
    }

    /**
     * 判断当前广告今日是否可展示。
     *
     * @param pId          广告 ID
     * @param showInterval 展示间隔天数
     * @param showCount    每日展示上限
     * @return 是否可展示
     */
    private static boolean isShowAllowedToday(int pId, int showInterval, int showCount) {
        // If the last show was today, the result is count < cap: cap 3 with count 2 passes, count
        // 3 fails. Otherwise the stored count is reset to 0, and only the day gap is compared to
        // showInterval; showCount is not consulted on that path. For example, interval 2 with the
        // last show 1 day ago fails.
        long lastShowTime = SharedPrefsAccessor.getInstance().getLong("last_show_self_screen_ad_dialog_time_" + pId, 0L);
        int todayShowCount = SharedPrefsAccessor.getInstance().getInt("today_show_self_screen_ad_dialog_count_" + pId, 0);
        if (TimeUtils.isToday(lastShowTime)) {
            return todayShowCount < showCount;
        }
        // 上次展示不在今天，重置今日展示次数
        SharedPrefsAccessor.getInstance().saveInt("today_show_self_screen_ad_dialog_count_" + pId, 0);
        return TimeUtils.getDaysSince(new Date(lastShowTime)) >= showInterval;
    }

    /**
     * 获取广告位 ID
     *
     * @return 广告位 ID
     */
    private static String getAdSlotId() {
        // Prefers the slot id configured in the cloud and falls back to the local ad config's
        // interstitial id.
        return StringUtils.firstNotEmpty(CloudAdManager2.getInstance().getAdId("screen"),
                AdConfigFactory.getInstance().getInterstitialAd());
    }

    /**
     * 判断是否处于温启动插屏展示的沉默期。
     *
     * @param warmInterstitialShowLimit 分钟限制
     * @return 是否在沉默期内
     */
    private static boolean isInWarmSilentPeriod(long warmInterstitialShowLimit) {
        // Minutes become milliseconds: a limit of 30 gives 1,800,000 ms, so a show 10 minutes ago
        // is still inside the period. A limit of 0 never blocks, because diff < 0 is false unless
        // the clock went back.
        long lastShowTime = getLastWarmShowTime();
        long diff = System.currentTimeMillis() - lastShowTime;
        return diff < TimeUnit.MINUTES.toMillis(warmInterstitialShowLimit);
    }

    /**
     * 获取上次温启动广告展示时间戳。
     *
     * @return 时间戳（单位：毫秒）
     */
    public static long getLastWarmShowTime() {
        return SharedPrefsAccessor.getInstance().getLong("last_show_warm_insert_ad_time", 0L);
    }


    /**
     * 尝试展示插屏广告。
     *
     * @param activity 当前 Activity
     * @param isWarm   是否为温启动
     */
    public static void tryShowAd(Activity activity, boolean isWarm) {
        Trace.info(TAG, "ready show，isFromWarm：" + isWarm);
        // The warm flag is stored on the config object because loadAndShow and the listener read
        // it later. A null ad is left for canShowAd to reject.
        DTOSelfScreenAd ad = getValidScreenAd();
        if (ad != null) {
            ad.setWarm(isWarm);
        }
        if (canShowAd(activity, isWarm, ad)) {
            Trace.info(TAG, "show ad check pass，isFromWarm：" + isWarm);
            // needWait true lets the show wait for a preload that is still running.
            loadAndShow(ad, true);
        }

    }

    /**
     * 预请求插屏广告。
     *
     * @param from 请求来源（业务场景）
     */
    public static void preRequestAd(String from) {
        DTOSelfScreenAd screenAd = getValidScreenAd();
        if (canPreRequest(screenAd)) {
            Trace.info(TAG, "preRequest next interstitialAd，from:" + from);
            String adSlotId = getAdSlotId();
            // Set to INIT before the preload starts, so a loadAndShow arriving meanwhile knows it
            // can wait.
            preloadStatus = ScreenAdPreloadStatus.INIT;
            CloudAdManager.preloadInterstitial(adSlotId, new InterstitialPreloadListener() {
                @Override
                public void onError(CloudError cloudError) {
                    Trace.info(getTag(), "preRequest onError");
                    setPreloadStatus(ScreenAdPreloadStatus.FAILED);
                    // The failure path does not touch waitDisposable, so a waiting show proceeds
                    // only when its timer times out.
                    WlbLogger.logError("ad_interstitial", cloudError != null ? ErrorReportBuilder.build("req_error，isPreRequest：true", cloudError.getCode(), cloudError.getMessage()) : "req_error，isPreRequest：true");
                }

                @Override
                public void onLoaded(boolean b) {
                    setPreloadStatus(ScreenAdPreloadStatus.SUCCESS);
                    // A live timer means a show request is waiting, so it is cancelled and the
                    // load runs now. Without one, the ad stays preloaded and the next loadAndShow
                    // sees SUCCESS.
                    if (getWaitDisposable() != null && !getWaitDisposable().isDisposed()) {
                        Trace.info(getTag(), "preRequest onLoaded, cancel wait and show");
                        getWaitDisposable().dispose();
                        setWaitDisposable(null);
                        // Uses the ad captured when the preload started, and passes needWait false
                        // so this call cannot start another wait.
                        requestAndShow(screenAd, false);
                    } else {
                        Trace.info(getTag(), "preRequest onLoaded, isn't need to show");
                    }
                }
            });
        }
    }


    public static void setPendingIntent(Intent intent) {
        pendingIntent = intent;
    }

    /**
     * 发送广告跟踪事件。
     *
     * @param actionType   事件类型（点击、展示等）
     * @param isPreRequest 是否预请求
     * @param isWarm       是否温启动
     */
    private static void sendAdTrackingEvent(String actionType, boolean isPreRequest, boolean isWarm) {
        StatisticsService.send(new EventBuilder()
                .setAction(actionType)
                .setAdSource("zycpAd")
                .setSdk("syhSDK")
                .setRequestType(isPreRequest ? "preRequest" : "normal")
                .setStartType(isWarm ? "warm" : "cold"));
    }

    private static void loadAndShow(DTOSelfScreenAd screenAd, boolean needWait) {
        showRequested = true;
        // A negative limit turns waiting off below. A limit of 0 still goes through the timer and
        // the main-thread hop.
        long waitTimeLimit = AppConfigManager.getInstance().getAppConfig().getWaitPreRequestInterstitialAdTime();
        if (needWait && !AppConfigManager.getInstance().getAppConfig().isInterstitialPreRequest()) {
            Trace.info(TAG, "preRequest cloud switch close, don't wait");
            needWait = false;
        }
        if (needWait && waitTimeLimit < 0) {
            Trace.info(TAG, "cloud config waitPreRequestInterstitialAdTime < 0, don't wait");
            needWait = false;
        }
        // Waits only while a preload is pending (INIT). A null, SUCCESS or FAILED status loads at
        // once.
        if (preloadStatus == ScreenAdPreloadStatus.INIT && needWait) {
            //如果在预请求，设置倒计时等待结果（与预请求共享开关，超时时间单独）

            Trace.info(TAG, "wait preRequest result " + waitTimeLimit + "ms");
            if (waitDisposable != null) {
                waitDisposable.dispose();
            }
            // A single-shot timer delivered on the main thread. On timeout it re-enters with
            // needWait false, so the second pass takes the load branch.
            waitDisposable = Observable.timer(waitTimeLimit, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (waitDisposable != null) {
                            waitDisposable.dispose();
                        }
                        Trace.info(TAG, "wait preRequest result timeout");

                        //等待超时，不再等待预请求，直接请求展示
                        loadAndShow(screenAd, false);
                    });
        } else {
            // SUCCESS means a preload finished. That flag is reported to tracking and the listener
            // as the pre-request marker.
            boolean hasPreLoad = preloadStatus == ScreenAdPreloadStatus.SUCCESS;
            if (hasPreLoad) {
                Trace.info(TAG, "show cached preRequest ad");
            } else {
                Trace.info(TAG, "request ad to show");
            }
            // screenAd is non-null on every path shown: tryShowAd reaches here only after
            // canShowAd's null check, and the preload path passes an ad that canPreRequest
            // checked.
            sendAdTrackingEvent("request", hasPreLoad, screenAd.isWarm());
            WlbLogger.logInfo("ad_interstitial", "req_total");
            String adSlotId = getAdSlotId();
            if (screenAd.isWarm()) {
                // Stamped before the load, so the warm request interval counts from the request
                // whether it loads, fails or shows.
                saveWarmRequestTime();
            }
            CloudAdManager.loadInterstitial(
                    adSlotId,
                    createLoadListener(screenAd, hasPreLoad, screenAd.isWarm()));
        }
    }

    /**
     * Public entry the preload success callback uses to reach loadAndShow.
     */
    public static void requestAndShow(DTOSelfScreenAd ad, boolean needWait) {
        loadAndShow(ad, needWait);
    }

    private static void saveWarmRequestTime() {
        SharedPrefsAccessor.getInstance().saveLong("last_request_warm_insert_ad_time", System.currentTimeMillis());
    }

    public static void recordShow(DTOSelfScreenAd ad) {
        saveShowRecord(ad);
    }

    public static void trackAdAction(String actionType, boolean isPreRequest, boolean isWarm) {
        sendAdTrackingEvent(actionType, isPreRequest, isWarm);
    }

    /**
     * 保存展示记录。
     *
     * @param ad 当前广告数据
     */
    private static void saveShowRecord(DTOSelfScreenAd ad) {
        // A null ad skips the per-id stamp and count, but the warm show stamp below is still
        // written.
        if (ad != null) {
            SharedPrefsAccessor.getInstance().saveLong("last_show_self_screen_ad_dialog_time_" + ad.getId(), System.currentTimeMillis());
            // Increments the stored count without checking its day. isShowAllowedToday resets it
            // to 0 on the first check of a new day.
            int count = SharedPrefsAccessor.getInstance().getInt("today_show_self_screen_ad_dialog_count_" + ad.getId(), 0) + 1;
            SharedPrefsAccessor.getInstance().saveInt("today_show_self_screen_ad_dialog_count_" + ad.getId(), count);
        }
        // Written for cold and warm shows alike, so any show starts the warm silent period.
        SharedPrefsAccessor.getInstance().saveLong("last_show_warm_insert_ad_time", System.currentTimeMillis());
    }


    @Override
    public void onBecameBackground() {
        // Going to background marks the ad gone whatever ad callbacks have or have not arrived.
        screenAdState = ScreenAd.GONE;
    }

    public enum ScreenAd {
        GONE, SHOWING
    }

    public enum ScreenAdPreloadStatus {
        INIT, SUCCESS, FAILED
    }


}
