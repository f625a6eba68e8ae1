/*
 * Shows a launch splash ad and drives the whole flow from request to dismissal. loadAd resets the
 * per-request flags, starts two timers and hands a callback object to CloudAdManager.loadSplash.
 * The SDK callbacks update the shared flags, send statistics, control the skip button and call
 * ISplashAdListener. finishSplash is the single exit path, reached on error, on close, on the
 * max-stay timeout or on resume. onPause and onResume stop and restart the max-stay timer so that
 * paused time is not counted, and they hold back finishing until the host is resumed.
 */
package com.zalrevio.homepage.splash;

import app.log.ErrorReportBuilder;
import app.log.WlbLogger;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.AppContext;
import app.util.DensityUtil;
import app.common.lib.util.NavigationBarUtil;
import app.util.ScreenUtil;
import ad.launch.config.CloudAdManager2;
import app.bootstrap.CloudAdController;
import app.splash.SplashAdManager;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvinex.core.framework.BaseFrameLayout;
import com.melvinex.core.utils.Trace;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.splash.ISplash;
import com.zalbevan.protocol.sdk.splash.SplashLoadExpandListener;
import com.zalbevan.shell.sdk.splash.SplashRequestParam;
import com.zalrevio.R;
import com.zalrevio.appstart.LaunchSpeedHelper;
import com.zalrevio.midware.advertise.launchads.DTOSplashAd;
import com.talrelin.ads.CloudAdManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 开屏广告
 */
public class SplashAdView extends BaseFrameLayout {

    public static final String LOG_TAG = "SplashAdView";

    // 最大停留时长保护
    private Disposable maxStayDisposable;
    // 是否双开屏
    private boolean doubleSplash;
    // 请求超时监控
    private Disposable requestTimeoutDisposable;
    // 请求开始时间
    private long requestStartTime;
    // 是否请求失败
    private boolean requestFailed;
    // 是否请求成功
    private boolean requestSucceeded;
    // 广告是否已关闭
    private boolean splashFinished;

    @BindView(R.id.root_container)
    public View mRootContainerView;       // 根容器
    @BindView(R.id.ad_container)
    public FrameLayout mLayoutAdParent;  // 广告容器
    @BindView(R.id.ad_skip_container)
    public FrameLayout mLayoutAdSkipContainer;   // 广告跳过容器
    @BindView(R.id.ad_skip)
    public LinearLayout mLayoutAdSkip;           // 广告跳过
    @BindView(R.id.ll_skip_bg)
    public LinearLayout mLayoutAdSkipBg;           // 广告跳过背景
    @BindView(R.id.ad_count_down)
    public TextView mTvCountDown;                // 广告倒计时
    @BindView(R.id.ad_count_down_text)
    public TextView mTvCountDownText;
    @BindView(R.id.ad_count_down_divider)
    public View mTvCountDownDivider;    // 分隔线

    // 是否热启动
    private boolean hotStart;
    // 开屏配置id
    private String openScreenConfig;
    // 开屏流程监听器
    private ISplashAdListener listener;
    // 开始停留时间
    private long startTime;
    // 已停留时长（不含暂停时间）
    private long stayElapsed;
    // 开屏流程是否已结束
    private boolean flowEnded;

    /**
     * Receives an Activity because loadAd and onInitializeCompleted cast getContext() to Activity.
     */
    public SplashAdView(Activity context) {
        super(context);
    }

    /**
     * 广告底部logo区域高度
     *
     * @return  logo区域高度
     */
    private static int getAdLogoHeight() {
        // Height reserved below the ad, subtracted in getAvailableHeight.
        return DensityUtil.dp2px(125.0F);
    }

    /**
     * 广告位宽度
     *
     * @return  广告位宽度
     */
    public static int getAdWidth() {
        return ScreenUtil.getScreenWidth(AppContext.getContext());
    }

