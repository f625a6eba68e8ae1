/*
 * When the ad request succeeds, wraps each returned AdOrder in a NativeAdItem bound to this
 * loader's context and slot, then posts the whole list to the listener through the handler.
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
 * Banner广告加载器
 */
public final class FeedAdLoader extends BaseAdLoader {

    public FeedAdLoader(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener listener) {
        super(context, slot, listener);
    }

    @Override
    public void onSuccess(@NonNull AdZone response) {
        List<AdOrder> ads = response.getAds();

        // A null list ends here with no callback at all, while an empty list still posts an empty
        // result.
        if (ads == null) return;

        List<IQyNativeAd> result = new ArrayList<>();

        for (AdOrder ad: ads) {
            NativeAdItem nativeAd = new NativeAdItem(context, slot, ad);
            result.add(nativeAd);
        }

        if (listener != null) {
            handler.post(new AdLoadNotifier(this, result));
        }
    }

}
