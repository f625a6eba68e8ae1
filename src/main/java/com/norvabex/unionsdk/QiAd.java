package com.norvabex.unionsdk;

import android.app.Activity;

/**
 * A template ad of an ad network, shown by the network itself.
 */
public interface QiAd {

    void setInteractionListener(InteractionListener listener);

    void show(Activity activity);

    boolean isValid();

    void destroy();

    /**
     * Events of a shown template ad.
     */
    interface InteractionListener {

        /** clicked */
        void onAdClick();

        /** closed */
        void onAdClose();

        /** shown */
        void onAdShow();

        /** download status and progress of the advertised app */
        void onDownloadStatus(int status, int progress);

        /** skipped */
        void onAdSkip();

        /** reward verified */
        void onRewardVerify(boolean verify, int verifyCount, String rewardName, int rewardAmount, String rewardType);

        /** video completed */
        void onVideoComplete();

        /** video failed */
        void onVideoError(int code, String message);
    }
}
