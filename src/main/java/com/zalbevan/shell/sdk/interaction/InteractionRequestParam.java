package com.zalbevan.shell.sdk.interaction;

import com.zalbevan.protocol.sdk.interaction.IInteractionParam;

/**
 * An interaction (floating) ad request; sizes in dp.
 */
public class InteractionRequestParam implements IInteractionParam {

    private final String adSenseId;
    private final int acceptedViewWidth;
    private final int acceptedViewHeight;

    private InteractionRequestParam(Builder builder) {
        adSenseId = builder.adSenseId;
        acceptedViewWidth = builder.acceptedViewWidth;
        acceptedViewHeight = builder.acceptedViewHeight;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public int getAcceptedViewWidth() {
        return acceptedViewWidth;
    }

    @Override
    public int getAcceptedViewHeight() {
        return acceptedViewHeight;
    }

    public static class Builder {
        private String adSenseId;
        private int acceptedViewWidth;
        private int acceptedViewHeight;

        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public Builder setAcceptedViewSize(int widthDp, int heightDp) {
            this.acceptedViewWidth = widthDp;
            this.acceptedViewHeight = heightDp;
            return this;
        }

        public InteractionRequestParam build() {
            return new InteractionRequestParam(this);
        }
    }
}
