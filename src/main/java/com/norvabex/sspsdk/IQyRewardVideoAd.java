package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.Map;

/**
 * A loaded reward video ad.
 */
public interface IQyRewardVideoAd {

    boolean showRewardVideoAd(Activity activity);

    boolean isValid();

    int getAdId();

    Map<String, String> getAdExtra();

    void setRewardVideoAdInteractionListener(IAdInteractionListener listener);

    void destroy();

    interface IAdInteractionListener {

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError(int code, String message);

        /**
         * The reward was earned; verifyData holds the server's verification, or null.
         */
        void onRewardVerify(Map<String, Object> verifyData);

        /**
         * Another ad, loaded for more reward, is shown in the same screen.
         */
        void onAdNextShow();
    }
}