    /**
     * 请求开屏广告
     *
     * @param adDelegate 开屏流程监听器
     * @param hotStart   是否热启动
     */
    public void loadAd(ISplashAdListener adDelegate, boolean hotStart) {
        // 初始化数据
        startTime = 0;
        // Every flag is reset so that a repeated loadAd on the same view starts clean; startTime =
        // 0 makes the first max-stay arming use the full limit.
        doubleSplash = false;
        requestSucceeded = false;
        splashFinished = false;
        requestFailed = false;
        stayElapsed = 0;
        flowEnded = false;
        requestStartTime = System.currentTimeMillis();
        // 更新启动方式
        this.listener = adDelegate;
        this.hotStart = hotStart;

        // Log tags are chosen by start type: warm for a hot start, cold otherwise.
        WlbLogger.logInfo(hotStart ? "ad_splash_warm" : "ad_splash_cold", "req_total");

        // 启动速度统计
        LaunchSpeedHelper.endStage("TQ2-发起请求", !hotStart, openScreenConfig);
        LaunchSpeedHelper.beginStage("TQ3-广告请求", !hotStart);

        // 广告请求
        trackEvent("request");

        // 最大停留时长保护
        startMaxStayTimer();
        // 请求超时监控
        startRequestTimeoutCheck(DTOSplashAd.getRequestTime());

        int requestTimeLimit = DTOSplashAd.getRequestTime();
        int requestAdRenderTimeLimit = DTOSplashAd.getRequestTimeWithRender();

        boolean doubleSplashEnable = DTOSplashAd.getDoubleSplashEnable();

        // 开屏配置
        SplashRequestParam.Builder builder = new SplashRequestParam.Builder();
        builder.setActivity((Activity) getContext())
                .setAdContainer(mLayoutAdParent)
                .setSkipContainer(mLayoutAdSkipContainer)
                .setAdSize(getAdWidth(), getAvailableHeight(((Activity) getContext()).getWindow()))
                .setStartType(hotStart ? SplashRequestParam.HOT : SplashRequestParam.COLD);

        // A limit of 0 or less leaves the builder's request timeout unset.
        if (requestTimeLimit > 0) {
            // 超时时间限制
            builder.setRequestTimeout(requestTimeLimit);
            Trace.info(LOG_TAG, "请求到请求成功时长限制：" + requestTimeLimit + "毫秒");
        }

        if (requestAdRenderTimeLimit > 0) {
            // 渲染时长限制
            builder.setRenderTimeout(requestAdRenderTimeLimit);
            Trace.info(LOG_TAG, "请求到原始曝光时长限制：" + requestAdRenderTimeLimit + "毫秒");
        }

        Trace.info(LOG_TAG, "双开屏开启：" + doubleSplashEnable);
        // 双开屏配置
        builder.setDoubleSplashEnable(doubleSplashEnable);

        // The config id is stored for the launch-speed stages and passed to the SDK only when it
        // is not empty.
        String configId = CloudAdManager2.getInstance().getAdId("openScreen");
        this.openScreenConfig = configId;
        // 开屏配置id
        if (!TextUtils.isEmpty(configId)) {
            builder.setConfigId(configId);
        }

        // Push and interstitial ads are updated with false while the splash is requested;
        // finishSplash updates them with true once it gets past its pause and visibility checks.
        CloudAdController.getInstance().updatePushAd(false, "splash request");
        CloudAdController.getInstance().updateInterstitialAd(false, "splash request");

        CloudAdManager.loadSplash(builder.build(), hotStart, new SplashLoadExpandListener() {

            // Counts real exposures in double-splash mode: 1 is the first ad and 2 the second, and
            // onClick reuses the value to name the ad.
            private int showCount = 0;
            // 是否支持自定义跳过
            private boolean skipSupported = true;

            @Override
            public void onDoubleSplash(boolean enable) {
                // Re-arming here switches the protection to the double-splash limit, less the
                // active time already spent; cancelMaxStayTimer inside startMaxStayTimer first
                // adds that time to stayElapsed.
                doubleSplash = enable;
                if (doubleSplash) {
                    // 开始超时时长保护
                    startMaxStayTimer();
                }
            }

            @Override
            public void onLoad(ISplash adInfo) {
                // Marks success so onRequestTimeout will not log a missing callback.
                requestSucceeded = true;
                trackEvent("requestSuccess");
                if (doubleSplash) {
                    Trace.info(LOG_TAG, "双开屏广告1 load成功");
                    trackEventWithColumn("requestSuccess", "双开屏");
                    trackAdEvent("requestSuccess", "双开屏", "开屏1");
                } else {
                    Trace.info(LOG_TAG, "单开屏广告 load成功");
                    trackEventWithColumn("requestSuccess", "单开屏");
                }
            }

            @Override
            public void onCustomSkipButton(boolean support) {
                Trace.info(LOG_TAG, (doubleSplash ? "双开屏广告" :
                        "单开屏广告") + "，是否支持自定义跳过按钮：" + support);
                skipSupported = support;
                if (!skipSupported) {
                    mLayoutAdSkip.setVisibility(GONE);
                }
            }

            @Override
            public void onPresent() {
                if (SplashAdView.this.hotStart) {
                    WlbLogger.logInfo("ad_splash_warm", "ad_result_show");
                } else {
                    WlbLogger.logInfo("ad_splash_cold", "ad_result_show");
                }
                // Visibility follows skipSupported, so an earlier onCustomSkipButton(false) keeps
                // the button hidden.
                mLayoutAdSkip.setVisibility(skipSupported ? VISIBLE : GONE);
            }

            @Override
            public void onShow() {
                mLayoutAdSkip.setVisibility(skipSupported ? VISIBLE : GONE);
                trackEvent("show");
                boolean notifyMainPage;
                if (doubleSplash) {
                    showCount++;
                    Trace.info(LOG_TAG, "双开屏广告，真实曝光：" + showCount);
                    trackEventWithColumn("show", "双开屏");
                    trackAdEvent("show", "双开屏", "开屏" + showCount);
                    // 双开屏，首次展示通知主页面开始加载
                    notifyMainPage = showCount == 1;
                    if (notifyMainPage) {
                        Trace.info(LOG_TAG, "双开屏广告，第一个开屏，通知主页面开始加载");
                    }
                } else {
                    Trace.info(LOG_TAG, "单开屏广告，真实曝光");
                    trackEventWithColumn("show", "单开屏");
                    // 单开屏，首次展示通知主页面开始加载
                    notifyMainPage = true;
                    Trace.info(LOG_TAG, "单开屏广告，通知主页面开始加载");
                }

                if (notifyMainPage) {
                    LaunchSpeedHelper.endStage("TQ3-广告请求",
                            !SplashAdView.this.hotStart, openScreenConfig);
                    LaunchSpeedHelper.beginStage("TQ4-广告展现",
                            !SplashAdView.this.hotStart);

                    if (listener != null) {
                        listener.onSplashAdPresent();
                    }
                    // +1 开屏展示次数
                    SplashAdManager.increaseShowCount();
                    // 更新最近展示时间
                    SplashAdManager.recordShowTime();
                }
            }

            @Override
            public void onError(CloudError adError) {
                // Set before finishSplash so that if the host is paused, onResume sees the failure
                // and finishes later.
                requestFailed = true;
                String errorReportInfo = "req_error";
                if (adError != null) {
                    errorReportInfo = ErrorReportBuilder.buildError(errorReportInfo, adError.getCode(), adError.getMessage());
                }

                WlbLogger.logError(SplashAdView.this.hotStart ? "ad_splash_warm" : "ad_splash_cold", errorReportInfo);

                if (doubleSplash) {
                    Trace.info(LOG_TAG, "双开屏广告，出错");
                    trackEventWithColumn("requestFail", "双开屏");
                } else {
                    Trace.info(LOG_TAG, "单开屏广告，出错");
                    trackEventWithColumn("requestFail", "单开屏");
                }
                trackEvent("requestFail");
                if (listener != null) {
                    listener.onSplashAdFailed();
                }

                // 结束开屏广告流程
                finishSplash("error");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (skipSupported) {
                    mTvCountDownDivider.setVisibility(VISIBLE);
                    // Whole seconds, rounded down: 4999 ms left shows as 4.
                    mTvCountDown.setText(String.valueOf(millisUntilFinished / 1000));
                } else {
                    // Repeated on each tick, so the skip button stays hidden if something made it
                    // visible again.
                    mLayoutAdSkip.setVisibility(GONE);
                }
            }

            @Override
            public void onSecondLoad(ISplash adInfo) {
                Trace.info(LOG_TAG, "双开屏广告2 load成功");
                // The second ad of a double splash sets no flag, because requestSucceeded was
                // already set by onLoad.
                trackEvent("requestSuccess");
                trackEventWithColumn("requestSuccess", "双开屏");
                trackAdEvent("requestSuccess", "双开屏", "开屏2");
            }

            @Override
            public void onClick() {
                if (doubleSplash) {
                    Trace.info(LOG_TAG, "双开屏广告，点击" + showCount);
                    trackEventWithColumn("click", "双开屏");
                    trackAdEvent("click", "双开屏", "开屏" + showCount);
                } else {
                    Trace.info(LOG_TAG, "单开屏广告，点击");
                    trackEventWithColumn("click", "单开屏");
                }
                trackEvent("click");
            }

            @Override
            public void onClose() {
                // Set before finishSplash so that a close during pause is finished by onResume.
                splashFinished = true;
                if (doubleSplash) {
                    Trace.info(LOG_TAG, "双开屏广告，关闭");
                    trackEventWithColumn("close", "双开屏");
                } else {
                    Trace.info(LOG_TAG, "单开屏广告，关闭");
                    trackEventWithColumn("close", "单开屏");
                }
                trackEvent("close");
                // 关闭
                finishSplash("close");
            }
        });
    }

