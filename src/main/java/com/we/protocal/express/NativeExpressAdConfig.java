package com.we.protocal.express;

import android.app.Activity;

/**
 * A native express request of the old API: the slot, the activity it shows in, and the look of
 * its texts. Built through Builder.
 */
@Deprecated
public class NativeExpressAdConfig {

    private final Activity currentActivity;
    private final String adSenseId;
    private final boolean autoRequest;
    private final boolean closeBtn;
    private final String titleColor;
    private final int titleSize;
    private final String subTitleColor;
    private final int subTitleSize;
    private final String flipTextColor;
    private final int flipTextSize;

    private NativeExpressAdConfig(Builder builder) {
        currentActivity = builder.currentActivity;
        adSenseId = builder.adSenseId;
        autoRequest = builder.autoRequest;
        closeBtn = builder.closeBtn;
        titleColor = builder.titleColor;
        titleSize = builder.titleSize;
        subTitleColor = builder.subTitleColor;
        subTitleSize = builder.subTitleSize;
        flipTextColor = builder.flipTextColor;
        flipTextSize = builder.flipTextSize;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public String getAdSenseId() {
        return adSenseId;
    }

    public boolean isAutoRequest() {
        return autoRequest;
    }

    public boolean isCloseBtn() {
        return closeBtn;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public int getSubTitleSize() {
        return subTitleSize;
    }

    public String getFlipTextColor() {
        return flipTextColor;
    }

    public int getFlipTextSize() {
        return flipTextSize;
    }

    public static class Builder {
        private Activity currentActivity;
        private String adSenseId;
        private boolean autoRequest;
        private boolean closeBtn;
        private String titleColor;
        private int titleSize;
        private String subTitleColor;
        private int subTitleSize;
        private String flipTextColor;
        private int flipTextSize;

        public Builder(Activity currentActivity, String adSenseId) {
            this.currentActivity = currentActivity;
            this.adSenseId = adSenseId;
        }

        public Builder autoRequest(boolean autoRequest) {
            this.autoRequest = autoRequest;
            return this;
        }

        public Builder closeBtn(boolean closeBtn) {
            this.closeBtn = closeBtn;
            return this;
        }

        public Builder title(String color, int size) {
            this.titleColor = color;
            this.titleSize = size;
            return this;
        }

        public Builder subTitle(String color, int size) {
            this.subTitleColor = color;
            this.subTitleSize = size;
            return this;
        }

        public Builder flipText(String color, int size) {
            this.flipTextColor = color;
            this.flipTextSize = size;
            return this;
        }

        public NativeExpressAdConfig build() {
            return new NativeExpressAdConfig(this);
        }
    }
}
