package app.util;

import android.os.SystemClock;

/**
 * Opens the hidden debug entrance: it is complete after a run of quick taps (each within a second
 * of the last) that ends on the settings title. Taps on the About page logo count towards the run.
 */
public class RapidTapDetector {
    private static final int TAPS_NEEDED = 7;
    private static final long MAX_GAP_MS = 1000L;

    private static int count;
    private static long lastTapTime;
    private static boolean complete;

    /**
     * Records a tap; canComplete is true for a tap that may finish the run.
     */
    public static synchronized void recordTap(boolean canComplete) {
        long now = SystemClock.elapsedRealtime();
        count = now - lastTapTime <= MAX_GAP_MS ? count + 1 : 1;
        lastTapTime = now;
        if (canComplete && count >= TAPS_NEEDED) {
            complete = true;
        }
    }

    public static synchronized boolean isComplete() {
        return complete;
    }
}
