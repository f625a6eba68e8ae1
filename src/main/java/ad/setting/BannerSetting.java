/*
 * Banner ad options are collected in BannerSettingBuilder through chained setters, each of which
 * stores one value and returns the same builder. build() then passes the builder to a private
 * constructor that copies every field into a BannerSetting. The getters only read those copied
 * fields to implement IBannerSetting, and the class has no setters, so later builder calls do not
 * change a setting already built. Any option never set keeps the Java default: null for strings
 * and 0 for ints.
 */
package ad.setting;

import com.zalbevan.protocol.sdk.setting.IBannerSetting;

public class BannerSetting implements IBannerSetting {
    private String adSenseId;
    /**
     * Width and height are plain ints with no checks here, so zero or negative values pass
     * straight through to getExpressViewAcceptedWidth and getExpressViewAcceptedHeight.
     */
    private int expressViewAcceptedWidth;
    private int expressViewAcceptedHeight;
    private String titleTextColor;
    private String subTitleTextColor;
    private int titleTextSize;
    private int titleTextStyle;
    private int subTitleTextSize;

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public int getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    @Override
    public int getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    @Override
    public String getSubTitleTextColor() {
        return subTitleTextColor;
    }

    @Override
    public int getSubTitleTextSize() {
        return subTitleTextSize;
    }

    @Override
    public String getTitleTextColor() {
        return titleTextColor;
    }

    @Override
    public int getTitleTextSize() {
        return titleTextSize;
    }

    @Override
    public int getTitleTextStyle() {
        return titleTextStyle;
    }

    /**
     * Reachable only through BannerSettingBuilder.build(). It takes a snapshot of the builder's
     * fields, so the same builder can be changed and built again into an independent setting.
     */
    private BannerSetting(BannerSettingBuilder builder) {
        adSenseId = builder.adSenseId;
        expressViewAcceptedWidth = builder.expressViewAcceptedWidth;
        expressViewAcceptedHeight = builder.expressViewAcceptedHeight;
        titleTextColor = builder.titleTextColor;
        subTitleTextColor = builder.subTitleTextColor;
        titleTextSize = builder.titleTextSize;
        titleTextStyle = builder.titleTextStyle;
        subTitleTextSize = builder.subTitleTextSize;
    }

    /**
     * Fields mirror those of BannerSetting. Each setter overwrites the previous value, so
     * titleTextSize(14) followed by titleTextSize(16) builds with 16.
     */
    public static class BannerSettingBuilder {
        private String adSenseId;
        private String titleTextColor;
        private String subTitleTextColor;
        private int titleTextSize;
        private int titleTextStyle;
        private int subTitleTextSize;

        private int expressViewAcceptedWidth;

        private int expressViewAcceptedHeight;

        public BannerSettingBuilder adSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public BannerSettingBuilder expressViewAcceptedWidth(int expressViewAcceptedWidth) {
            this.expressViewAcceptedWidth = expressViewAcceptedWidth;
            return this;
        }

        public BannerSettingBuilder expressViewAcceptedHeight(int expressViewAcceptedHeight) {
            this.expressViewAcceptedHeight = expressViewAcceptedHeight;
            return this;
        }

        public BannerSettingBuilder subTitleTextSize(int subTitleTextSize) {
            this.subTitleTextSize = subTitleTextSize;
            return this;
        }

        public BannerSettingBuilder subTitleTextColor(String subTitleTextColor) {
            this.subTitleTextColor = subTitleTextColor;
            return this;
        }

        public BannerSettingBuilder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public BannerSettingBuilder titleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public BannerSettingBuilder titleTextStyle(int titleTextStyle) {
            this.titleTextStyle = titleTextStyle;
            return this;
        }

        public BannerSetting build() {
            return new BannerSetting(this);
        }
    }
}
