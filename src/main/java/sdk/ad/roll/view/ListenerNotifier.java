/*
 * Runnable that, when run, looks up the listener held by the given VisibilityTrackView and, if one
 * exists, reports that view's ad info through onAdReady.
 */
package sdk.ad.roll.view;

import com.norvabex.sspsdk.overlay.VisibilityTrackView;

public class ListenerNotifier implements Runnable {

    public final VisibilityTrackView listener;

    public ListenerNotifier(VisibilityTrackView listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (VisibilityTrackView.getListener(this.listener) != null) {
            VisibilityTrackView.getListener(this.listener).onAdReady(VisibilityTrackView.getAdInfo(this.listener));
        }
    }
}
