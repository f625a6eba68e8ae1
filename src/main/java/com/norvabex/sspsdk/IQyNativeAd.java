package com.norvabex.sspsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * A loaded native ad: its texts and images for the host to draw, and the host's views it takes
 * clicks on.
 */
public interface IQyNativeAd {

    /**
     * Prepares the ad's own view (image or player), then reachable through getAdView.
     */
    void render();

    View getAdView();

    String getTitle();

    String getName();

    String getButtonText();

    QyImage getCoverImage();

    QyImage getIcon();

    /**
     * Duration of a video ad in milliseconds.
     */
    long getDuration();

    int getTemplateType();

    int getClickThroughType();

    Map<String, String> getAdExtra();

    IQyAppComplianceInfo getAppComplianceInfo();

    void setAppVideoAdListener(IQyVideoAdListener listener);

    void setDownloadListener(IQyAppDownloadListener listener);

    void setActivityForDownloadApp(Activity activity);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    View closeBtn, IQyNativeAdInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    List<View> directActionBtns, View closeBtn,
                                    IQyNativeAdInteractionListener listener);

    void destroy();

    interface IQyNativeAdInteractionListener {

        void onAdShow(IQyNativeAd ad);

        void onAdClicked(View view, IQyNativeAd ad);

        void onAdClose(IQyNativeAd ad);
    }

    interface IQyVideoAdListener {

        void onVideoLoad(IQyNativeAd ad);

        void onVideoAdStartPlay(IQyNativeAd ad);

        void onVideoAdPaused(IQyNativeAd ad);

        void onVideoAdContinuePlay(IQyNativeAd ad);

        void onProgressUpdate(IQyNativeAd ad, long total, long current);

        void onVideoAdComplete(IQyNativeAd ad);

        void onVideoError(IQyNativeAd ad, int code, int errorDetail);
    }
}
