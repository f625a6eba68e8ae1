/*
 * A 0×0 marker view added to an ad container to track whether the ad is shown and viewable. Window
 * attach/detach and temporary detach fire onShown/onHidden once per transition, guarded by an
 * atomic flag. While it is marked visible, a WeakHandler on a scheduler looper calls
 * ViewVisibilityChecker every checkIntervalMs. The first viewable result stops polling and hands a
 * ListenerNotifier to the config executor; the notifier reads the listener and config through the
 * static accessors. After that success, only a new setVisible(true) restarts checking.
 */
package com.norvabex.sspsdk.overlay;

import sdk.ad.roll.view.ListenerNotifier;
import sdk.ad.roll.view.ViewVisibilityChecker;
import sdk.ad.roll.view.ViewabilityConfig;
import executor.scheduler.Schedulers2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Visibility track by attach/detach window event, might be inaccurate for only this.
 */
public class VisibilityTrackView extends View implements WeakHandler.MessageCallback {
    // 通用广告可视检测任务.
    private final Handler timerHandler = new WeakHandler(Schedulers2.getEmptyViewLooper(), this);
    /**
     * This starts true, so the first attach or end of a temporary detach reports onShown.
     */
    private final AtomicBoolean detached = new AtomicBoolean(true);

    private final ViewabilityConfig adInfo;
    private VisibilityListener listener;

    /**
     * True while a check message is pending or about to be handled; startTimer and stopTimer read
     * it so the check loop never runs twice at once.
     */
    private boolean timing;
    private boolean visible;

    /**
     * The fixed id and the 0×0 layout params let the view sit in the ad container without taking
     * space.
     */
    public VisibilityTrackView(Context context, ViewabilityConfig adInfo) {
        super(context);
        this.setId(R.id.qy_empty_view_id);
        this.adInfo = adInfo;
        this.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    /**
     * Static accessors for ListenerNotifier, which reports the viewable ad on another thread.
     */
    public static VisibilityListener getListener(VisibilityTrackView view) {
        return view.listener;
    }

    public static ViewabilityConfig getAdInfo(VisibilityTrackView view) {
        return view.adInfo;
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * For example, setVisible(true) while idle starts checking at once, and setVisible(false)
     * while checking removes the pending check. A repeated call with the same value changes
     * nothing.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible && timing) {
            stopTimer();
        } else if (visible && !timing) {
            startTimer();
        }
    }

    private void startTimer() {
        if (visible && !timing) {
            timing = true;
            // The first check is queued with no delay; later checks are spaced by checkIntervalMs.
            timerHandler.sendEmptyMessage(1);
        }
    }

    public void stopTimer() {
        if (timing) {
            timing = false;
            // Passing null removes every pending message on this handler, which breaks the
            // self-rescheduling check chain.
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Each pass either reports a viewable ad or queues the next check, so the chain continues
        // until a success or a stopTimer call.
        if (msg.what == 1) {
            if (visible) {
                // ad state detect.
                if (ViewVisibilityChecker.isViewable(adInfo)) {
                    // Clearing visible before stopTimer keeps attach and focus callbacks from
                    // restarting checks after a success.
                    visible = false;
                    stopTimer();
                    Schedulers2.getConfig().execute(new ListenerNotifier(this));
                } else {
                    // re-check visibility later.
                    timerHandler.sendEmptyMessageDelayed(1, adInfo.checkIntervalMs);
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
        detached.get();
        // getAndSet returns the old value, so onShown fires only on the first attach after a
        // detach, even if the callback repeats.
        if (detached.getAndSet(false)) {
            if (listener != null) {
                listener.onShown();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
        detached.get();
        // onHidden fires only when the view was not already marked detached, so the two callbacks
        // stay strictly in turn.
        if (!detached.getAndSet(true)) {
            if (listener != null) {
                listener.onHidden();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) {
            listener.onWindowFocusChanged(hasWindowFocus);
        }
        // Losing focus pauses the checks. Regaining focus resumes them only if the view is still
        // marked visible.
        if (hasWindowFocus) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        // The end of a temporary detach, for example while a list recycles the view, counts like
        // an attach for timing and onShown.
        startTimer();
        detached.get();
        if (detached.getAndSet(false)) {
            if (listener != null) {
                listener.onShown();
            }
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // The start of a temporary detach counts like a detach: checking stops and onHidden fires
        // once.
        stopTimer();
        detached.get();
        if (!detached.getAndSet(true)) {
            if (listener != null) {
                listener.onHidden();
            }
        }
    }

    /**
     * onShown and onHidden alternate because of the detached flag. onWindowFocusChanged is
     * forwarded on every focus change.
     */
    public interface VisibilityListener {
        /**
         * 可视
         */
        void onShown();

        /**
         * 不可视
         */
        void onHidden();

        /**
         * @param hasWindowFocus 焦点
         */
        void onWindowFocusChanged(boolean hasWindowFocus);

        /**
         * 广告可视检测（有效可看）
         *
         * @param exposureConfig 广告可视检测参数
         */
        void onAdReady(ViewabilityConfig exposureConfig);
    }
}
