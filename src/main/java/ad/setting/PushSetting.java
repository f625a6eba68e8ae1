/*
 * Deprecated push configuration holding a home activity class name and an enable flag.
 * PushSettingBuilder's build() copies both values through the private constructor. pushEnable
 * defaults to true in the builder, so an unset flag builds an enabled setting, while an unset
 * class name stays null.
 */
package ad.setting;

import com.zalbevan.protocol.sdk.setting.IPushSetting;

@Deprecated
public class PushSetting implements IPushSetting {
    private String homeActivityClass;
    /**
     * The constructor always overwrites this initializer, so the builder's true initializer is the
     * default that takes effect.
     */
    private boolean pushEnable = true;

    @Override
    public String getHomeActivityClass() {
        return homeActivityClass;
    }

    @Override
    public boolean isPushEnable() {
        return pushEnable;
    }

    private PushSetting(PushSettingBuilder builder) {
        homeActivityClass = builder.homeActivityClass;
        pushEnable = builder.pushEnable;
    }

    @Deprecated
    public static class PushSettingBuilder {
        private String homeActivityClass;
        private boolean pushEnable = true;

        @Deprecated
        public PushSettingBuilder homeActivityClass(String homeActivityClass) {
            this.homeActivityClass = homeActivityClass;
            return this;
        }

        @Deprecated
        public PushSettingBuilder pushEnable(boolean pushEnable) {
            this.pushEnable = pushEnable;
            return this;
        }

        public PushSetting build() {
            return new PushSetting(this);
        }
    }
}
