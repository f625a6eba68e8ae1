package app.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar: a page draws under a transparent status bar, chooses dark or light status bar
 * icons, and its views make room for the bar (a placeholder view of the bar's height, or top
 * padding).
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The window draws its content under a transparent status bar.
     */
    public static void setTransparentStatusBar(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTransparent(Activity activity) {
        if (activity != null) {
            setTransparentStatusBar(activity.getWindow());
        }
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTransparent(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setTransparent(activity);
    }

    /**
     * The page draws its own status bar area again, under a transparent bar with light icons.
     */
    public static void resetStatusBar(Activity activity) {
        setTransparent(activity);
        setLightStatusBar(activity, false);
    }

    /**
     * Dark status bar icons (for a light background) when dark is true, light icons otherwise.
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setDarkMode(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setDarkStatusBar(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setStatusBarDarkFont(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    /**
     * A coloured status bar, with dark icons when dark is true.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean dark) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        setLightStatusBar(activity, dark);
    }

    /**
     * Makes the placeholder view as tall as the status bar.
     */
    public static void adjustStatusBarView(View statusBarView) {
        setHeight(statusBarView, getStatusBarHeight(statusBarView == null ? null : statusBarView.getContext()));
    }

    public static void adjustStatusBarHeight(View statusBarView) {
        adjustStatusBarView(statusBarView);
    }

    /**
     * Collapses the placeholder view.
     */
    public static void resetStatusBarView(View statusBarView) {
        setHeight(statusBarView, 0);
    }

    private static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * Adds the status bar height to the view's top padding.
     */
    public static void applyTopInset(View view) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void adjustStatusBarPadding(View view) {
        applyTopInset(view);
    }

    public static void adjustTitleBar(View view) {
        applyTopInset(view);
    }

    public static void setStatusBarPadding(View view) {
        applyTopInset(view);
    }

    public static void adjustViewForStatusBar(View view) {
        applyTopInset(view);
    }
}
