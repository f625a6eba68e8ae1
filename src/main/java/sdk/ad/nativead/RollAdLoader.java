/*
 * When the ad request succeeds, turns each returned AdOrder into a NativeAdImpl using this
 * loader's context and slot, and posts the list to the listener via the handler.
 */
package sdk.ad.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.order.AdOrder;
import ad.order.AdZone;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Roll广告加载器
 */
public final class RollAdLoader extends BaseAdLoader {

    public RollAdLoader(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener listener) {
        super(context, slot, listener);
    }

    @Override
    public void onSuccess(@NonNull AdZone response) {
        List<AdOrder> ads = response.getAds();

        // If the response carries no list, no callback is made; an empty list is still delivered
        // as an empty result.
        if (ads == null) return;

        List<IQyNativeAd> result = new ArrayList<>();

        for (AdOrder ad: ads) {
            NativeAdImpl nativeAd = new NativeAdImpl(context, slot, ad);
            result.add(nativeAd);
        }

        if (listener != null) {
            handler.post(new AdLoadNotifier(this, result));
        }
    }
}
