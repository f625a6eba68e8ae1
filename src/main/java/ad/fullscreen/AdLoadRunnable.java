/*
 * Runnable that passes one prepared full-screen ad to the listener stored on a load callback, so
 * that delivery can run later as a separate task.
 */
package ad.fullscreen;

import com.norvabex.sspsdk.IQyFullScreenAd;

public class AdLoadRunnable implements Runnable {
    public final FullScreenAdLoader.AdLoadCallback callback;
    public final IQyFullScreenAd ad;

    public AdLoadRunnable(FullScreenAdLoader.AdLoadCallback callback, IQyFullScreenAd iqAd) {
        this.callback = callback;
        this.ad = iqAd;
    }

    @Override
    public void run() {
        this.callback.listener.onFullScreenAdLoad(this.ad);
    }
}
