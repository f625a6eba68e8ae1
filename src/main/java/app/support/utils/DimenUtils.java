/*
 * Converts density-independent values to pixels and reads the default display's pixel width and
 * height. It returns 0 instead of throwing for a null context or a failed lookup. Both screen
 * methods use the same lookup chain: window service, then default display, then its metrics copied
 * into a new DisplayMetrics. Each public method and the constructor mark one index for each branch
 * taken in the cached array from getProbeFlags.
 */
package app.support.utils;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DimenUtils {
    private static transient boolean[] probeFlags;

    public static int dp2px(Context context, float dpValue) {
        boolean[] flags = getProbeFlags();
        if (context == null) {
            flags[23] = true;
            return 0;
        }
        // Scales by the display density and adds 0.5 before the int cast truncates, which rounds
        // positive results to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so
        // 28 px.
        int i = (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
        flags[24] = true;
        return i;
    }

    public static int getScreenHeight(Context context) {
        boolean[] flags = getProbeFlags();
        if (context != null) {
            flags[1] = true;
            int i;
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                flags[3] = true;
                DisplayMetrics outMetrics = new DisplayMetrics();
                // When the window service or display is missing, getMetrics is never called and
                // the height read below comes from the untouched new DisplayMetrics.
                if (windowManager == null) {
                    flags[4] = true;
                } else {
                    flags[5] = true;
                    Display display = windowManager.getDefaultDisplay();
                    if (display == null) {
                        flags[6] = true;
                    } else {
                        flags[7] = true;
                        display.getMetrics(outMetrics);
                        flags[8] = true;
                    }
                }
                i = outMetrics.heightPixels;
            } catch (Exception e) {
                flags[10] = true;
                // Any exception from the service lookup or from getMetrics is printed and turned
                // into a height of 0, the same result as a null context.
                e.printStackTrace();
                flags[11] = true;
                return 0;
            }
            flags[9] = true;
            return i;
        }
        flags[2] = true;
        return 0;
    }

    public static int getScreenWidth(Context context) {
        boolean[] flags = getProbeFlags();
        if (context != null) {
            flags[12] = true;
            int i;
            try {
                // Same lookup chain as getScreenHeight, reading widthPixels at the end instead;
                // keep the two methods in step when changing either.
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                flags[14] = true;
                DisplayMetrics outMetrics = new DisplayMetrics();
                if (windowManager == null) {
                    flags[15] = true;
                } else {
                    flags[16] = true;
                    Display display = windowManager.getDefaultDisplay();
                    if (display == null) {
                        flags[17] = true;
                    } else {
                        flags[18] = true;
                        display.getMetrics(outMetrics);
                        flags[19] = true;
                    }
                }
                i = outMetrics.widthPixels;
            } catch (Exception e) {
                // As in getScreenHeight, a failure is printed and reported as 0, so callers cannot
                // tell it apart from a missing context.
                flags[21] = true;
                e.printStackTrace();
                flags[22] = true;
                return 0;
            }
            flags[20] = true;
            return i;
        }
        flags[13] = true;
        return 0;
    }

    public DimenUtils() {
        boolean[] flags = getProbeFlags();
        flags[0] = true;
    }

    // Coverage probes recorded for this class.
    private static boolean[] getProbeFlags() {
        boolean[] flags = probeFlags;
        if (flags == null) {
            // Cached after the first call. 25 is one more than the highest index used here (24),
            // so a new branch marker past that needs the count raised.
            flags = Offline.getProbes(-3497057534519338639L, "com/jcc/support/utils/DimenUtils", 25);
            probeFlags = flags;
        }
        return flags;
    }
}
