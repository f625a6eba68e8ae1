package com.zalbevan.shell.sdk.flow;

import com.zalbevan.protocol.sdk.flow.INativeParam;

/**
 * A native (self-rendered) ad request.
 */
public class NativeRequestParam implements INativeParam {

    private final String adSenseId;

    private NativeRequestParam(Builder builder) {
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

        public NativeRequestParam build() {
            return new NativeRequestParam(this);
        }
    }
}
