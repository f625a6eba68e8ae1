/*
 * Feed native ad that picks its display view at construction: a PlayerView when the order has a
 * video and the slot's play option is not MANUAL, otherwise an image view that reports load
 * results through the video ad listener. It gates closing behind a feedback popup, fires an
 * impression event with view geometry when flag bit 0 is set, and releases the player on destroy.
 */
package sdk.ad.nativead;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import ad.event.tracking.AdEventTracker;
import ad.order.AdOrder;
import sdk.support.util.CommonUtils;

import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.player.PlayerView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.overlay.FeedbackPopup;

import java.util.HashMap;

/**
 * Feed广告项
 */
public final class NativeAdItem extends BaseNativeAd {

    public NativeAdItem(@NonNull Context context, @NonNull QyAdSlot slot, @NonNull AdOrder ad) {
        super(context, slot, ad);

        // Example: a video order with play option MANUAL falls to the image branch, which then
        // loads the order's playable URL instead of the deliver-type URL.
        if (ad.hasVideoUrl() && slot.getQyVideoPlayOption() != QyVideoPlayOption.MANUAL) {
            adView = PlayerView.create(this.context, adData, adSlot, true, false, getVideoEventListener());
        } else {
            adView = createMediaView(context, ad);
        }
    }

    private QYNiceImageView createMediaView(Context context, AdOrder ad) {
        QYNiceImageView image = new QYNiceImageView(context);
        image.setImageLoadListener(new ResultCallback() {
            @Override
            public void onResult(Object code) {
                // Result 1 counts as a successful load and becomes onVideoLoad; every other code
                // becomes onVideoError with codes 0, 0. The listener is read at callback time, so
                // one set after construction is still used.
                if ((Integer)code == 1) {
                    BaseNativeAd owner = NativeAdItem.this;
                    IQyNativeAd.IQyVideoAdListener listener = owner.videoAdListener;
                    if (listener != null) {
                        listener.onVideoLoad(owner);
                    }
                } else {
                    BaseNativeAd owner = NativeAdItem.this;
                    IQyNativeAd.IQyVideoAdListener listener = owner.videoAdListener;
                    if (listener != null) {
                        listener.onVideoError(owner, 0, 0);
                    }
                }
            }
        });
        String mediaUrl = ad.hasVideoUrl() ? ad.getPlayableUrl() : ad.getDeliverTypeUrl();
        image.setImageUrl(mediaUrl);
        return image;
    }

    /**
     * The base close handling runs only from the feedback popup's callback, never directly on the
     * click.
     */
    @Override
    public void handleCloseClick(final View view) {
        new FeedbackPopup(context).setCallback(new FeedbackPopup.FeedbackCallback2() {
            @Override
            public void onFeedbackSelected(int position, String s) {
                NativeAdItem.super.handleCloseClick(view);
            }
        }).show(view);
    }

    @Override
    public void onEventFlagsChanged() {
        // An impression goes out only when bit 0 of eventFlags is set and isTrackingImpression is
        // false; for example flags 2 return here while flags 3 go on.
        if ((eventFlags & 1) == 0) return;

        if (adData.isTrackingImpression())  return;

        HashMap<AdEventKey, Object> extras = new HashMap<>(4);
        extras.put(AdEventKey.KEY_VIEW_COORDINATE, clickRegion.getViewCoordinate());
        extras.put(AdEventKey.KEY_TOKEN_VIEW_COORDINATE, CommonUtils.getViewBounds(container));
        extras.put(AdEventKey.KEY_AD_VIEW_RECT, clickRegion.getViewRect());
        // The interval is now minus the click region's timestamp; a timestamp taken 1500 ms
        // earlier gives 1500.
        extras.put(AdEventKey.KEY_IMPRESSION_INTERVAL_TIME,
                System.currentTimeMillis() - clickRegion.getTimestamp());

        AdEventTracker.getInstance().dispatchAdEvent(adData,
                com.norvabex.sspsdk.constant.AdEvent.AD_EVENT_IMPRESSION, extras);

        // onAdShow comes after the event has been handed to the tracker.
        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The instanceof check also covers a video order shown as an image under MANUAL play,
        // whose view is not a PlayerView.
        if (adData.hasVideoUrl() && adView instanceof PlayerView) {
            ((PlayerView) adView).release();
        }
    }
}
