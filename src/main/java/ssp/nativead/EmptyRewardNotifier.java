/*
 * Runnable posted when a reward zone holds no ad order; it reports error code 5 with the message
 * "has empty ad." to the listener.
 */
package ssp.nativead;

import com.norvabex.sspsdk.IQYNative;

public final class EmptyRewardNotifier implements Runnable {
    public final IQYNative.RewardVideoAdListener listener;

    public EmptyRewardNotifier(IQYNative.RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onError(5, "has empty ad.");
    }
}
