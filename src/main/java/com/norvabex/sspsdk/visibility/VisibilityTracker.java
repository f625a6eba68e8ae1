package com.norvabex.sspsdk.visibility;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Watches how much of a view is on screen. Every interval it measures the visible share of the
 * view; reaching the ratio reports onFadeIn, dropping below it reports onFadeOut. The first
 * measurement after register always reports.
 */
public class VisibilityTracker {

    /**
     * Told when the tracked view comes into sight or leaves it.
     */
    public interface FadeListener {

        void onFadeOut();

        void onFadeIn();
    }

    private final View view;
    private final float ratio;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect rect = new Rect();
    private FadeListener listener;
    /** 0 unknown, 1 visible, 2 hidden */
    private int state;
    private boolean running;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            check();
            handler.postDelayed(this, interval);
        }
    };

    public VisibilityTracker(View view, float ratio, long interval) {
        this.view = view;
        this.ratio = ratio;
        this.interval = interval;
    }

    /**
     * Starts watching for the listener; a listener set before is replaced.
     */
    public void register(FadeListener listener) {
        this.listener = listener;
        state = 0;
        if (!running) {
            running = true;
            handler.post(checkTask);
        }
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(checkTask);
    }

    private void check() {
        boolean visible = isVisibleEnough();
        int newState = visible ? 1 : 2;
        if (newState == state) {
            return;
        }
        state = newState;
        FadeListener current = listener;
        if (current == null) {
            return;
        }
        if (visible) {
            current.onFadeIn();
        } else {
            current.onFadeOut();
        }
    }

    private boolean isVisibleEnough() {
        if (!view.isShown() || view.getWindowVisibility() != View.VISIBLE) {
            return false;
        }
        long total = (long) view.getWidth() * view.getHeight();
        if (total <= 0 || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visibleArea = (long) rect.width() * rect.height();
        return visibleArea >= ratio * total;
    }
}
