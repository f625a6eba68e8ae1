/*
 * Holds the landing page's title, title bar and progress bar styling, filled through
 * LandingPageSettingBuilder. Each builder setter stores one value and returns the builder for
 * chaining, and build() passes the builder to a private constructor that copies all four values.
 * The class is final and has no setters, so the values are fixed once built. Unset colors stay
 * null and an unset titleBarHeight is 0.
 */
package ad.setting;

import com.zalbevan.protocol.sdk.setting.ILandingPageSetting;

public final class LandingPageSetting implements ILandingPageSetting {
    private String titleColor;
    private String titleBarBackgroundColor;
    private String loadingProgressBarColor;
    private int titleBarHeight;

    @Override
    public String getLoadingProgressBarColor() {
        return loadingProgressBarColor;
    }

    @Override
    public String getTitleBarBackgroundColor() {
        return titleBarBackgroundColor;
    }

    @Override
    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    @Override
    public String getTitleColor() {
        return titleColor;
    }

    /**
     * Copies from the builder rather than keeping a reference to it, so builder calls made after
     * build() do not affect this instance.
     */
    private LandingPageSetting(LandingPageSettingBuilder builder) {
        titleColor = builder.titleColor;
        titleBarBackgroundColor = builder.titleBarBackgroundColor;
        loadingProgressBarColor = builder.loadingProgressBarColor;
        titleBarHeight = builder.titleBarHeight;
    }

    public static class LandingPageSettingBuilder {
        private String titleColor;
        private String titleBarBackgroundColor;
        private String loadingProgressBarColor;
        private int titleBarHeight;

        /**
         * Colors are kept as raw strings, with no parsing or validation in this class.
         */
        public LandingPageSettingBuilder titleColor(String titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public LandingPageSettingBuilder titleBarHeight(int titleBarHeight) {
            this.titleBarHeight = titleBarHeight;
            return this;
        }

        public LandingPageSettingBuilder titleBarBackgroundColor(String titleBarBackgroundColor) {
            this.titleBarBackgroundColor = titleBarBackgroundColor;
            return this;
        }

        public LandingPageSettingBuilder loadingProgressBarColor(String loadingProgressBarColor) {
            this.loadingProgressBarColor = loadingProgressBarColor;
            return this;
        }

        public LandingPageSetting build() {
            return new LandingPageSetting(this);
        }
    }
}
