package com.brareto.kv.kvnepo;

import android.os.Bundle;

/**
 * A reward video ad of the network; its listeners are reached through the bridges in rd.bridge.
 */
public interface TTRdVideoObject {

    interface RdVrInteractionListener {

        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean verified, int amount, String name, int errorCode, String errorMessage);

        void onRewardArrived(boolean verified, int rewardType, Bundle extra);

        void onSkippedVideo();
    }

    /**
     * Decides whether the user may watch another ad after this one.
     */
    interface RewardAdPlayAgainController {

        void getPlayAgainCondition(int nextPlayAgainCount, Callback callback);

        interface Callback {

            /**
             * The condition for the next play (null when there is none).
             */
            void onConditionReturn(Bundle condition);
        }
    }
}
