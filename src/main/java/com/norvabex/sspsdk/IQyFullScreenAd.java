package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.Map;

/**
 * A loaded full-screen ad.
 */
public interface IQyFullScreenAd {

    void showAd(Activity activity);

    Map<String, String> getAdExtra();

    void setAdInteractionListener(AdInteractionListener listener);

    void destroy();

    interface AdInteractionListener {

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onError(int code, String message);
    }
}
