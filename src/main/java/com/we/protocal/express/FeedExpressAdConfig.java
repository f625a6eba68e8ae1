package com.we.protocal.express;

/**
 * The look of feed express ads of the old API, built through Builder.
 */
@Deprecated
public class FeedExpressAdConfig {

    private final String titleColor;
    private final int titleSize;
    private final int titleTextStyle;
    private final String subTitleColor;
    private final int subTitleSize;
    private final boolean darkMode;
    private final boolean noPicMode;

    private FeedExpressAdConfig(Builder builder) {
        titleColor = builder.titleColor;
        titleSize = builder.titleSize;
        titleTextStyle = builder.titleTextStyle;
        subTitleColor = builder.subTitleColor;
        subTitleSize = builder.subTitleSize;
        darkMode = builder.darkMode;
        noPicMode = builder.noPicMode;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleTextStyle() {
        return titleTextStyle;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public int getSubTitleSize() {
        return subTitleSize;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public boolean isNoPicMode() {
        return noPicMode;
    }

    public static class Builder {
        private String titleColor;
        private int titleSize;
        private int titleTextStyle;
        private String subTitleColor;
        private int subTitleSize;
        private boolean darkMode;
        private boolean noPicMode;

        public Builder title(String color, int size, int textStyle) {
            this.titleColor = color;
            this.titleSize = size;
            this.titleTextStyle = textStyle;
            return this;
        }

        public Builder subTitle(String color, int size) {
            this.subTitleColor = color;
            this.subTitleSize = size;
            return this;
        }

        public Builder mode(boolean darkMode, boolean noPicMode) {
            this.darkMode = darkMode;
            this.noPicMode = noPicMode;
            return this;
        }

        public FeedExpressAdConfig build() {
            return new FeedExpressAdConfig(this);
        }
    }
}
