package com.zalbevan.shell.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalbevan.protocol.sdk.splash.ISplashRequestParam;

/**
 * A splash request, built once through Builder. Sizes are in pixels and limits in milliseconds;
 * a limit left at 0 means the SDK's own default.
 */
public class SplashRequestParam implements ISplashRequestParam {

    /**
     * Launch types: the app started cold, or came back from the background.
     */
    public static final int COLD = 1;
    public static final int HOT = 2;

    private final String adSenseId;
    private final Activity activity;
    private final ViewGroup adContainer;
    private final ViewGroup skipContainer;
    private final int containerWidth;
    private final int containerHeight;
    private final int startType;
    private final int requestTimeout;
    private final int renderTimeout;
    private final boolean doubleSplashEnable;

    private SplashRequestParam(Builder builder) {
        adSenseId = builder.configId;
        activity = builder.activity;
        adContainer = builder.adContainer;
        skipContainer = builder.skipContainer;
        containerWidth = builder.width;
        containerHeight = builder.height;
        startType = builder.startType;
        requestTimeout = builder.requestTimeout;
        renderTimeout = builder.renderTimeout;
        doubleSplashEnable = builder.doubleSplashEnable;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public ViewGroup getSkipContainer() {
        return skipContainer;
    }

    @Override
    public int getContainerWidth() {
        return containerWidth;
    }

    @Override
    public int getContainerHeight() {
        return containerHeight;
    }

    @Override
    public int getStartType() {
        return startType;
    }

    @Override
    public int getRequestTimeout() {
        return requestTimeout;
    }

    @Override
    public int getRenderTimeout() {
        return renderTimeout;
    }

    @Override
    public boolean isDoubleSplashEnable() {
        return doubleSplashEnable;
    }

    public static class Builder {
        private String configId;
        private Activity activity;
        private ViewGroup adContainer;
        private ViewGroup skipContainer;
        private int width;
        private int height;
        private int startType = COLD;
        private int requestTimeout;
        private int renderTimeout;
        private boolean doubleSplashEnable;

        /**
         * The ad sense (config) id of the splash position.
         */
        public Builder setConfigId(String configId) {
            this.configId = configId;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public Builder setSkipContainer(ViewGroup skipContainer) {
            this.skipContainer = skipContainer;
            return this;
        }

        public Builder setAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setStartType(int startType) {
            this.startType = startType;
            return this;
        }

        public Builder setRequestTimeout(int requestTimeout) {
            this.requestTimeout = requestTimeout;
            return this;
        }

        public Builder setRenderTimeout(int renderTimeout) {
            this.renderTimeout = renderTimeout;
            return this;
        }

        public Builder setDoubleSplashEnable(boolean doubleSplashEnable) {
            this.doubleSplashEnable = doubleSplashEnable;
            return this;
        }

        public SplashRequestParam build() {
            return new SplashRequestParam(this);
        }
    }
}