    /**
     * Runs when the max-stay timer is subscribed, so the active time counted by cancelMaxStayTimer
     * starts at arming.
     */
    private void recordStartTime(Disposable disposable) throws Exception {
        startTime = System.currentTimeMillis();
    }

    /**
     * 获取广告可用高度
     */
    public static int getAvailableHeight(Window window) {
        // The real screen height is used when it is available; otherwise the screen height from
        // ScreenUtil is used.
        Point point = ScreenUtil.getRealScreenSize();
        int height;
        if (point.y > 0) {
            height = point.y;
        } else {
            height = ScreenUtil.getScreenHeight(AppContext.getContext());
        }
        // The visible navigation bar is subtracted only below API 28. For example, 2340 px with a
        // visible 126 px bar and 375 px of logo area leaves 1839 px.
        if (window != null && Build.VERSION.SDK_INT < 28 && ScreenUtil.hasNavigationBar()) {
            // 导航栏显示时减去导航栏高度
            if (ScreenUtil.isNavigationBarVisible(window)) {
                height -= ScreenUtil.getNavigationBarHeight(AppContext.getContext());
            }
        }
        height -= getAdLogoHeight();
        return height;
    }

    /**
     * 结束开屏广告
     *
     * @param reason 关闭原因
     */
    private void finishSplash(String reason) {
        // 上报开屏耗费时间统计
        reportSpendTime(reason);
        // This and reportSpendTime run even when the steps below stop early, so a finish that
        // onResume later retries reports the spent time again with reason "resume".
        SplashAdManager.setShowing(false);
        // While paused, flowEnded stays false so onResume can call finishSplash again.
        if (fragmentPaused) {
            Trace.error(LOG_TAG, "中止结束开屏广告流程，Fragment pause");
            return;
        }
        // Set before the visibility check, so a view that is already hidden still counts as ended
        // and onResume will not restart the timer.
        flowEnded = true;
        // On a cold start the first full finish sets the view to GONE, so a later finishSplash
        // call stops here.
        if (getVisibility() != VISIBLE) {
            Trace.error(LOG_TAG, "中止结束开屏广告流程，已不可见");
            return;
        }

        CloudAdController.getInstance().updatePushAd(true, "splash finish");
        CloudAdController.getInstance().updateInterstitialAd(true, "splash finish");

        if (listener == null) {
            Trace.error(LOG_TAG, "中止结束开屏广告流程，监听为空");
            return;
        }
        Trace.info(LOG_TAG, "开始结束开屏广告流程，是否热启动开屏：" + hotStart);

        LaunchSpeedHelper.endStage("TQ4-广告展现",
                !hotStart, openScreenConfig);

        // 取消广告最大停留时长保护
        cancelMaxStayTimer();
        // 取消广告请求超时监控
        cancelRequestTimeoutCheck();

        if (getContext() instanceof Activity) {
            LaunchSpeedHelper.onPageResume((Activity) getContext());
        }

        // 直接结束广告流程
        Trace.info(LOG_TAG, "直接结束开屏广告流程");
        // Only a cold start hides this view and schedules a preload of the next splash ad 10 s
        // later; on a hot start the visibility is left to the listener.
        if (!hotStart) {
            // 开屏广告预加载
            io.reactivex.Observable.timer(10000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> onDelayedHide(t));
            setVisibility(GONE);
        }
        // onSplashAdHide is always called before onSplashDestroy.
        listener.onSplashAdHide();
        listener.onSplashDestroy();
    }

