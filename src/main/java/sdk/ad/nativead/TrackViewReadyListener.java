/*
 * Passes the tracking overlay's ready signal to its ad by setting bit 0x01 in eventFlags and
 * calling onEventFlagsChanged; shown, hidden and focus changes are ignored.
 */
package sdk.ad.nativead;

import sdk.ad.roll.view.ViewabilityConfig;

import com.norvabex.sspsdk.overlay.VisibilityTrackView;

public class TrackViewReadyListener implements VisibilityTrackView.VisibilityListener {
    public final BaseNativeAd baseNativeAd;

    public TrackViewReadyListener(BaseNativeAd nativeAd) {
        this.baseNativeAd = nativeAd;
    }

    @Override
    public void onAdReady(ViewabilityConfig config) {
        baseNativeAd.eventFlags |= 0x01;
        baseNativeAd.onEventFlagsChanged();
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
