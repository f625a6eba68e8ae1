/*
 * Configures a native express ad: sense id, accepted view size, title, subtitle and flip text
 * styling, flags and timing. Two further values reach the interface only packed into a JSON string
 * by getExt. Callers fill NativeExpressSettingBuilder through chained setters and call build(),
 * which copies every builder field into a final, setter-less NativeExpressSetting, and most
 * getters just return those copies. Unset options keep Java defaults: null strings, 0 numbers and
 * false flags.
 */
package ad.setting;

import com.zalbevan.protocol.sdk.setting.INativeExpressSetting;

import org.json.JSONObject;

public final class NativeExpressSetting implements INativeExpressSetting {
    private String adSenseId;
    private int expressViewAcceptedWidth;
    private int expressViewAcceptedHeight;
    private String titleTextColor;
    private int titleTextSize;
    private int titleTextStyle;
    private String subTitleTextColor;
    private int subTitleTextSize;
    private String flipTextColor;
    private int flipTextSize;
    private boolean autoRequest;
    private boolean showClose;
    private boolean darkMode;
    private boolean noPicMode;
    private long flipInterval;
    /**
     * The constructor always overwrites this initializer, so the effective default is the
     * builder's imageRadius, which is also 0 when not set.
     */
    private int imageRadius = 0;
    private String activeText;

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

    /**
     * Builds a fresh JSON object on each call with the keys image_radius and active_text. For
     * example, imageRadius 8 with activeText "Open" gives a string holding "image_radius":8 and
     * "active_text":"Open". When activeText is null, org.json drops that key, so only image_radius
     * appears.
     */
    @Override
    public String getExt() {
        String ext = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("image_radius", imageRadius);
            jsonObject.put("active_text",activeText);
            ext = jsonObject.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ext;
    }

    @Override
    public long getFlipInterval() {
        return flipInterval;
    }

    @Override
    public String getFlipTextColor() {
        return flipTextColor;
    }

    @Override
    public int getFlipTextSize() {
        return flipTextSize;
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

    @Override
    public boolean isAutoRequest() {
        return autoRequest;
    }

    @Override
    public boolean isDarkMode() {
        return darkMode;
    }

    @Override
    public boolean isNoPicMode() {
        return noPicMode;
    }

    @Override
    public boolean isShowClose() {
        return showClose;
    }

    /**
     * Copies all seventeen builder fields. A new option must be added to the builder, to this copy
     * list and to a getter, or it will keep its default value without any error.
     */
    private NativeExpressSetting(NativeExpressSettingBuilder builder) {
        adSenseId = builder.adSenseId;
        expressViewAcceptedWidth = builder.expressViewAcceptedWidth;
        expressViewAcceptedHeight = builder.expressViewAcceptedHeight;
        titleTextColor = builder.titleTextColor;
        titleTextSize = builder.titleTextSize;
        titleTextStyle = builder.titleTextStyle;
        subTitleTextColor = builder.subTitleTextColor;
        subTitleTextSize = builder.subTitleTextSize;
        flipTextColor = builder.flipTextColor;
        flipTextSize = builder.flipTextSize;
        autoRequest = builder.autoRequest;
        showClose = builder.showClose;
        darkMode = builder.darkMode;
        noPicMode = builder.noPicMode;
        flipInterval = builder.flipInterval;
        imageRadius = builder.imageRadius;
        activeText = builder.activeText;
    }

    /**
     * Setters overwrite earlier values and return this for chaining, and one builder can build
     * several independent settings. Width and height are set only together, through
     * expressViewAccepted.
     */
    public static class NativeExpressSettingBuilder {
        private String adSenseId;
        private int expressViewAcceptedWidth;
        private int expressViewAcceptedHeight;
        private String titleTextColor;
        private int titleTextSize;
        private int titleTextStyle;
        private String subTitleTextColor;
        private int subTitleTextSize;
        private String flipTextColor;
        private int flipTextSize;
        private boolean autoRequest;
        private boolean showClose;
        private boolean noPicMode;
        private boolean darkMode;
        private long flipInterval;
        private int imageRadius;
        private String activeText;

        public NativeExpressSettingBuilder adSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public NativeExpressSettingBuilder activeText(String activeText) {
            this.activeText = activeText;
            return this;
        }

        /**
         * The value is stored as a long and passed through unchanged, with no range check.
         */
        public NativeExpressSettingBuilder flipInterval(long flipInterval) {
            this.flipInterval = flipInterval;
            return this;
        }


        /**
         * Despite the deprecation marker, this still stores the flag, so isAutoRequest reports it.
         */
        @Deprecated
        public NativeExpressSettingBuilder autoRequest(boolean autoRequest) {
            this.autoRequest = autoRequest;
            return this;
        }

        public NativeExpressSettingBuilder darkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        @Deprecated
        public NativeExpressSettingBuilder subTitleTextSize(int subTitleTextSize) {
            this.subTitleTextSize = subTitleTextSize;
            return this;
        }

        public NativeExpressSettingBuilder subTitleTextColor(String subTitleTextColor) {
            this.subTitleTextColor = subTitleTextColor;
            return this;
        }

        public NativeExpressSettingBuilder titleTextStyle(int titleTextStyle) {
            this.titleTextStyle = titleTextStyle;
            return this;
        }

        @Deprecated
        public NativeExpressSettingBuilder titleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public NativeExpressSettingBuilder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public NativeExpressSettingBuilder flipTextSize(int flipTextSize) {
            this.flipTextSize = flipTextSize;
            return this;
        }

        public NativeExpressSettingBuilder flipTextColor(String flipTextColor) {
            this.flipTextColor = flipTextColor;
            return this;
        }

        /**
         * Sets both dimensions in one call, with no range checks; expressViewAccepted(320, 0)
         * stores width 320 and height 0.
         */
        public NativeExpressSettingBuilder expressViewAccepted(int expressViewAcceptedWidth, int expressViewAcceptedHeight) {
            this.expressViewAcceptedWidth = expressViewAcceptedWidth;
            this.expressViewAcceptedHeight = expressViewAcceptedHeight;
            return this;
        }

        /**
         * imageRadius and activeText have no getters of their own and reach callers only through
         * getExt's JSON.
         */
        public NativeExpressSettingBuilder imageRadius(int imageRadius) {
            this.imageRadius = imageRadius;
            return this;
        }

        public NativeExpressSettingBuilder showClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public NativeExpressSettingBuilder noPicMode(boolean noPicMode) {
            this.noPicMode = noPicMode;
            return this;
        }

        public NativeExpressSetting build() {
            return new NativeExpressSetting(this);
        }
    }
}
