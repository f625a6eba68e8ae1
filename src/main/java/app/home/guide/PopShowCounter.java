package app.home.guide;

import app.prefs.SharedPrefsAccessor;

/**
 * How many times the home pop-up guide has been shown on this install (sent with its show event).
 */
public class PopShowCounter {

    private static final String KEY_SHOW_COUNT = "home_pop_guide_show_count";

    public static int getShowCount() {
        return SharedPrefsAccessor.getInstance().getInt(KEY_SHOW_COUNT, 0);
    }

    /** Counts one more show of the guide. */
    public static void recordShow() {
        SharedPrefsAccessor.getInstance().saveInt(KEY_SHOW_COUNT, getShowCount() + 1);
    }
}
