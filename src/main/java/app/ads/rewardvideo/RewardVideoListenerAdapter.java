/*
 * Translates RewardVideoLoadListener callbacks into IRewardVideoListener calls. onClick maps to
 * onAdClick, onClose to onAdClose, onError to onAdFail, and onSuccess to onAdSuccess.
 * onVideoCompleted maps to onVideoAdFinish, onVideoStart to onVideoAdStartPlay, and onSkipVideo to
 * onSkipVideo. onReward and onVideoError forward nothing, and the CloudError and CloudRewardVideo
 * arguments are never passed on. Equality is based on the wrapped listener, which lets a freshly
 * built adapter match one already registered.
 */
package app.ads.rewardvideo;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudRewardVideo;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.we.model.rewardvideo.IRewardVideoListener;

public class RewardVideoListenerAdapter implements RewardVideoLoadListener {
    private final IRewardVideoListener listener;
    public RewardVideoListenerAdapter(IRewardVideoListener iRewardVideoListener) {
        listener = iRewardVideoListener;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RewardVideoListenerAdapter.class != obj.getClass()) {
            return false;
        }
        RewardVideoListenerAdapter that = (RewardVideoListenerAdapter) obj;
        // equals and hashCode call listener directly and need it non-null, whereas the callbacks
        // below check for null.
        return this.listener.equals(that.listener);
    }

    @Override
    public int hashCode() {
        return this.listener.hashCode();
    }

    @Override
    public void onClick() {
        IRewardVideoListener iRewardVideoListener = listener;
        if (iRewardVideoListener != null) {
            iRewardVideoListener.onAdClick();
        }
    }

    @Override
    public void onClose() {
        IRewardVideoListener iRewardVideoListener = listener;
        if (iRewardVideoListener != null) {
            iRewardVideoListener.onAdClose();
        }
    }

    @Override
    public void onError(CloudError cloudError) {
        IRewardVideoListener iRewardVideoListener = listener;
        if (iRewardVideoListener != null) {
            // The CloudError is not passed on; the listener only learns that the load failed.
            iRewardVideoListener.onAdFail();
        }
    }

    @Override
    public void onReward() {

    }

    @Override
    public void onSkipVideo() {
        IRewardVideoListener iRewardVideoListener = listener;
        if (iRewardVideoListener != null) {
            iRewardVideoListener.onSkipVideo();
        }
    }

    @Override
    public void onSuccess(CloudRewardVideo cloudRewardVideo) {
        IRewardVideoListener iRewardVideoListener = listener;
        if (iRewardVideoListener != null) {
            // The loaded CloudRewardVideo is dropped, so the listener gets only the success
            // signal.
            iRewardVideoListener.onAdSuccess();
        }
    }

    @Override
    public void onVideoCompleted() {
        IRewardVideoListener iRewardVideoListener = listener;
        if (iRewardVideoListener != null) {
            iRewardVideoListener.onVideoAdFinish();
        }
    }

    @Override
    public void onVideoError(CloudError cloudError) {

    }

    @Override
    public void onVideoStart() {
        IRewardVideoListener iRewardVideoListener = listener;
        if (iRewardVideoListener != null) {
            iRewardVideoListener.onVideoAdStartPlay();
        }
    }
}
