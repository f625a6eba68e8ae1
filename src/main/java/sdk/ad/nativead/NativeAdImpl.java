/*
 * Native ad that sends its impression once two bits of the inherited eventFlags are set and a
 * container is known, using view geometry from clickRegion and the container. For orders with a
 * video URL, render also creates a PlayerView as adView, and destroy releases it.
 */
package sdk.ad.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.player.PlayerView;

import java.util.HashMap;
import java.util.Map;

import ad.order.AdOrder;
import ad.event.tracking.AdEventTracker;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

/**
 * Native ad that reports its impression and, for video orders, renders a player view.
 */
public final class NativeAdImpl extends BaseNativeAd {

    public NativeAdImpl(@NonNull Context context, @NonNull QyAdSlot adSlot, @NonNull AdOrder adData) {
        super(context, adSlot, adData);
    }

    @Override
    public void onEventFlagsChanged() {
        // Checked before the flags, so a missing container logs and drops this change even when
        // both bits are set.
        if (container == null) {
            Logger.logError("ssp_native_ad", "impression() : container is null.", null);
            return;
        }

        // the impression is reported only when both state flags are set
        if ((eventFlags & 2) == 0 || (eventFlags & 1) == 0) {
            return;
        }

        // Skipped whenever the order's isTrackingImpression returns true, even with both flags
        // set.
        if (adData.isTrackingImpression()) {
            return;
        }

        Map<AdEventKey, Object> params = new HashMap<>(4);
        params.put(AdEventKey.KEY_VIEW_COORDINATE, clickRegion.getViewCoordinate());
        params.put(AdEventKey.KEY_TOKEN_VIEW_COORDINATE, CommonUtils.getViewBounds(container));
        params.put(AdEventKey.KEY_AD_VIEW_RECT, clickRegion.getViewRect());
        // Wall-clock time since the clickRegion timestamp; for example, a stamp of 10000 and a
        // show at 10450 gives 450 ms.
        final long interval = System.currentTimeMillis() - clickRegion.getTimestamp();
        params.put(AdEventKey.KEY_IMPRESSION_INTERVAL_TIME, interval);

        AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_IMPRESSION, params);

        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Matches the hasVideoUrl test in render, which is where adView becomes a PlayerView for
        // such orders.
        if (adData.hasVideoUrl() && adView != null) {
            ((PlayerView) adView).release();
        }
    }

    @Override
    public void render() {
        if (adData.hasVideoUrl()) {
            adView = PlayerView.create(context, adData, adSlot, true, true, getVideoEventListener());
        }
    }
}
