/*
 * When the video is prepared, resizes the splash video to cover the screen via fitVideoSize, then
 * reports overlay action code 1 to the splash's listener.
 */
package ad.sdk.splash;

import android.media.MediaPlayer;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SplashAdView2 splash;

    public VideoPreparedListener(SplashAdView2 splash) {
        this.splash = splash;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int videoHeight = mp.getVideoHeight();
        int videoWidth = mp.getVideoWidth();
        SplashAdView2.fitVideoSize(splash, mp.getVideoWidth(), mp.getVideoHeight());
        SplashAdView2.notifyTick(splash, 1);
    }
}
