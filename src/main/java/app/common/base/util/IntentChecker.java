package app.common.base.util;

import android.content.Context;
import android.os.Build;

/**
 * Whether vendor settings screens may be looked up at all.
 */
public class IntentChecker {

    private IntentChecker() {
    }

    /**
     * True when there is a context with a package manager and the system is Android 4.4 or later,
     * where vendors first had their own floating window permission screens.
     */
    public static boolean isSupported(Context context) {
        return context != null
                && context.getPackageManager() != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
