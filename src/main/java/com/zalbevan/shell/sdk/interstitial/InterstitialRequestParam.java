package com.zalbevan.shell.sdk.interstitial;

import com.zalbevan.protocol.sdk.interstitial.IInterstitialParam;

/**
 * An interstitial request.
 */
public class InterstitialRequestParam implements IInterstitialParam {

    private final String adSenseId;

    private InterstitialRequestParam(Builder builder) {
        adSenseId = builder.adSenseId;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    public static class Builder {
        private String adSenseId;

        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public InterstitialRequestParam build() {
            return new InterstitialRequestParam(this);
        }
    }
}
