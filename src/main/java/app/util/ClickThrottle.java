package app.util;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap counts only when enough time has passed since the last tap that
 * counted.
 */
public class ClickThrottle {
    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime;

    /**
     * True when the last counted tap was less than interval ms ago; otherwise this tap counts.
     */
    public static synchronized boolean isThrottled(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isThrottled() {
        return isThrottled(DEFAULT_INTERVAL);
    }

    public static boolean isFastClick() {
        return isThrottled(DEFAULT_INTERVAL);
    }
}
