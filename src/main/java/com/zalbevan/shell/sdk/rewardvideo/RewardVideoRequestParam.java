package com.zalbevan.shell.sdk.rewardvideo;

import android.app.Activity;

import com.zalbevan.protocol.sdk.rewardvideo.IRewardVideoRequestParam;

/**
 * A reward video request.
 */
public class RewardVideoRequestParam implements IRewardVideoRequestParam {

    private final String adSenseId;
    private final int orientation;
    private final Activity activity;

    private RewardVideoRequestParam(Builder builder) {
        adSenseId = builder.adSenseId;
        orientation = builder.orientation;
        activity = builder.activity;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public static class Builder {
        private String adSenseId;
        private int orientation;
        private Activity activity;

        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        /**
         * 0 for portrait, 1 for landscape.
         */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * May be null when the request does not come from an activity.
         */
        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public RewardVideoRequestParam build() {
            return new RewardVideoRequestParam(this);
        }
    }
}
