/*
 * Requests a banner through AdMixerProvider and turns the first returned order into a banner for
 * the caller's listener. Non-playable orders become a BannerAd right away. Playable orders start a
 * second load through a QiClient, keyed by the order's item type, app key and token, and the first
 * native ad returned is wrapped in a NativeBannerAd; that load's duration and outcome are reported
 * through PingbackManager. Failures reach the listener as codes: 5 for an empty zone, 4 when no
 * view was built, 12 for a failed or empty second load, and 2 for an exception while handling the
 * zone.
 */
package ad.banner;

import ad.event.tracking.PingbackManager;
import ad.mixer.request.AdMixerProvider;
import ad.order.AdOrder;
import ad.order.AdZone;
import ssp.ad.config.AdnConfigManager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.constant.AdSlotType;
import com.norvabex.sspsdk.impl.callback.AdRequestCallback;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.QiSlot;

import java.util.List;

import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

/**
 * banner ad loader.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BannerAdLoader {
    public static void load(final Context context, final QyAdSlot adSlot, final IQYNative.BannerAdListener listener) {
        AdMixerProvider.newBuilder()
            .setAdType(AdSlotType.BANNER)
            .setUseAdnRule(true)
            .setSlot(adSlot)
            .setListener(new AdRequestCallback() {
                @Override
                public void onError(final int errorCode, @NonNull final String errorMessage) {
                    // A throw from the caller's onError is logged here, so it does not propagate
                    // out of the request callback.
                    try {
                        listener.onError(errorCode, errorMessage);
                    } catch (Throwable t) {
                        Logger.logError("ssp_Banner", "onError: ", t);
                    }
                }

                @Override
                public void onSuccess(@NonNull final AdZone adZone) {
                    try {
                        final List<AdOrder> ads = adZone.getAds();
                        if (null != ads && ads.size() > 0) {
                            // Only the first order is used; any further orders in the zone are
                            // ignored.
                            final AdOrder adModel =  ads.get(0);

                            if (adModel.isPlayableOrder()) {
                                // Start time for the second load; its elapsed time goes to
                                // reportAdnServer on both the error and the success path.
                                final long adnStartDuration = System.currentTimeMillis();

                                // One ad is requested; its type comes from AdnConfigManager for
                                // the slot's code id and the order's app key, with 2 as the third
                                // argument.
                                QiClientFactory.getQiClient(adModel.getOrderItemType(), context)
                                        .loadAd(new QiSlot.Builder()
                                                        .codeId(adModel.getAppInfoKey())
                                                        .count(1)
                                                        .adType(AdnConfigManager.getInstance()
                                                                .getAdnAdType(adSlot.getCodeId(), adModel.getAppInfoKey(), 2))
                                                        .token(adModel.getAdmContent())
                                                        .build(),
                                                new QiClient.NativeAdListener() {
                                                    // These callbacks run outside the try/catch of
                                                    // onSuccess, so an exception in them does not become
                                                    // error 2.
                                                    public void onError(int code, String data) {
                                                        String error = CommonUtils.buildErrorMessage(adModel.getOrderItemType(), code, data);
                                                        Logger.logError("ssp_Banner",
                                                                   "loadTemplateAd(): error, adId:" + adModel.getImpressionCount() + ";" + error,
                                                                   null);

                                                        // The error message combines the order item type,
                                                        // the native code and its data.
                                                        listener.onError(12, error);
                                                        PingbackManager.getInstance().reportAdnServer(adModel, System.currentTimeMillis() - adnStartDuration, data, code, false);
                                                    }

                                                    public void onNativeAdLoad(List<QiNativeAd> qiNativeAdList) {
                                                        adModel.getImpressionCount();

                                                        if (qiNativeAdList != null && qiNativeAdList.size() > 0) {
                                                            final NativeBannerAd bannerAd = new NativeBannerAd(context, adModel, qiNativeAdList.get(0), adSlot);
                                                            // A null view is reported as error 4, yet the
                                                            // pingback below still records the load as a success
                                                            // with code 0.
                                                            if (bannerAd.bannerAdView != null) {
                                                                listener.onBannerAdLoad(bannerAd);
                                                            } else {
                                                                listener.onError(4, "create ad view error.");
                                                            }

                                                            PingbackManager.getInstance().reportAdnServer(adModel, System.currentTimeMillis() - adnStartDuration, "", 0, true);
                                                        } else {
                                                            // A null or empty list gives error 12 with code
                                                            // -999, and no server report is sent on this path.
                                                            listener.onError(12,
                                                                    CommonUtils.buildErrorMessage(adModel.getOrderItemType(), -999, "adn callback list is empty."));
                                                        }
                                                    }
                                        });
                            } else {
                                // Non-playable orders are built on the spot, with no second load.
                                final BannerAd bannerAd = new BannerAd(context, adModel, adSlot);
                                if (bannerAd.bannerAdView != null) {
                                    listener.onBannerAdLoad(bannerAd);
                                } else {
                                    listener.onError(4, "create ad view error.");
                                }
                            }
                        } else {
                            // Covers both a null and an empty order list.
                            listener.onError(5, "has empty ad.");
                        }
                    } catch (final Exception e) {
                        Logger.logError("ssp_Banner", "getBannerAd onSuccess: ", e);
                        // Any exception while building the banner becomes error 2, carrying the
                        // exception's message.
                        listener.onError(2, e.getMessage());
                    }
                }
            })
            .build()
            .loadAd();
    }
}
