/*
 * Wraps a native ad and its response from the ad SDK as a native express ad for the shared base
 * class. A caller injects the loaded ad and response through the two setters, then uses the
 * interaction listener, render and getNativeExpressView. render reports readiness from the ad's
 * validity. getNativeExpressView binds the response into a fresh FrameLayout and forwards
 * exposure, click, close and render-failure events to that same listener. Price, request id and
 * bidding reports come from the ad, video and interaction type from the response, and destroy
 * releases both.
 */
package com.zalbevan.zy.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalbevan.common.base.BaseNativeExpress;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudInteractionListener;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudNativeExpress;
import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;

import java.util.HashMap;
import java.util.Map;

public final class NativeExpressAd extends BaseNativeExpress {
    @Nullable
    private NativeAd nativeAd;
    @Nullable
    private NativeAdResponse nativeAdResponse;

    @NonNull
    private final String tag = "ZyNativeExpress";
    @Nullable
    private ICloudNativeExpress.CloudNativeExpressInteractionListener interactionListener;

    public NativeExpressAd() {
    }

    public final void setNativeAd(@Nullable NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }


    public final void setNativeAdResponse(@Nullable NativeAdResponse nativeAdResponse) {
        this.nativeAdResponse = nativeAdResponse;
    }

    @Override
    public void render() {
        // With no listener nothing is reported; readiness checks only the ad, not the response.
        if (interactionListener != null) {
            boolean isReady = nativeAd != null && nativeAd.isValid();
            if (isReady) {
                interactionListener.onRenderSuccess();
            } else {
                interactionListener.onRenderFail();
            }
        }
    }

    @Override
    public void setNativeExpressInteractionListener(@Nullable Context context, @Nullable ICloudNativeExpress.CloudNativeExpressInteractionListener listener) {
        // The context is not kept; only the listener is stored, replacing any earlier one.
        interactionListener = listener;
    }

    @Override
    public boolean isVideo() {
        return nativeAdResponse != null && nativeAdResponse.isVideo();
    }

    @Override
    public void setVideoListener(@Nullable CloudVideoListener videoListener) {
    }

    @Override
    public int getInteractionType() {
        // A null response gives null here and so -1; for example a response type of 4 yields 3.
        Integer interactionType = nativeAdResponse != null ? nativeAdResponse.getInteractionType() : null;
        // SDK type 2 maps to 4, SDK type 4 maps to 3, anything else is -1
        return (interactionType != null && interactionType == 2) ? 4 : (interactionType != null && interactionType == 4) ? 3 : -1;

    }

    @Override
    public void setDownloadListener(@Nullable CloudAppDownloadListener downloadListener) {
    }

    @Override
    public void destroy() {
        // The response is released before the ad; each is skipped independently when null.
        if (nativeAdResponse != null) {
            nativeAdResponse.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void biddingSuccess(@Nullable String ecpm) {
        // The ad is passed even if null, so the bidding helper receives whatever was set.
        ZyBiddingRet.Companion.biddingSuccess(nativeAd, ecpm);
    }

    @Override
    public void biddingFailed(int code, @Nullable String winEcpm, @Nullable String adnId) {
        ZyBiddingRet.Companion.biddingFailed(nativeAd, code, winEcpm, adnId);
    }

    @NonNull
    @Override
    public String getECPMLevel() {
        // For example a price of 150 becomes "150".
        return nativeAd != null ? String.valueOf(nativeAd.getPrice()) : "0";
    }

    @Override
    public int getSdkChannelId() {
        return 10059;
    }

    @Nullable
    @Override
    public View getNativeExpressView(@Nullable Context context) {
        // A null context returns no view at all, unlike a null response, which still returns a
        // container.
        if (context == null) {
            return null;
        }

        // A new container is built and bound on every call, so repeated calls produce separate
        // views.
        FrameLayout frameLayout = new FrameLayout(context);

        if (nativeAdResponse != null) {
            nativeAdResponse.bindView(frameLayout, new NativeAdEventListener() {
                @Override
                public void onADExposed() {
                    LogUtil.d(tag, "onADExposed");
                    // The field is copied once so the null check and the call use the same
                    // reference.
                    CloudInteractionListener mAdInteractionListener = interactionListener;
                    if (mAdInteractionListener != null) {
                        // No view is passed with the show event.
                        mAdInteractionListener.onShow(null);
                    }
                }

                @Override
                public void onAdClose() {
                    LogUtil.d(tag, "onAdClose");
                    ICloudNativeExpress.CloudNativeExpressInteractionListener mAdInteractionListener = interactionListener;
                    if (mAdInteractionListener != null) {
                        mAdInteractionListener.onClose();
                    }
                }

                @Override
                public void onAdClick() {
                    LogUtil.d(tag, "onAdClick");
                    CloudInteractionListener mAdInteractionListener = interactionListener;
                    if (mAdInteractionListener != null) {
                        mAdInteractionListener.onClick(null);
                    }
                }

                @Override
                public void onAdRenderFailed(int code) {
                    LogUtil.d(tag, "onAdRenderFailed: " + code);
                    ICloudNativeExpress.CloudNativeExpressInteractionListener mAdInteractionListener = interactionListener;
                    if (mAdInteractionListener != null) {
                        // The same onRenderFail used by render, so a listener can get
                        // onRenderSuccess from render and later onRenderFail from the SDK.
                        mAdInteractionListener.onRenderFail();
                    }
                }

            });
        }

        return frameLayout;
    }

    @NonNull
    @Override
    public Map<String, Object> getExtraInfo() {
        HashMap<String, Object> map = new HashMap<>();
        String requestId = nativeAd != null ? nativeAd.getRequestId() : null;

        // The "request_id" key is always present, with an empty string when the ad or its id is
        // null.
        map.put("request_id", requestId != null ? requestId : "");
        return map;
    }

}
