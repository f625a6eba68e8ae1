package sdk.ad.roll.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

/**
 * Internal class, checks whether an ad view is currently viewable, based on its appearance.
 */
public class ViewVisibilityChecker {

    /**
     * Returns 0 when viewable, otherwise the code of the first check that failed: 1 null or not
     * shown, 4 screen off, 6 below minSize, 3 too little visible area. Only a viewable result
     * writes the timestamp, bounds and size into config.
     */
    private static int checkVisibility(final ViewabilityConfig config) throws Throwable {
        int result;

        final View view = config.view;
        final boolean viewState = view != null && view.isShown();

        result = (viewState ? 0x0000 : 0x0001);
        if (result != 0)
            return result;

        // Reached only with a non-null view, because a null view already returned 1.
        if (!isScreenOn(view.getContext(), false)) {
            result |= 0x0004;

            return result;
        }

        int minSize = config.minSize;

        int vwWidth = view.getWidth();
        int vwHeight = view.getHeight();

        // Both sides must reach minSize; with the default 100, a 320x90 view fails.
        boolean nowSize = vwWidth >= minSize &&
                vwHeight >= minSize;

        result = (nowSize ? 0x0000 : 0x0006);
        if (result != 0)
            return result;

        View targetView = config.view;

        boolean nowViewState = false;
        if (targetView != null && targetView.getVisibility() == View.VISIBLE
                && targetView.getParent() != null) {
            //Height and width are nonzero only after layout
            Rect visibleRect = new Rect();
            boolean localVisible = targetView.getGlobalVisibleRect(visibleRect);

            if (localVisible) {
                // long keeps height*width from overflowing int.
                long visibleArea = (long) visibleRect.height() * visibleRect.width();
                int viewHeight = targetView.getHeight();
                int viewWidth = targetView.getWidth();

                long viewArea = (long) viewHeight * viewWidth;
                // A zero-size view never counts as viewable, even when getGlobalVisibleRect
                // succeeds.
                if (viewArea <= 0) {
                    nowViewState = false;
                } else {
                    // Percentage check without division: ratio 50, view 200x100 = 20000, visible
                    // 10000 gives 1,000,000 >= 1,000,000, so viewable.
                    nowViewState = visibleArea * 100 >= viewArea * config.minAreaRatio;
                    if (nowViewState) {
                        config.timestamp = CommonUtils.nowMillis();
                        config.viewCoordinate = CommonUtils.getViewBounds(targetView);
                        config.viewWidth = viewWidth;
                        config.viewHeight = viewHeight;
                    }
                }
            } else {
                nowViewState = false;
            }
        }
        result = (nowViewState ? 0x0000 : 0x0003);

        return result;
    }

    /**
     * Checks through reflection whether the screen is on.
     *
     * @param context The context.
     * @param defaultIfFail The default value.
     * @return If the result is true, the current screen is on, otherwise the current screen is off.
     */
    public static boolean isScreenOn(Context context, boolean defaultIfFail) {
        // A null service, a missing method or a null result gives false, not defaultIfFail. Only
        // the three reflection exceptions fall back to defaultIfFail; others propagate.
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            Method powerManager_isScreenOn = (powerManager != null ? powerManager.getClass().getMethod("isScreenOn") : null);
            Object powerManager_isScreenOn_result = (powerManager_isScreenOn != null ? powerManager_isScreenOn.invoke(powerManager) : null);
            if (powerManager_isScreenOn_result == null) {
                powerManager_isScreenOn_result = Boolean.FALSE;
            }

            return (Boolean) powerManager_isScreenOn_result;
        } catch (NoSuchMethodException e) {
            Logger.logError("ssp_sdk", "", e);
        } catch (IllegalAccessException e) {
            Logger.logError("ssp_sdk", "", e);
        } catch (InvocationTargetException e) {
            Logger.logError("ssp_sdk", "", e);
        }

        return defaultIfFail;
    }

    /**
     * Check the view's current visibility status.
     *
     * @param config The check config.
     * @return {@code true} if the view is viewable, {@code false (Default)} is hidden.
     */
    public static boolean isViewable(@NonNull final ViewabilityConfig config) {
        boolean result = false;
        try {
            // Any Throwable from the check counts as not viewable.
            result = checkVisibility(config) == 0;
        } catch (Throwable ignored) {
        }

        return result;
    }
}
