/*
 * Classifies how visible a view is on screen as a state code, checking in order: screen off, view
 * not shown, either side 15 px or smaller, visible area below a percentage, otherwise visible.
 * isVisibleEnough and its wrappers turn the state into a boolean, mapping any exception to false.
 */
package app.util;

import app.base.BaseApplication;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

import java.lang.reflect.Method;

public class ViewVisibilityUtil {
    public static final int SCREEN_OFF = 4;
    public static final int NOT_SHOWN = 1;
    public static final int VISIBLE = 0;
    public static final int TOO_SMALL = 6;
    public static final int NOT_ENOUGH_VISIBLE = 3;

    public static boolean isViewPercentVisible(final View view, final int minPercentageViewed) {
        if (null == view) return false;
        if (view.getVisibility() != View.VISIBLE) return false;
        if (null == view.getParent()) return false;

        Rect currentViewRect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, so 0% requests
        // still fail for fully hidden views.
        boolean visible = view.getGlobalVisibleRect(currentViewRect);
        if (!visible) {
            return false;
        }

        // The long casts keep area products and the ×100 scaling below from overflowing int.
        long visibleArea = (long) currentViewRect.height() * currentViewRect.width();
        long totalViewArea = (long) view.getHeight() * view.getWidth();

        // A zero-size view returns false here. Otherwise 0 >= 0 would pass every 0% check.
        if (totalViewArea <= 0) {
            return false;
        }

        // Integer comparison without division. Example: a 100×200 view with a 100×50 visible part
        // gives 5000·100 = 500000 against 20000·20 = 400000, which is true at 20%; at 30% the
        // right side is 600000, which is false.
        return (visibleArea * 100 >= totalViewArea * minPercentageViewed);
    }

    public static int getVisibilityState(View view, int minPercentageViewed) throws Exception {
        // First check if the screen is on
        if (!isScreenOn(BaseApplication.getApplication())) {
            return SCREEN_OFF;
        }

        // check if the view is shown on screen at all
        if (!isViewShown(view)) {
            return NOT_SHOWN;
        }

        // check if the view is at least as large as some minimum dimensions
        if (!hasMinimumSize(view)) {
            return TOO_SMALL;
        }

        // check whether the view is visible enough
        if (!isViewPercentVisible(view, minPercentageViewed)) {
            return NOT_ENOUGH_VISIBLE;
        }

        return VISIBLE;
    }

    public static boolean isViewShown(View view) {
        return null != view && view.isShown();
    }

    public static boolean isFullyVisible(View view) {
        return isViewPercentVisible(view, 100);
    }

    public static boolean hasMinimumSize(View view) {
        // Both sides must be strictly greater than 15 px, so 16×16 is the smallest size that
        // passes.
        return null != view && view.getWidth() > 15 && view.getHeight() > 15;
    }

    public static boolean isViewVisible(View view) {
        return isVisibleEnough(view, 0);
    }

    public static boolean isScreenOn(Context context) throws Exception {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Calls isScreenOn through reflection. A missing method or a failed invoke throws, and
        // isVisibleEnough turns that into false.
        Method isScreenOnMethod = powerManager.getClass().getMethod("isScreenOn");
        Boolean result = (Boolean) isScreenOnMethod.invoke(powerManager);
        return result;
    }

    public static boolean isMostlyVisible(View view) {
        return isVisibleEnough(view, 20);
    }

    public static boolean isVisibleEnough(View view, int minVisiblePercent) {
        try {
            return ViewVisibilityUtil.getVisibilityState(view, minVisiblePercent) == ViewVisibilityUtil.VISIBLE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
