package app.core.common.util;

import android.app.Activity;

import com.melvinex.core.framework.AppStateMonitor;

/**
 * Static access to the activity in front, as seen by AppStateMonitor.
 */
public class ActivityTracker {

    private ActivityTracker() {
    }

    /**
     * The last resumed activity that is not yet destroyed; null before AppStateMonitor.init or
     * when there is none.
     */
    public static Activity getTopActivity() {
        return AppStateMonitor.getInstance().getTopActivity();
    }
}
