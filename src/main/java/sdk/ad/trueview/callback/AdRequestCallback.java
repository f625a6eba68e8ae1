/*
 * Hands the result of one ad request back to QyTrueViewActivity.onNextAdLoaded, together with the
 * position this callback was created for.
 */
package sdk.ad.trueview.callback;

import ad.order.AdOrder;
import ad.order.AdZone;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

import java.util.List;

public class AdRequestCallback implements com.norvabex.sspsdk.impl.callback.AdRequestCallback {
    public final QyTrueViewActivity activity;
    public final int position;

    public AdRequestCallback(QyTrueViewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(@NonNull final AdZone adZone) {
        //请求成功
        List<AdOrder> ads = adZone.getAds();
        // Only the first order in the zone is passed on; a null or empty list is reported as null,
        // just like a failed request.
        if (ads != null && ads.size() != 0) {
            QyTrueViewActivity.onNextAdLoaded(activity, adZone.getAds().get(0), position);
        } else {
            QyTrueViewActivity.onNextAdLoaded(activity, null, position);
        }
    }

    @Override
    public void onError(int responseCode, @NonNull String message) {
        QyTrueViewActivity.onNextAdLoaded(activity, null, position);
    }
}
