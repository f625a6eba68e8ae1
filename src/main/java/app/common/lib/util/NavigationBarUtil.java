package app.common.lib.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.util.ScreenUtil;

/**
 * The bottom navigation bar of devices with on-screen keys.
 */
public class NavigationBarUtil {

    private NavigationBarUtil() {
    }

    /**
     * The height of the navigation bar in pixels; 0 when there is none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return ScreenUtil.getNavigationBarHeight(activity);
    }

    /**
     * Lets the window draw behind a transparent navigation bar, so full-screen content reaches the
     * bottom edge; callers move their bottom controls up by getNavigationBarHeight.
     */
    public static void adaptNavigationBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }
}
