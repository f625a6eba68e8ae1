package com.norvabex.sspsdk;

import android.view.View;

import java.util.Map;

/**
 * A loaded banner ad.
 */
public interface IQyBanner {

    View getBannerView();

    QyBannerStyle getQyBannerStyle();

    String getRenderType();

    Map<String, String> getAdExtra();

    void setBannerInteractionListener(IAdInteractionListener listener);

    void destroy();

    interface IAdInteractionListener {

        void onRenderSuccess();

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdStart();

        void onAdStop();

        void onAdComplete();

        void onAdPlayError();
    }
}
