/*
 * Wraps one loaded reward video ad and shows it by launching QyTrueViewActivity. Showing first
 * publishes the ad and slot into static fields readable through the static getters. It then hands
 * the interaction listener to the activity statically before starting it. After a successful
 * launch, rendered is set and isValid reports false.
 */
package ad.reward.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.tracking.event.TrackingType;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;
import ad.feedback.log.AdLogger;
import ad.order.AdOrder;
import sdk.support.util.Logger;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RewardVideoAdImpl2 implements IQyRewardVideoAd {
    private final String codeId;
    private final QyAdSlot slot;
    private final int orientation;
    private final AdOrder adInfo;
    private IQyRewardVideoAd.IAdInteractionListener interactionListener;
    private final AtomicBoolean rendered = new AtomicBoolean(false);
    /**
     * These statics are shared by every instance, so the most recent show call wins.
     */
    private static AdOrder currentAdInfo;
    private static QyAdSlot currentSlot;

    public static AdOrder getCurrentAdInfo() {
        return currentAdInfo;
    }

    public static QyAdSlot getCurrentSlot() {
        return currentSlot;
    }


    public RewardVideoAdImpl2(QyAdSlot slot, int orientation, AdOrder adInfo) {
        this.slot = slot;
        this.orientation = orientation;
        this.codeId = slot.getCodeId();
        this.adInfo = adInfo;

        // Construction logs the start tracking value under the impression count, or a fixed marker
        // when that value is absent.
        Object start = this.adInfo.getTrackingValue(TrackingType.TRACKING_START);
        if (start != null) {
            AdLogger.getInstance().log(adInfo.getImpressionCount(), start);
        } else {
            AdLogger.getInstance().log(adInfo.getImpressionCount(), "st_url_nil");
        }
    }

    @Override
    public boolean isValid() {
        // The ad must not have been rendered yet, must be present, and must still be valid by its
        // own time check.
        return !rendered.get() && adInfo != null && adInfo.isValidNow();
    }

    @Override
    public void setRewardVideoAdInteractionListener(IQyRewardVideoAd.IAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void destroy() {
        // Only the listener is cleared, so errors from later calls go unreported.
        this.interactionListener = null;
    }

    @Override
    public int getAdId() {
        return adInfo.getImpressionCount();
    }

    @Override
    public Map<String, String> getAdExtra() {
        return adInfo.getAdExtras();
    }
    @Override
    public boolean showRewardVideoAd(Activity activity) {
        // The statics are written before any check, so a call that then fails still replaces them,
        // possibly with null.
        currentAdInfo = adInfo;
        currentSlot = slot;

        // Error code 3 means the ad or slot is missing.
        if(adInfo == null || slot == null) {
            if (null != interactionListener) {
                interactionListener.onVideoError(3, "ad is empty when showing");
            }
            return false;
        }

        final String cid = codeId;
        final int orientation = this.orientation;

        // Error code 2 covers a null activity or an empty code id.
        if (activity == null || TextUtils.isEmpty(cid)) {
            if (null != interactionListener) {
                interactionListener.onVideoError(2, "context or ad info is error when render");
            }
            return false;
        }
        try {
            // The listener is handed over before the start, so the activity can report events from
            // its first moment.
            QyTrueViewActivity.setInteractionListener(interactionListener);

            Intent targetIntent = new Intent(activity, QyTrueViewActivity.class);
            // NEW_TASK is added so the start works even from a context outside an activity task.
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            targetIntent.putExtra("orientation", orientation);
            activity.startActivity(targetIntent);
            // rendered becomes true only after startActivity returns without throwing.
            rendered.set(true);
            AdLogger.getInstance().log(adInfo.getImpressionCount(), "renderTrueView()");
            return true;
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "render trueView:", e);
            if (null != interactionListener) {
                interactionListener.onVideoError(14, e.getMessage());
            }
            return false;
        }
    }
}
