/*
 * Runnable posted for non-playable reward orders; when run, it passes the built RewardVideoAdImpl2
 * to the listener's onRewardVideoAdLoad.
 */
package ssp.nativead;

import ad.reward.widget.RewardVideoAdImpl2;

import com.norvabex.sspsdk.IQYNative;

public final class RewardLoadNotifier implements Runnable {
    public final IQYNative.RewardVideoAdListener listener;
    public final RewardVideoAdImpl2 ad;

    public RewardLoadNotifier(IQYNative.RewardVideoAdListener listener, RewardVideoAdImpl2 ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run() {
        listener.onRewardVideoAdLoad(ad);
    }
}
