package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;

/**
 * Screen, window and navigation bar sizes in pixels.
 */
public class ScreenUtil {
    /**
     * Screens less than this tall (in dp) count as small.
     */
    private static final int SMALL_SCREEN_HEIGHT_DP = 600;

    private static DisplayMetrics metrics(Context context) {
        Context target = context != null ? context : AppContext.getContext();
        return target.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The larger side of the screen.
     */
    public static int getScreenSize(Context context) {
        DisplayMetrics dm = metrics(context);
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static boolean isSmallScreen(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm.heightPixels / dm.density < SMALL_SCREEN_HEIGHT_DP;
    }

    /**
     * The full size of the display, system bars included; (0, 0) when it cannot be read.
     */
    public static Point getRealScreenSize() {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics windowMetrics = windowManager.getMaximumWindowMetrics();
                Rect bounds = windowMetrics.getBounds();
                point.set(bounds.width(), bounds.height());
            } else {
                windowManager.getDefaultDisplay().getRealSize(point);
            }
        }
        return point;
    }

    /**
     * The size of the activity's window content area.
     */
    public static int getActivityWidth(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.width() > 0 ? rect.width() : getScreenWidth(activity);
    }

    public static int getActivityHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height() > 0 ? rect.height() : getScreenHeight(activity);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = (context != null ? context : AppContext.getContext()).getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether the device uses an on-screen navigation bar.
     */
    public static boolean hasNavigationBar() {
        Resources resources = AppContext.getContext().getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Whether the window's content stops above the bottom of the screen, i.e. the navigation bar
     * is showing.
     */
    public static boolean isNavigationBarVisible(Window window) {
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.bottom > 0 && getRealScreenSize().y - rect.bottom > 0;
    }

    public static boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) AppContext.getContext().getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }
}