    /**
     * splash关闭10s后延时请求开屏广告
     */
    private void onDelayedHide(Long aLong) throws Exception {
        SplashAdManager.preloadSplashAd(getContext());
    }

    /**
     * Diagnostic only: the flow continues and the max-stay timer stays responsible for ending it.
     */
    private void onRequestTimeout(Long aLong) throws Exception {
        if (!requestFailed && !requestSucceeded) {
            Trace.error(LOG_TAG, "超过请求超时时长后未收到请求成功或失败回调");
            WlbLogger.logInfo(doubleSplash ? (hotStart ? "hot_double_splash_no_callback" : "cold_double_splash_no_callback") : (hotStart ? "hot_single_splash_no_callback" : "cold_single_splash_no_callback"), "splash");
        }
    }

    /**
     * Runs when the active stay time reaches the limit; the listener is told about the overrun
     * before finishSplash("protect") runs.
     */
    private void onMaxStayTimeout(Long aLong) throws Exception {
        Trace.error(LOG_TAG, "强行结束开屏流程");
        // 上报开屏超时
        reportTimeout();
        // 开屏超时
        if (listener != null) {
            listener.onSplashAdOverTime();
        }
        finishSplash("protect");
    }

    /**
     * 取消请求超时监控
     */
    private void cancelRequestTimeoutCheck() {
        if (requestTimeoutDisposable != null) {
            requestTimeoutDisposable.dispose();
            requestTimeoutDisposable = null;
        }
    }


