/*
 * Drives a splash ad. loadAd checks the creative url, builds a SplashAdView2 and registers this
 * object as its listener. The view then reports readiness through onOverlayAction (state 1), which
 * attaches a visibility tracker with an ImpressionListener and notifies SplashAdManager; any other
 * state reports error 9. onAdEvent tracks clicks, handles skip and click actions and ends the
 * countdown. A main-looper handler counts down once per second while timerRunning is set. The
 * static accessors expose this internal state to the ad.sdk.splash helpers. Call setCallback
 * before loadAd so that a load failure can be reported.
 */
package com.norvabex.sspsdk.splash;

import app.ssp.dispatch.ClickHandler;
import ad.order.AdOrder;
import ad.sdk.splash.ImpressionListener;
import ad.sdk.splash.SkipTask;
import ad.sdk.splash.SplashAdManager;
import ad.sdk.splash.SplashAdView2;
import ad.sdk.splash.SplashLoadCallback;
import ad.event.tracking.AdEventTracker;
import sdk.ad.roll.view.ClickBean;
import sdk.ad.roll.view.ViewabilityConfig;
import executor.scheduler.Schedulers2;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.IQySplash;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.overlay.AdActionListener;
import com.norvabex.sspsdk.overlay.VisibilityTrackView;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Splash ad implementation of IQySplash.
 */
public final class SplashAd2 implements IQySplash, AdActionListener {
    private Context context;
    private SplashCallback callback;
    private IQySplash.IAdInteractionListener adInteractionListener;

    /**
     * Default only; loadAd replaces it with the order's countdown wait.
     */
    private int countdownMillis = 5000;
    private AtomicBoolean timerRunning = new AtomicBoolean(false);
    /**
     * Set to -1 when the ad is skipped or a click is handled.
     */
    private AtomicInteger interactionState = new AtomicInteger(0);

    private AdOrder adData = null;
    private SplashAdView2 splashView = null;
    private QyAdSlot adSlot = null;

    /**
     * Read from the creative's "isSkippable" flag in loadAd, with true as the default.
     */
    private boolean skippable = true;

