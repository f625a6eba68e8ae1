package ssp.sdk.core.ad.nativead;

import android.media.MediaPlayer;

import com.norvabex.sspsdk.e.nativead.NativeInteractiveAd;

/**
 * The video of an interactive native ad is ready: its rendering succeeded.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    private final NativeInteractiveAd ad;
    private final NativeInteractiveAd.RenderCallback callback;

    public VideoPreparedListener(NativeInteractiveAd ad, NativeInteractiveAd.RenderCallback callback) {
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (ad.getAdView() != null) {
            callback.onSuccess();
        } else {
            callback.onError("video view released");
        }
    }
}
