package com.norvabex.unionsdk;

/**
 * One request to an ad network (adn) through the union SDK: the network's code id, how many ads,
 * the ad type, the bidding token the mixer sent, the video orientation and the sound setting.
 */
public class QiSlot {

    private final String codeId;
    private final int count;
    private final int adType;
    private final String token;
    private final int orientation;
    private boolean mute;

    private QiSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.count = builder.count;
        this.adType = builder.adType;
        this.token = builder.token;
        this.orientation = builder.orientation;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public static class Builder {
        private String codeId;
        private int count = 1;
        private int adType;
        private String token;
        private int orientation;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        /**
         * 1 portrait, 2 landscape.
         */
        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public QiSlot build() {
            return new QiSlot(this);
        }
    }
}
