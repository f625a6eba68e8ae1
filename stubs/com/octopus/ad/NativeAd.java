/*
 * Stand-in for the Octopus ad SDK's NativeAd (com.octopus.ad), which no package registry serves.
 * loadAd() answers "no fill" (SplashAd.NO_FILL) through the listener on the main thread, as an ad
 * server with no ad for the slot would.
 */
package com.octopus.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class NativeAd implements IBidding {

    private final String slotId;
    private NativeAdListener listener;

    public NativeAd(Context context, String slotId, NativeAdListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdListener l = listener;
            if (l != null) {
                l.onAdFailed(SplashAd.NO_FILL);
            }
        });
    }

    public boolean isValid() {
        return false;
    }

    public int getPrice() {
        return 0;
    }

    public String getRequestId() {
        return null;
    }

    public void destroy() {
        listener = null;
    }

    @Override
    public void sendWinNotice(int price) {
        Log.d("Octopus", "native " + slotId + " win " + price);
    }

    @Override
    public void sendLossNotice(int price, String reasonCode, String winnerAdn) {
        Log.d("Octopus", "native " + slotId + " loss " + price + " " + reasonCode + " " + winnerAdn);
    }
}
