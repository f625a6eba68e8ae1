/*
 * Stand-in for the Octopus ad SDK's SplashAd (com.octopus.ad), which no package registry serves.
 * Creating one requests an ad; this stand-in has no ad server, so the listener is told "no fill"
 * (NO_FILL) on the main thread and the ad stays invalid.
 */
package com.octopus.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

public class SplashAd implements IBidding {

    /** error code of an ad request that no ad fills */
    public static final int NO_FILL = 20001;

    private final String slotId;
    private boolean openInNativeBrowser;

    public SplashAd(Context context, String slotId, SplashAdListener listener) {
        this.slotId = slotId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(NO_FILL);
            }
        });
    }

    public void openAdInNativeBrowser(boolean inNativeBrowser) {
        openInNativeBrowser = inNativeBrowser;
    }

    public boolean isValid() {
        return false;
    }

    /**
     * Nothing to show without a loaded ad.
     */
    public void showAd(ViewGroup container) {
        Log.w("Octopus", "splash " + slotId + " has no ad to show");
    }

    public int getPrice() {
        return 0;
    }

    public String getRequestId() {
        return null;
    }

    @Override
    public void sendWinNotice(int price) {
        Log.d("Octopus", "splash " + slotId + " win " + price);
    }

    @Override
    public void sendLossNotice(int price, String reasonCode, String winnerAdn) {
        Log.d("Octopus", "splash " + slotId + " loss " + price + " " + reasonCode + " " + winnerAdn);
    }
}
