/*
 * Routes a native-ad request by the slot's ad type. Types 2 and 1 build a feed or roll loader and
 * start an AdMixerProvider request that uses the loader itself as its callback, so results come
 * back through that loader's onSuccess or onError. Type 3 starts a SplashNativeAd timeout, and any
 * other type fails at once.
 */
package sdk.ad.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.mixer.request.AdMixerProvider;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.constant.AdSlotType;

public final class AdLoaderFactory {

    public static void loadAds(@NonNull Context context, @NonNull QyAdSlot slot, @NonNull IQYNative.QYNativeAdListener listener) {
        switch (slot.getAdType()) {
            case 2:
                BaseAdLoader feedAdLoader = new FeedAdLoader(context, slot, listener);
                // A feed load asks for type BANNER with load count 100, taking its slot from the
                // loader it reports back to.
                AdMixerProvider
                        .newBuilder()
                        .setSlot(feedAdLoader.slot)
                        .setLoadCount(100)
                        .setAdType(AdSlotType.BANNER)
                        .setListener(feedAdLoader)
                        .build()
                        .loadAd();
                break;
            case 1:
                BaseAdLoader rollNativeAdLoader = new RollAdLoader(context, slot, listener);
                AdMixerProvider
                        .newBuilder()
                        .setSlot(rollNativeAdLoader.slot)
                        .setLoadCount(100)
                        .setAdType(AdSlotType.ROLL)
                        .setListener(rollNativeAdLoader)
                        .build()
                        .loadAd();
                break;

            case 3:
                new SplashNativeAd(context, slot, listener).startTimeout();
                break;

            default:
                // An unsupported type reports error 10 directly on the calling thread without a
                // handler post, so this callback arrives before loadAds returns.
                listener.onError(10, "ad type is not support.");
        }

    }
}
