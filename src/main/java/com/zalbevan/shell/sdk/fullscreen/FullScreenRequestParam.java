/*
 * Holds the parameters for a full-screen ad request and makes them fixed once built. Callers set
 * the ad slot id and orientation on the nested builder, then build() reads both into final fields.
 * The activity, express view sizes and ext are fixed at null, 0, 0 and an empty string, whatever
 * the builder holds.
 */
package com.zalbevan.shell.sdk.fullscreen;

import android.app.Activity;

import com.zalbevan.protocol.sdk.fullscreen.IFullScreenParam;

public class FullScreenRequestParam implements IFullScreenParam {

    private final String adSenseId;
    private final int orientation;

    private FullScreenRequestParam(FullScreenRequestParamBuilder builder) {
        // Values are read once here, so builder changes made after build() don't reach this
        // instance.
        adSenseId = builder.getAdSenseId2(builder);
        orientation = builder.getOrientation2(builder);
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public int getExpressViewAcceptedHeight() {
        return 0;
    }

    @Override
    public int getExpressViewAcceptedWidth() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public String getExt() {
        return "";
    }

    public static class FullScreenRequestParamBuilder {

        private String adSenseId;

        /**
         * Stays 0 if setOrientation is never called.
         */
        private int orientation;

        public FullScreenRequestParamBuilder() {
        }

        public FullScreenRequestParamBuilder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public FullScreenRequestParamBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several param objects.
         */
        public FullScreenRequestParam build() {
            return new FullScreenRequestParam(this);
        }

        public static String getAdSenseId2(FullScreenRequestParamBuilder builder) {
            return builder.adSenseId;
        }

        public static int getOrientation2(FullScreenRequestParamBuilder builder) {
            return builder.orientation;
        }
    }
}
