package com.norvabex.sspsdk;

import android.view.View;

import java.util.Map;

/**
 * A loaded splash ad: its view, to be added to the host's container, and its events.
 */
public interface IQySplash {

    View getSplashView();

    Map<String, String> getAdExtra();

    void setSplashInteractionListener(IAdInteractionListener interactionListener);

    interface IAdInteractionListener {

        void onAdShow();

        void onAdClick();

        /**
         * The user skipped the ad.
         */
        void onAdSkip();

        /**
         * The ad's countdown ran out.
         */
        void onAdTimeOver();
    }
}
