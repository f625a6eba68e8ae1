/*
 * Delivers a loaded splash ad to the manager's listener when run on the manager's main-looper
 * handler; any exception the listener throws is logged instead of propagating.
 */
package ad.sdk.splash;

import com.norvabex.sspsdk.splash.SplashAd2;

import sdk.support.util.Logger;

public class LoadSuccessTask implements Runnable {

    public final SplashAdManager owner;

    public final SplashAd2 ad;

    public LoadSuccessTask(SplashAdManager owner, SplashAd2 ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            SplashAdManager.getListener(this.owner).onSplashAdLoad(this.ad);
        } catch (Exception e) {
            Logger.logError("ssp_splash_manager", "splash callbackSuccess: ", e);
        }
    }
}
