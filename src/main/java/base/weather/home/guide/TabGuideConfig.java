package base.weather.home.guide;

import app.prefs.SharedPrefsAccessor;

import com.zalrevio.view.TabMapGuideView;
import com.zalrevio.view.TabTrumpetGuideView;

/**
 * Whether the bottom tab guides (map tab and broadcast "trumpet" tab) are still to be shown: a
 * guide is shown until the user completes it, which its view stores. Once a guide counts as
 * completed, the answer is kept in memory until reset.
 */
public class TabGuideConfig {

    private static boolean mapGuideCompleted;
    private static boolean trumpetGuideCompleted;

    private TabGuideConfig() {
    }

    public static synchronized boolean shouldShowMapGuide() {
        if (!mapGuideCompleted) {
            mapGuideCompleted = SharedPrefsAccessor.getInstance()
                    .getBoolean(TabMapGuideView.KEY_MAP_GUIDE_COMPLETED, false);
        }
        return !mapGuideCompleted;
    }

    public static synchronized boolean shouldShowTrumpetGuide() {
        if (!trumpetGuideCompleted) {
            trumpetGuideCompleted = SharedPrefsAccessor.getInstance()
                    .getBoolean(TabTrumpetGuideView.KEY_TRUMPET_GUIDE_COMPLETED, false);
        }
        return !trumpetGuideCompleted;
    }

    /**
     * Forgets the remembered answers, so the next check reads storage again.
     */
    public static synchronized void reset() {
        mapGuideCompleted = false;
        trumpetGuideCompleted = false;
    }
}
