/*
 * A banner for playable orders that wraps the native ad from the second-stage load. The base
 * constructor builds and binds the view; this class then registers that view's clickable and
 * download views with the native ad. Its callbacks report clicks, impressions and download
 * progress against the same order and notify the interaction listener. The video report hooks and
 * destroy are overridden to forward to the native ad and release it.
 */
package ad.banner;

import ad.event.tracking.AdEventTracker;
import ad.order.AdOrder;

import android.content.Context;
import android.view.View;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.unionsdk.QiNativeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于 QiNativeAd 的 banner.
 */
public final class NativeBannerAd extends BannerAd {
    /**
     * Null after destroy; each report hook checks it and does nothing from then on.
     */
    private QiNativeAd nativeAd;

    @Override
    public void reportVideoStart() {
        if (null != nativeAd) {
            nativeAd.getCustomizeVideo().reportVideoStart();
        }
    }

    @Override
    public void reportVideoError() {
        if (null != nativeAd) {
            // Video errors are always reported with the fixed arguments 0, -1, -1.
            nativeAd.getCustomizeVideo().reportVideoError(0, -1, -1);
        }
    }

    @Override
    public void reportVideoFinish() {
        if (null != nativeAd) {
            nativeAd.getCustomizeVideo().reportVideoFinish();
        }
    }

    public NativeBannerAd(final Context context,
                          final AdOrder adOrder,
                          final QiNativeAd qiNativeAd,
                          final QyAdSlot adSlot) {
        // The base constructor skips the visibility tracker for playable orders, so the impression
        // here comes only from onAdShow.
        super(context, adOrder, adSlot);

        // Assigned after super, so any report hook called during base construction sees null and
        // does nothing.
        this.nativeAd = qiNativeAd;

        QiNativeAd.AdEventListener nativeAdEventListener = new QiNativeAd.AdEventListener() {
            // A creative click is reported as the BUTTON area.
            public void onAdCreativeClick(final View view, final QiNativeAd qiNativeAd) {
                adModel.getImpressionCount();
                final Map<AdEventKey, Object> clickParams = new HashMap<>(1);
                clickParams.put(AdEventKey.KEY_CLICK_AREA, ClickArea.BUTTON);
                AdEventTracker.getInstance().dispatchAdEvent(adModel, AdEvent.AD_EVENT_CLICK, clickParams);

                if (null != interactionListener) {
                    interactionListener.onAdClick();
                }
            }

            // A click elsewhere on the ad is reported as the GRAPHIC area.
            public void onAdClicked(final View view, final QiNativeAd qiNativeAd) {
                adModel.getImpressionCount();
                final Map<AdEventKey, Object> clickParams = new HashMap<>(1);
                clickParams.put(AdEventKey.KEY_CLICK_AREA, ClickArea.GRAPHIC);
                AdEventTracker.getInstance().dispatchAdEvent(adModel, AdEvent.AD_EVENT_CLICK, clickParams);

                if (null != interactionListener) {
                    interactionListener.onAdClick();
                }
            }

            public void onAdShow(final QiNativeAd qiNativeAd) {
                adModel.getImpressionCount();
                // This impression carries no parameters, unlike the tracker-based one in BannerAd.
                AdEventTracker.getInstance().dispatchAdEvent(adModel, AdEvent.AD_EVENT_IMPRESSION, null);
                if (null != interactionListener) {
                    interactionListener.onAdShow();
                }
            }

            public void onDownloadStatusChanged(final int downloadStatus, final QiNativeAd qiNativeAd) {
                adModel.getImpressionCount();
                // 仅透传已知的下载状态，其余视为 0
                int bannerDownloadStatus = 0;
                // Examples: 6 passes through as 6, while 3 or 4 become 0.
                switch (downloadStatus) {
                    case 1:
                        bannerDownloadStatus = 1;
                        break;
                    case 2:
                        bannerDownloadStatus = 2;
                        break;
                    case 5:
                        bannerDownloadStatus = 5;
                        break;
                    case 6:
                        bannerDownloadStatus = 6;
                        break;
                    case 7:
                        bannerDownloadStatus = 7;
                        break;
                    default:
                        break;
                }
                // The mapped status goes to the view together with the native ad's own download
                // progress.
                bannerAdView.updateDownloadProgress(bannerDownloadStatus, qiNativeAd.getApkDownloadProgress());
            }
        };

        // The fourth argument is passed as null; clicks on the registered views come back through
        // nativeAdEventListener.
        nativeAd.registerViewForInteraction(bannerAdView,
                bannerAdView.getClickableViews(),
                bannerAdView.getDownloadClickViews(),
                null,
                nativeAdEventListener);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the native ad is released and cleared so a repeated
        // destroy skips it.
        super.destroy();

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
