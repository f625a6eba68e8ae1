/*
 * Runnable that tells the given ad's interaction listener the user skipped the splash.
 */
package ad.sdk.splash;

import com.norvabex.sspsdk.splash.SplashAd2;

public class SkipTask implements Runnable {

    public final SplashAd2 ad;

    public SkipTask(SplashAd2 ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        SplashAd2.getAdInteractionListener(this.ad).onAdSkip();
    }
}
