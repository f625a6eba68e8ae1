/*
 * Carries a single int, canGetAppList, from SensitiveSettingBuilder into an ISensitiveSetting.
 * build() copies it through the private constructor, and leaving it unset yields 0.
 */
package ad.setting;

import com.zalbevan.protocol.sdk.setting.ISensitiveSetting;

public class SensitiveSetting implements ISensitiveSetting {
    @Deprecated
    private int canGetAppList;

    @Override
    public int canGetAppList() {
        return canGetAppList;
    }

    private SensitiveSetting(SensitiveSettingBuilder builder) {
        canGetAppList = builder.canGetAppList;
    }

    public static class SensitiveSettingBuilder {
        private int canGetAppList;

        public SensitiveSetting build() {
            return new SensitiveSetting(this);
        }

        @Deprecated
        public SensitiveSettingBuilder canGetAppList(int canGetAppList) {
            this.canGetAppList = canGetAppList;
            return this;
        }
    }
}