    public SplashAd2(Context context, @Nullable QyAdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void loadAd(AdOrder adData) {
        // An empty creative url reports failure through onOverlayAction(0) and leaves adData and
        // splashView unset.
        if (WebViewUtils.isEmpty(adData.getDeliverTypeUrl())) {
            Logger.logError("ssp_splash", "creative url is empty.", null);
            onOverlayAction(0);
            return;
        }

        this.adData = adData;
        countdownMillis = adData.getCountDownWaitMs();
        this.adData.setAdFlag(adSlot.isAutoDownloadInLandingPage());

        splashView = new SplashAdView2(context);
        // A close event is honored only when this is true or the countdown has already reached
        // zero.
        skippable = adData.getCreativeObject().optBoolean("isSkippable", true);
        splashView.bind(adData, skippable, adSlot);
        splashView.setListener(this);
    }

    public void setCallback(SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOverlayAction(int state) {
        // Only state 1 counts as ready. It adds a hidden VisibilityTrackView to the splash view
        // and starts checking at once through setVisible(true).
        if (1 == state) {
            // add listener for ad onShow/onHidden.
            final ViewabilityConfig adInfo = new ViewabilityConfig.ViewabilityConfigBuilder()
                    .withView(splashView).build();
            final VisibilityTrackView emptyTrackView = new VisibilityTrackView(context, adInfo);
            splashView.addView(emptyTrackView);
            emptyTrackView.setListener(new ImpressionListener(this));
            emptyTrackView.setVisible(true);
        }
        if (callback != null) {
            // The callback must be a SplashLoadCallback; the cast throws ClassCastException for
            // any other SplashCallback.
            SplashLoadCallback loadCallback = (SplashLoadCallback) callback;
            // Success also needs a built splash view, so a ready state before loadAd succeeds is
            // reported as error 9.
            if (state == 1 && getSplashView() != null) {
                SplashAdManager.notifyLoaded(loadCallback.owner, this);
            } else {
                loadCallback.owner.notifyError(9);
            }
        }
    }

    @Override
    @NonNull
    public Map<String, String> getAdExtra() {
        // This needs a successful loadAd first, because adData stays null until then.
        return adData.getAdExtras();
    }

    @Override
    public View getSplashView() {
        return splashView;
    }

    @Override
    public void setSplashInteractionListener(@NonNull IAdInteractionListener interactionListener) {
        adInteractionListener = interactionListener;
    }

    @Override
    public void onAdEvent(ClickBean clickBean) {
        interactionState.get();

        ClickArea creativeType = clickBean.getCreativeType();
        if (ClickArea.CLOSE.equals(creativeType)) {
            // A close event that is not allowed returns here without any tracking, so the
            // countdown keeps running.
            if (skippable || countdownMillis <= 0) {
                interactionState.set(-1);
                // Removing pending ticks stops the countdown, so onAdTimeOver cannot fire after
                // the skip.
                countdownHandler.removeCallbacksAndMessages(null);

                if (adInteractionListener != null) {
                    // The skip task is posted to the main-looper handler instead of running
                    // inline, so it runs after the current event returns.
                    countdownHandler.post(new SkipTask(this));
                }

                AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_CLICK,
                        CommonUtils.buildClickParams(clickBean, splashView));
            }
        } else {
            AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_CLICK,
                    CommonUtils.buildClickParams(clickBean, splashView));
            // 内部组件处理行为内容
            int handledResult = ClickHandler.handleClick(context, adData, clickBean);
            // A result of -1 is treated as not handled: the countdown continues and onAdClick is
            // not called. Any other result stops the countdown, and 4 also dispatches a deeplink
            // event.
            if (handledResult != -1) {
                if (handledResult == 4) {
                    AdEventTracker.getInstance().dispatchAdEvent(adData,
                            AdEvent.AD_EVENT_DEEPLINK, null);
                }

                interactionState.set(-1);
                countdownHandler.removeCallbacksAndMessages(null);

                if (adInteractionListener != null) {
                    adInteractionListener.onAdClick();
                }
            }
        }
    }

    // 倒计时
    private final Handler countdownHandler = new Handler(Schedulers2.getMainLooper()) {
        // Each tick takes 1000 ms off only while timerRunning is set, then shows the whole seconds
        // left. From 5000 the display goes 4, 3, 2, 1, 0, and onAdTimeOver fires on the fifth
        // tick; from 2500 it goes 1, then 0, and fires at −500. While timerRunning is false, ticks
        // keep rescheduling without counting down.
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (timerRunning.get() && splashView != null) {
                countdownMillis -= 1000;
                splashView.updateCountdown(countdownMillis / 1000);
            }
            if (countdownMillis > 0) {
                // Removing queued ticks before sending the next one keeps at most one tick
                // pending, even if extra messages were posted.
                countdownHandler.removeMessages(1);
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // After the time runs out, all queued messages and posted tasks are cleared, so
                // onAdTimeOver fires once per countdown.
                countdownHandler.removeCallbacksAndMessages(null);
                if (adInteractionListener != null) {
                    adInteractionListener.onAdTimeOver();
                }
            }
        }
    };

    // Accessors for the splash's listeners and tasks in ad.sdk.splash.
    public static IQySplash.IAdInteractionListener getAdInteractionListener(SplashAd2 ad) {
        return ad.adInteractionListener;
    }

    public static AtomicBoolean getTimerRunning(SplashAd2 ad) {
        return ad.timerRunning;
    }

    public static AtomicInteger getInteractionState(SplashAd2 ad) {
        return ad.interactionState;
    }

    public static Handler getCountdownHandler(SplashAd2 ad) {
        return ad.countdownHandler;
    }

    public static SplashAdView2 getSplashContainer(SplashAd2 ad) {
        return ad.splashView;
    }

    public static AdOrder getAdData(SplashAd2 ad) {
        return ad.adData;
    }

    public static QyAdSlot getAdSlot(SplashAd2 ad) {
        return ad.adSlot;
    }

    /**
     * Splash 广告回调
     */
    public interface SplashCallback {
    }

}
