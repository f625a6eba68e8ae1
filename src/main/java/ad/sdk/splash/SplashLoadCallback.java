/*
 * Holds the SplashAdManager that started a SplashAd2 load, as that ad's callback.
 */
package ad.sdk.splash;

import com.norvabex.sspsdk.splash.SplashAd2;

public class SplashLoadCallback implements SplashAd2.SplashCallback {

    public final SplashAdManager owner;

    public SplashLoadCallback(SplashAdManager owner) {
        this.owner = owner;
    }
}