    /**
     * Writes startTime, the same field the max-stay timer measures from; loadAd calls this right
     * after arming that timer.
     */
    private void recordRequestStartTime(Disposable disposable) throws Exception {
        startTime = System.currentTimeMillis();
    }

    /**
     * 取消广告最大停留时间保护
     */
    private void cancelMaxStayTimer() {
        if (maxStayDisposable != null) {
            Trace.info(LOG_TAG, "取消最大停留时长保护");
            // Adds the time since the last arming to stayElapsed. startTime is not cleared here,
            // and the next arming overwrites it in doOnSubscribe.
            if (startTime != 0) {
                stayElapsed += System.currentTimeMillis() - startTime;
            }
            maxStayDisposable.dispose();
            maxStayDisposable = null;
        }
    }

    /**
     * 启动广告最大停留时间保护
     */
    private void startMaxStayTimer() {
        // 取消上一阶段超时监控
        cancelMaxStayTimer();

        // This is the limit for the current mode. When startTime is set, the active time spent
        // under earlier armings (paused time excluded) is subtracted. For example, a 5000 ms limit
        // armed again after 2000 ms of active time waits 3000 ms. If the elapsed time reaches or
        // exceeds the limit, the full limit is used again.
        long timeLimit = DTOSplashAd.getSplashMaxTimeLimit(doubleSplash);
        // The block below is skipped on the first arming after loadAd, because startTime is still
        // 0 then.
        if (startTime != 0) {
            Trace.info(LOG_TAG, "最大停留时长保护校准start，time:" + timeLimit + "毫秒");
            long interval = stayElapsed;
            if (interval > 0) {
                // 间隔大于0才校准
                long newTimeLimit = timeLimit - interval;
                if (newTimeLimit > 0) {
                    // 新时间大于0才处理
                    timeLimit = newTimeLimit;
                }
            }
            Trace.info(LOG_TAG, "最大停留时长保护校准end，time:" + timeLimit + "毫秒");
        }

        // 启动超时监控
        Trace.info(LOG_TAG, "开启最大停留时长保护：" + timeLimit + "毫秒，双开屏：" + doubleSplash);
        // The timer result is observed on the main thread, so onMaxStayTimeout and finishSplash
        // touch views and flags on the UI thread.
        maxStayDisposable = io.reactivex.Observable.timer(timeLimit, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                // 记录开始时间
                .doOnSubscribe(disposable -> recordStartTime(disposable))
                // 强行结束流程
                .subscribe(t -> onMaxStayTimeout(t));
    }

    /**
     * Plain event: dimension and ext are left null.
     */
    private void trackEvent(String eventId) {
        trackAdEvent(eventId, null, null);
    }

    /**
     * 统计开屏流程耗时
     *
     * @param reason 关闭原因
     */
    private void reportSpendTime(String reason) {
        // 开屏请求到结束耗时统计
        String spendTimeEvent = doubleSplash ? (hotStart ? "hot_double_splash_spend_time" : "cold_double_splash_spend_time")
                : (hotStart ? "hot_single_splash_spend_time" : "cold_single_splash_spend_time");
        // The reason is added to the event name, for example
        // "cold_single_splash_spend_time_close".
        spendTimeEvent += "_" + reason;
        long currentTime = System.currentTimeMillis();
        long newTime = currentTime - requestStartTime;
        // Measured from requestStartTime in loadAd and rounded down to whole seconds: 3499 ms
        // gives "3".
        String value = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(newTime));
        Trace.info(LOG_TAG, "开屏流程耗费：" + spendTimeEvent + " " + value + "秒");

        WlbLogger.logInfo(spendTimeEvent, ErrorReportBuilder.concat("splash", value));
    }

