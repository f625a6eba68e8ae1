package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.core.common.util.StatusBarUtil;

/**
 * Window set-up: transparent pages, dialog windows, the display cutout (notch) and the navigation
 * bar colour.
 */
public class WindowUtils {

    /**
     * A page without a window background of its own (for pages that only pass the user on).
     */
    public static void setupWindow(Activity activity) {
        if (activity != null) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static void setupStatusBar(Activity activity) {
        StatusBarUtil.setTransparent(activity);
    }

    /**
     * Lets the window's own layout size rule, without the default dialog insets.
     */
    public static void fitWindow(Window window) {
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    public static void setNavigationBarColor(Window window, int color) {
        if (window != null) {
            window.setNavigationBarColor(color);
        }
    }

    /**
     * Whether the screen of the page has a display cutout.
     */
    public static boolean hasNotch(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * Lets the dialog's window reach into the cutout area, with the given status bar colour.
     */
    public static void applyNotch(Dialog dialog, int statusBarColor) {
        if (dialog == null || dialog.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(params);
        window.setStatusBarColor(statusBarColor);
    }
}
