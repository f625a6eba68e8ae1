/*
 * Native ad that renders its creative as a muted video player or an image, using a cached local
 * file when one exists and the remote URL otherwise, and reports the outcome through a
 * RenderCallback. When the lowest event flag bit is set and the order is not already tracking
 * impressions, it sends an impression event with view geometry and timing, stores the tvId,
 * notifies the interaction listener and may preload a splash. The button text depends on whether
 * the target app is installed.
 */
package com.norvabex.sspsdk.e.nativead;

import media.cache.store.AdCacheManager;
import ssp.storage.SpStore;
import sdk.ad.nativead.BaseNativeAd;
import sdk.ad.nativead.ImageLoadListener;
import ssp.sdk.core.ad.nativead.VideoErrorListener;
import ssp.sdk.core.ad.nativead.VideoPreparedListener;
import ad.mixer.request.SplashAdProvider;
import ad.event.tracking.AdEventTracker;
import ad.order.AdOrder;
import sdk.support.util.AppLifecycle;
import sdk.support.util.CommonUtils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.videoview.MaxAdVideoView;

import java.io.File;
import java.util.HashMap;

public final class NativeInteractiveAd extends BaseNativeAd {
    /**
     * Set only for video creatives and released in destroy.
     */
    private MaxAdVideoView videoPlayer;

    /**
     * For a cached image, onSuccess is called synchronously inside renderInteractiveStyle; in the
     * other cases the listener objects that are given this callback report the result.
     */
    public interface RenderCallback {

        void onSuccess();

        void onError(String desc);
    }

    public NativeInteractiveAd(@NonNull Context context, @NonNull QyAdSlot adSlot, @NonNull AdOrder adData) {
        super(context, adSlot, adData);
    }

    // 上报展示事件
    @Override
    public void onEventFlagsChanged() {
        // Returns early unless the lowest bit of eventFlags is set, and again if the order is
        // already tracking impressions.
        if ((eventFlags & 1) == 0) {
            return;
        }
        if (adData.isTrackingImpression()) {
            return;
        }

        // The interval is the current time minus the clickRegion timestamp; a stamp of 1000 ms
        // read at 3500 ms gives 2500.
        final HashMap<AdEventKey, Object> eventParams = new HashMap<>(4);
        eventParams.put(AdEventKey.KEY_VIEW_COORDINATE, clickRegion.getViewCoordinate());
        eventParams.put(AdEventKey.KEY_TOKEN_VIEW_COORDINATE, CommonUtils.getViewBounds(container));
        eventParams.put(AdEventKey.KEY_AD_VIEW_RECT, clickRegion.getViewRect());
        eventParams.put(AdEventKey.KEY_IMPRESSION_INTERVAL_TIME, System.currentTimeMillis() - clickRegion.getTimestamp());

        final AdEventTracker adEventTracker = AdEventTracker.getInstance();
        adEventTracker.dispatchAdEvent(adData, AdEvent.AD_EVENT_IMPRESSION, eventParams);

        // The tvId is stored as a string in app-wide storage under the key shown.
        SpStore.getInstance(AppLifecycle.getContext()).
                putSpString("csalio", String.valueOf(adData.getTvId()));

        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }

        // The splash preload runs only for slots that support pre-requests.
        if (adSlot.isSupportPreRequest()) {
            SplashAdProvider.preloadSplash(adSlot, 100);
        }
    }

    /**
     * Sets adView for a video or image type; any other type leaves it unchanged and reports an
     * error.
     */
    public void renderInteractiveStyle(@NonNull RenderCallback callback) {
        String renderType = adData.getRenderType();
        String currentUrl = adData.getDeliverTypeUrl();

        if ("video".equals(renderType)) {
            videoPlayer = new MaxAdVideoView(context, 1);

            // The cached path is used only when it is non-null and the file exists; otherwise the
            // player streams currentUrl.
            String localUri = AdCacheManager.getInstance().getCachedPath(currentUrl, renderType);
            if (localUri == null) {
                videoPlayer.setVideoPath(currentUrl);
            } else {
                File file = new File(localUri);
                if (file.exists()) {
                    videoPlayer.setVideoPath(localUri);
                } else {
                    videoPlayer.setVideoPath(currentUrl);
                }
            }
            videoPlayer.mute();
            videoPlayer.setOnPreparedListener(new VideoPreparedListener(this, callback));
            // The error listener also gets the URL and the type, along with this ad and the
            // callback.
            videoPlayer.setOnErrorListener(new VideoErrorListener(this, currentUrl, renderType, callback));
            adView = videoPlayer;
        } else if ("image".equals(renderType)) {
            ImageView qyNiceImageView;
            String path = AdCacheManager.getInstance().getCachedPath(currentUrl, renderType);
            // The network image loader is used when the cached path is a URL or no file exists at
            // that path.
            if (WebViewUtils.isUrl(path) || !new File(path).exists()) {
                QYNiceImageView nativeImage = new QYNiceImageView(context);
                nativeImage.setImageUrl(currentUrl);
                nativeImage.setImageLoadListener(new ImageLoadListener(this, callback));
                qyNiceImageView = nativeImage;
            } else {
                File file = new File(path);
                ImageView native_image = new ImageView(context);
                native_image.setImageURI(Uri.fromFile(file));
                // A local file loads at once, so success is reported before this method returns.
                callback.onSuccess();
                qyNiceImageView = native_image;
            }
            qyNiceImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adView = qyNiceImageView;
        } else {
            // Any other type logs and reports "not support render" through onError.
            Log.e("ssp_native_ad", "interactiveStyle_1: error type");
            callback.onError("not support render");
        }
    }

    @Override
    public void destroy() {
        // Runs the base cleanup first, then releases the player if a video was rendered.
        super.destroy();
        if (videoPlayer != null) {
            videoPlayer.release(true);
        }
    }

    /*
    * 获取按钮文案
     */
    @Override
    public String getButtonText() {
        // dlButtonTitle is used only when checkAppInstalled is "1" and the app named by apkName is
        // installed; otherwise buttonTitle is used, with the Chinese default text when that key is
        // missing.
        boolean isCheckInstalled = TextUtils.equals(adJson.optString("checkAppInstalled"), "1");
        String buttonKey = isCheckInstalled && WebViewUtils.isAppInstalled(adJson.optString("apkName")) ?
                "dlButtonTitle" : "buttonTitle";
        return adJson.optString(buttonKey, "点击跳转至详情页面或第三方应用");
    }
}
