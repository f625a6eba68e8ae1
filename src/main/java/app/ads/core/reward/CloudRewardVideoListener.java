/*
 * Logs each reward-video callback under the "CloudAdManager" tag, and every message includes the
 * ad-sense id given at construction. Each callback only writes one log line and returns. Nothing
 * is stored or passed on, and the CloudRewardVideo handed to onSuccess is not used. The two error
 * callbacks log at error level and the rest log at info level.
 */
package app.ads.core.reward;

import com.melvinex.core.utils.Trace;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudRewardVideo;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;

public class CloudRewardVideoListener implements RewardVideoLoadListener {

    /**
     * Fixed by the constructor and read only when building log messages. A null id shows as the
     * text "null", since string concatenation turns null into that word.
     */
    private String adSenseId;

    public CloudRewardVideoListener(String adSenseId) {
        this.adSenseId = adSenseId;
    }

    @Override
    public void onClick() {
        Trace.info("CloudAdManager", "reward video(adSenseId:" + adSenseId + ")  onClick");
    }

    @Override
    public void onClose() {
        Trace.info("CloudAdManager", "reward video(adSenseId:" + adSenseId + ")  onClose");
    }

    @Override
    public void onError(CloudError cloudError) {
        // A null error still gets a log line, just without code and message, so the callback is
        // recorded without dereferencing null.
        if (cloudError == null) {
            Trace.error("CloudAdManager", "reward video(adSenseId:" + adSenseId + ")  onError");
        } else {
            String errorMsg = "reward video(adSenseId:" + adSenseId + ")  onError code:" + cloudError.getCode() + " msg:" + cloudError.getMessage();
            Trace.error("CloudAdManager", errorMsg);
        }
    }

    @Override
    public void onReward() {
        Trace.info("CloudAdManager", "reward video(adSenseId:" + adSenseId + ")  onReward");
    }

    @Override
    public void onSkipVideo() {
        Trace.info("CloudAdManager", "reward video(adSenseId:" + adSenseId + ")  onSkipVideo");
    }

    @Override
    public void onSuccess(CloudRewardVideo cloudRewardVideo) {
        Trace.info("CloudAdManager", "reward video(adSenseId:" + adSenseId + ") onSuccess");
    }

    @Override
    public void onVideoCompleted() {
        Trace.info("CloudAdManager", "reward video(adSenseId:" + adSenseId + ")  onVideoCompleted");
    }

    @Override
    public void onVideoError(CloudError cloudError) {
        // Uses the same null handling as onError, writing a bare line when no error object is
        // given.
        if (cloudError == null) {
            Trace.error("CloudAdManager", "reward video(adSenseId:" + adSenseId + ")  onVideoError");
        } else {
            String errorMsg = "reward video(adSenseId:" + adSenseId + ")  onVideoError code:" + cloudError.getCode() + " msg:" + cloudError.getMessage();
            Trace.error("CloudAdManager", errorMsg);
        }
    }

    @Override
    public void onVideoStart() {
        Trace.info("CloudAdManager", "reward video(adSenseId:" + adSenseId + ")  onVideoStart");
    }
}
