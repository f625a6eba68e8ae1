/*
 * Holds the settings for one ViewVisibilityChecker check and receives what that check records when
 * the view passes.
 */
package sdk.ad.roll.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * View Visibility Check Configuration Class
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ViewabilityConfig {

    public View view;
    /**
     * Percentage of the view's area that must be on screen. The checker requires visibleArea * 100
     * >= viewArea * minAreaRatio, so a 100x200 view at 50 needs 10000 visible pixels.
     */
    public int minAreaRatio;
    public int minSize;

    /**
     * Stays -1 until a passing check records the view size, so getViewRect reads "-1_-1" before
     * then.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;

    public String viewCoordinate;

    /**
     * Stays -1 until a passing check stores the time at which it ran.
     */
    public long timestamp = -1;

    public String getViewCoordinate() {
        return viewCoordinate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getViewRect() {
        return viewWidth + "_" + viewHeight;
    }

    public long checkIntervalMs = 1000;

    public static final class ViewabilityConfigBuilder {
        public View view;
        /**
         * Defaults: half the area visible, both width and height at least 100 px, and checks 1000
         * ms apart.
         */
        public int minAreaRatio = 50;
        public int minSize = 100;
        public int maxSize = 100;
        public long checkIntervalMs = 1000;

        public ViewabilityConfigBuilder() {
        }

        /**
         * The view to check.
         * @param view The view instance.
         * @return The {@link ViewabilityConfigBuilder} instance.
         */
        @NonNull
        public ViewabilityConfigBuilder withView(View view) {
            this.view = view;
            return this;
        }

        @NonNull
        public ViewabilityConfig build() {
            ViewabilityConfig config = new ViewabilityConfig();
            config.view = view;
            config.minSize = minSize;
            config.minAreaRatio = minAreaRatio;
            config.checkIntervalMs = checkIntervalMs;

            return config;
        }
    }
}
