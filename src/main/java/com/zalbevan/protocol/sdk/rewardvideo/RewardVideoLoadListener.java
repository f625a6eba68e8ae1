package com.zalbevan.protocol.sdk.rewardvideo;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudRewardVideo;

/**
 * Events of a reward video ad.
 */
public interface RewardVideoLoadListener {

    void onSuccess(CloudRewardVideo cloudRewardVideo);

    void onVideoStart();

    void onVideoCompleted();

    void onVideoError(CloudError cloudError);

    void onSkipVideo();

    void onReward();

    void onClick();

    void onClose();

    void onError(CloudError cloudError);
}
