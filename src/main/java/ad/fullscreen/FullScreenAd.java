/*
 * Wraps one ad order as a full-screen ad that can be shown once, in a dialog. prepareView builds
 * the view for the order, and that view reports the load result through the given callback. showAd
 * then displays it, and destroy dismisses it. The controller passed in is shared with the view; it
 * receives errors, the interaction listener and lifecycle events.
 */
package ad.fullscreen;

import android.app.Activity;
import android.content.Context;

import ad.order.AdOrder;
import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.core.callback.LoadCallback;

import java.util.Map;

public class FullScreenAd implements IQyFullScreenAd {
    public final Context context;
    public final AdOrder adData;
    /**
     * 创意视图
     */
    public FullScreenAdView fullScreenView;
    public FullScreenAdController listener;
    private boolean exposed = false;
    public final QyAdSlot adSlot;

    public FullScreenAd(AdOrder adData, QyAdSlot adSlot, Context context, FullScreenAdController controller) {
        this.context = context;
        this.adData = adData;
        this.listener = controller;
        this.adSlot = adSlot;
    }

    /**
     * Must run before showAd, which otherwise reports "view is null". An order with a video URL
     * gets the video view, any other the image view. Creating either view starts loading its
     * creative.
     */
    public void prepareView(LoadCallback<Boolean> loadCallback) {
        if (adData.hasVideoUrl()) {
            fullScreenView = new VideoFullScreenAdView(context, adData, adSlot, listener, loadCallback);
        } else {
            fullScreenView = new FullScreenAdView(context, adData, adSlot, listener, loadCallback);
        }
    }

    @Override
    public void destroy() {
        try {
            if (fullScreenView != null) {
                fullScreenView.dismissDialog();
            }
        }catch (Exception ignore) {}
    }

    @Override
    public Map<String, String> getAdExtra() {
        return adData.getAdExtras();
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener adInteractionListener) {
        listener.setInteractionListener(adInteractionListener);
    }

    @Override
    public void showAd(Activity activity) {
        // Exposure is marked before the view is asked to show. A second call is therefore rejected
        // even if the first show failed inside the view.
        if (exposed) {
            listener.onError("has been exposed");
            return;
        }
        if (fullScreenView == null) {
            listener.onError("view is null");
            return;
        }
        exposed = true;
        fullScreenView.showInDialog(activity);
    }
}
