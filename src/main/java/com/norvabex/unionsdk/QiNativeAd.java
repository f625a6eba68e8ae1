package com.norvabex.unionsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A native ad of an ad network; the caller lays it out and registers its views.
 */
public interface QiNativeAd {

    /**
     * Reports of a video the caller plays itself; null when the ad has no video.
     */
    CustomizeVideo getCustomizeVideo();

    /**
     * Clicks on clickViews report onAdClicked, clicks on creativeViews onAdCreativeClick.
     */
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    View dislikeView, AdEventListener listener);

    /**
     * Download progress of the advertised app, 0 to 100.
     */
    int getApkDownloadProgress();

    void destroy();

    interface CustomizeVideo {

        void reportVideoStart();

        void reportVideoAutoStart();

        void reportVideoFinish();

        void reportVideoBreak(long position);

        void reportVideoStartError(int errorCode, int extraCode);

        void reportVideoError(long position, int errorCode, int extraCode);
    }

    interface AdEventListener {

        void onAdClicked(View view, QiNativeAd ad);

        void onAdCreativeClick(View view, QiNativeAd ad);

        void onAdShow(QiNativeAd ad);

        void onDownloadStatusChanged(int status, QiNativeAd ad);
    }
}
