/*
 * Adapts a KsFeedAd to the BaseNativeExpress contract so the shared bidding and rendering flow can
 * drive it. Bidding results arrive as maps and go to the feed ad through KsLoadManager helpers,
 * either as an exposure-failure report or as a bid price. setNativeExpressInteractionListener
 * stores the listener in a field that render() also uses. Every SDK callback reads that field when
 * it fires, so the listener should be set before render() if it is to hear the render outcome.
 * Every method tolerates a null feedAd.
 */
package com.zalbevan.ks.core;

import android.content.Context;
import android.view.View;

import com.zalbevan.common.base.BaseNativeExpress;
import com.zalbevan.common.util.MapUtil;
import com.zalbevan.ks.KsLoadManager;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudNativeExpress;
import com.kwad.sdk.api.KsFeedAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public final class KsNativeExpress extends BaseNativeExpress {
    @Nullable
    private KsFeedAd feedAd;
    @Nullable
    private ICloudNativeExpress.CloudNativeExpressInteractionListener interactionListener;

    public KsNativeExpress(@Nullable KsFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void biddingFailed(@Nullable Map<String, ?> dataMap) {
        super.biddingFailed((Map) dataMap);
        // The losing result's code, winning price and winning channel are read from the map and
        // passed to the ad as an exposure failure, with a reason string built by KsLoadManager.
        int code = MapUtil.optInt((Map) dataMap, "code");
        String winPrice = MapUtil.optString((Map) dataMap, "winPrice");
        int winChannel = MapUtil.optInt((Map) dataMap, "winChannel");
        if (feedAd != null) {
            feedAd.reportAdExposureFailed(code, KsLoadManager.buildReason(winPrice, winChannel));
        }
    }

    @Override
    public void biddingSuccess(@Nullable Map<String, ?> dataMap) {
        super.biddingSuccess((Map) dataMap);
        String lossPrice = MapUtil.optString((Map) dataMap, "lossPrice");
        // The loss price string is turned into an integer bid by KsLoadManager and sent to the ad
        // together with the ad's own eCPM.
        int bidEcpm = KsLoadManager.getIntBidEcpm(lossPrice);
        if (feedAd != null) {
            feedAd.setBidEcpm(feedAd.getECPM(), bidEcpm);
        }
    }

    @Override
    public @NotNull String getECPMLevel() {
        // With no ad the level is the string "0", never null, which keeps the @NotNull return.
        return feedAd != null ? String.valueOf(feedAd.getECPM()) : "0";
    }

    // Maps the Kuaishou interaction type to the cloud interaction type
    @Override
    public int getInteractionType() {
        // Example: an SDK type of 1 returns 4 and 2 returns 3; any other value, or no ad, returns
        // -1.
        if (feedAd != null) {
            if (feedAd.getInteractionType() == 1) {
                return 4;
            }
            if (feedAd.getInteractionType() == 2) {
                return 3;
            }
        }
        return -1;
    }

    @Override
    public @Nullable View getNativeExpressView(@Nullable Context context) {
        return feedAd != null ? (feedAd.getFeedView(context)) : null;
    }

    @Override
    public int getSdkChannelId() {
        return 10026;
    }

    @Override
    public void render() {
        if (feedAd != null) {
            // Only the outcome reaches the listener; the failure code and message from the SDK are
            // dropped.
            feedAd.render(new KsFeedAd.AdRenderListener() {
                @Override
                public void onAdRenderFailed(int i, @Nullable String s) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail();
                    }
                }

                @Override
                public void onAdRenderSuccess(@Nullable View view) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess();
                    }
                }
            });
        } else if (interactionListener != null) {
            // With no ad the listener still receives a render failure, so a missing ad is reported
            // rather than left silent.
            interactionListener.onRenderFail();
        }
    }

    @Override
    public void setDownloadListener(@Nullable CloudAppDownloadListener downloadListener) {
    }

    @Override
    public void setNativeExpressInteractionListener(@Nullable Context context, @Nullable ICloudNativeExpress.CloudNativeExpressInteractionListener listener) {
        // The listener is stored even when feedAd is null, so render() can still report its
        // failure to it.
        this.interactionListener = listener;
        if (feedAd != null) {
            // Clicks and shows are forwarded with a null argument, a dislike becomes onClose, and
            // the download-tip dialog events are ignored.
            feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onClick(null);
                    }
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onShow(null);
                    }
                }

                @Override
                public void onDislikeClicked() {
                    if (interactionListener != null) {
                        interactionListener.onClose();
                    }
                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDownloadTipsDialogShow() {

                }
            });
        }
    }

    @Override
    public void setVideoListener(@Nullable CloudVideoListener videoListener) {

    }
}