    private void reportTimeout() {
        String prefix = doubleSplash
                ? (hotStart ? "hot_double_splash_timeout" : "cold_double_splash_timeout")
                : (hotStart ? "hot_single_splash_timeout" : "cold_single_splash_timeout");
        WlbLogger.logInfo(prefix, "splash");

        // Every max-stay timeout also sends a "trigger" event, in addition to the prefixed log
        // entry.
        StatisticsService.send(new EventBuilder()
                .eventId("trigger")
                .cd("defaultDuration")
                .p1("enterApp"));
    }

    private void trackEventWithColumn(String eventId, String dimension) {
        trackAdEvent(eventId, dimension, null);
    }

    /**
     * All ad events share category kpAd; p3 gives the start type, p4 single or double splash, and
     * p5 which ad ("开屏1" or "开屏2").
     */
    private void trackAdEvent(String eventId, String dimension, String ext) {
        StatisticsService.send(new EventBuilder()
                .eventId(eventId)
                .cd("kpAd")
                .p2("syhSDK")
                .p3(hotStart ? "hotstart" : "coldstart")
                .p4(dimension)
                .p5(ext));
    }

    /**
     * 启动请求超时时间检查
     *
     * @param limit 超时时长
     */
    private void startRequestTimeoutCheck(long limit) {
        // 比限制的超时时间多1s作为广告请求超时时长
        limit += 1000;
        Trace.info(LOG_TAG, "监控超过请求超时时长是否会请求成功或失败：" + limit);
        requestTimeoutDisposable = io.reactivex.Observable.timer(limit, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                // 记录开始时间
                .doOnSubscribe(disposable -> recordRequestStartTime(disposable))
                // 超时回调
                .subscribe(t -> onRequestTimeout(t));
    }

    /**
     * 监听
     */
    public interface ISplashAdListener {
        /**
         * 广告展示出来了
         */
        void onSplashAdPresent();

        /**
         * 广告隐藏了
         */
        void onSplashAdHide();

        /**
         * 广告销毁了
         */
        void onSplashDestroy();

        /**
         * 广告失败
         */
        void onSplashAdFailed();

        /**
         * 广告超时
         */
        void onSplashAdOverTime();
    }

    /**
     * Only the max-stay timer is cancelled; the request-timeout timer and the preload timer keep
     * running.
     */
    public void destroyAd() {
        Trace.info(LOG_TAG, "生命周期：销毁");
        cancelMaxStayTimer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Trace.info(LOG_TAG, "生命周期：脱离视窗");
    }

    @Override
    public void onInitializeCompleted(View inflatedParentView) {
        // 适配底部虚拟按键的机型
        int navigationBarHeight = NavigationBarUtil.getNavigationBarHeight((Activity) getContext());
        // Only devices that report a navigation bar move the skip button up by the bar height.
        if (navigationBarHeight > 0) {
            NavigationBarUtil.adaptNavigationBar((Activity) getContext());
            // 跳过按钮上移导航栏高度
            if (mLayoutAdSkip.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLayoutAdSkip.getLayoutParams();
                layoutParams.bottomMargin = navigationBarHeight;
                mLayoutAdSkip.setLayoutParams(layoutParams);
            }
        }

        // Android 9 以下设置开屏背景
        boolean bgTrans = Build.VERSION.SDK_INT < 28;
        if (bgTrans) {
            mRootContainerView.setBackgroundResource(R.drawable.splash_bg);
        }

        // A click listener makes the root clickable, so taps on empty areas are used up here
        // instead of reaching views underneath.
        inflatedParentView.setOnClickListener(view -> {
            // 视图拦截
        });
    }

    /**
     * True between onPause and onResume; it makes finishSplash stop before marking the flow ended.
     */
    private boolean fragmentPaused;

    public void onPause() {
        Trace.info(LOG_TAG, "生命周期：暂停");
        fragmentPaused = true;
        // Cancelling adds the active time to stayElapsed, so the paused period is not counted
        // against the limit.
        cancelMaxStayTimer();
    }

    public void onResume() {
        Trace.info(LOG_TAG, "生命周期：可见");
        fragmentPaused = false;
        if (flowEnded) {
            return;
        }
        // A close or failure that came in while paused is finished now. Otherwise the timer is
        // re-armed with the remaining time, unless it is still running.
        if (splashFinished || requestFailed) {
            finishSplash("resume");
        } else if (maxStayDisposable == null) {
            startMaxStayTimer();
        }
    }

    @Override
    public int getInflatedLayout() {
        // Also provides the views bound by the @BindView fields.
        return R.layout.fragment_cover;
    }
}
