package ssp.sdk.core.ad.nativead;

import android.media.MediaPlayer;

import com.norvabex.sspsdk.e.nativead.NativeInteractiveAd;

import java.io.File;

import media.cache.store.AdCacheManager;

/**
 * The video of an interactive native ad failed: its cached copy is dropped and rendering fails.
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    private final NativeInteractiveAd ad;
    private final String url;
    private final String mediaType;
    private final NativeInteractiveAd.RenderCallback callback;

    public VideoErrorListener(NativeInteractiveAd ad, String url, String mediaType,
                              NativeInteractiveAd.RenderCallback callback) {
        this.ad = ad;
        this.url = url;
        this.mediaType = mediaType;
        this.callback = callback;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        String cached = AdCacheManager.getInstance().getCachedPath(url, mediaType);
        if (cached != null) {
            AdCacheManager.getInstance().removeFile(new File(cached), mediaType);
        }
        callback.onError("video error " + what + "/" + extra + " of " + ad.getTitle());
        return true;
    }
}
