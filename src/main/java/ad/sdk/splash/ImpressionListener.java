/*
 * Reacts to visibility changes of a splash ad's view on behalf of the SplashAd2 it holds, reaching
 * that ad's countdown handler, interaction state, container and data through SplashAd2's static
 * accessors. When the view becomes ready it starts the countdown, reports an impression, records
 * the ad's tvId, tells the app the ad is shown and may preload the next splash. Window focus
 * changes pause and resume the countdown, and hiding stops it and empties the container.
 */
package ad.sdk.splash;

import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.overlay.VisibilityTrackView;
import com.norvabex.sspsdk.splash.SplashAd2;

import ad.mixer.request.SplashAdProvider;
import ad.event.tracking.AdEventTracker;
import sdk.ad.roll.view.ViewabilityConfig;
import ssp.storage.SpStore;
import sdk.support.util.AppLifecycle;
import sdk.support.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class ImpressionListener implements VisibilityTrackView.VisibilityListener {

    public final SplashAd2 owner;

    public ImpressionListener(SplashAd2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAdReady(ViewabilityConfig viewabilityRecord) {
        SplashAd2.getTimerRunning(this.owner).set(true);
        // The state check keeps a second start from sending a duplicate countdown message; in this
        // class 1 is set when message 1 is sent and 0 when the handler's messages are removed.
        if (SplashAd2.getInteractionState(this.owner).get() == 0) {
            SplashAd2.getInteractionState(this.owner).set(1);
            SplashAd2.getCountdownHandler(this.owner).sendEmptyMessage(1);
        }

        Map<AdEventKey, Object> extras = new HashMap<>(1);
        extras.put(AdEventKey.KEY_VIEW_COORDINATE, viewabilityRecord.getViewCoordinate());
        extras.put(AdEventKey.KEY_AD_VIEW_RECT, viewabilityRecord.getViewRect());
        extras.put(AdEventKey.KEY_TOKEN_VIEW_COORDINATE, CommonUtils.getViewBounds(SplashAd2.getSplashContainer(this.owner)));
        // Time from the record's timestamp to now, e.g. a timestamp of 1000 and a current time of
        // 1250 give 250 ms.
        extras.put(AdEventKey.KEY_IMPRESSION_INTERVAL_TIME, System.currentTimeMillis() - viewabilityRecord.getTimestamp());
        AdEventTracker.getInstance().dispatchAdEvent(SplashAd2.getAdData(this.owner), AdEvent.AD_EVENT_IMPRESSION, extras);
        SpStore.getInstance(AppLifecycle.getContext()).putSpString("csalio", String.valueOf(SplashAd2.getAdData(this.owner).getTvId()));

        if (SplashAd2.getAdInteractionListener(this.owner) != null) {
            SplashAd2.getAdInteractionListener(this.owner).onAdShow();
        }

        // Here the next splash is requested right after the impression is reported, and only when
        // the slot allows pre-requests.
        if (SplashAd2.getAdSlot(this.owner) != null && SplashAd2.getAdSlot(this.owner).isSupportPreRequest()) {
            SplashAdProvider.preloadSplash(SplashAd2.getAdSlot(this.owner), 0);
        }
    }


    @Override
    public void onHidden() {
        SplashAd2.getCountdownHandler(this.owner).removeCallbacksAndMessages(null);
        SplashAd2.getSplashContainer(this.owner).removeAllViews();
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onWindowFocusChanged(boolean onFocus) {
        if (onFocus) {
            SplashAd2.getInteractionState(this.owner).get();
            if (SplashAd2.getInteractionState(this.owner).get() == 0) {
                SplashAd2.getInteractionState(this.owner).set(1);
                SplashAd2.getInteractionState(this.owner).get();
                SplashAd2.getCountdownHandler(this.owner).sendEmptyMessage(1);
            }
        } else {
            SplashAd2.getInteractionState(this.owner).get();
            // Losing focus pauses only a running countdown by dropping every queued handler
            // message; regaining focus above resends message 1.
            if (SplashAd2.getInteractionState(this.owner).get() == 1) {
                SplashAd2.getInteractionState(this.owner).set(0);
                SplashAd2.getInteractionState(this.owner).get();
                SplashAd2.getCountdownHandler(this.owner).removeCallbacksAndMessages(null);
            }
        }

    }
}
