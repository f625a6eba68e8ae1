/*
 * A Runnable that hands the callback's full-screen ad to the callback's listener, so delivery can
 * be posted and run later.
 */
package ad.fullscreen;

public class FullScreenLoadTask implements Runnable {
    public final FullScreenAdLoader.AdLoadCallback callback;

    public FullScreenLoadTask(FullScreenAdLoader.AdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FullScreenAdLoader.AdLoadCallback outer = callback;
        outer.listener.onFullScreenAdLoad(outer.fullScreenAd);
    }
}
