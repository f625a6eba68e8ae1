/*
 * Splash page configuration holding background and logo resource ids, logo height, a timeout and
 * an ad sense id, assembled by SplashPageSettingBuilder. Builder setters store values and return
 * the builder. build() hands the builder to the private constructor, which assigns the five final
 * fields once, so a built setting never changes. Unset ints stay 0 and an unset adSenseId stays
 * null.
 */
package ad.setting;

import com.zalbevan.protocol.sdk.setting.ISplashPageSetting;

public class SplashPageSetting implements ISplashPageSetting {

    /**
     * Each final field must be assigned exactly once in the constructor. Adding a field here
     * therefore needs a matching builder field and copy line, or the class will not compile.
     */
    private final int backgroundResId;
    private final int logoResId;
    private final int logoHeight;
    private final int timeoutMillis;
    private final String adSenseId;

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public int getBackgroundResId() {
        return backgroundResId;
    }

    @Override
    public int getLogoHeight() {
        return logoHeight;
    }

    @Override
    public int getLogoResId() {
        return logoResId;
    }

    @Override
    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    private SplashPageSetting(SplashPageSettingBuilder builder) {
        backgroundResId = builder.backgroundResId;
        logoResId = builder.logoResId;
        logoHeight = builder.logoHeight;
        timeoutMillis = builder.timeoutMillis;
        adSenseId = builder.adSenseId;
    }

    public static class SplashPageSettingBuilder {
        private int backgroundResId;
        private int logoResId;
        private int logoHeight;
        private int timeoutMillis;
        private String adSenseId;

        public SplashPageSettingBuilder backgroundResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
            return this;
        }

        public SplashPageSettingBuilder logoResId(int logoResId) {
            this.logoResId = logoResId;
            return this;
        }

        public SplashPageSettingBuilder logoHeight(int logoHeight) {
            this.logoHeight = logoHeight;
            return this;
        }

        /**
         * Stored as an int millisecond count without checks, so 0 or negative values pass through
         * unchanged.
         */
        public SplashPageSettingBuilder timeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public SplashPageSettingBuilder adSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public SplashPageSetting build() {
            return new SplashPageSetting(this);
        }
    }


}
