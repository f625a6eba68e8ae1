/*
 * Holds the owning SplashAdView2 so action views can send their clicks back to it.
 */
package ad.sdk.splash;

import com.norvabex.sspsdk.splash.SplashBaseView;

public class ActionCallback implements SplashBaseView.ActionListener {
    public final SplashAdView2 splash;

    public ActionCallback(SplashAdView2 splash) {
        this.splash = splash;
    }
}
