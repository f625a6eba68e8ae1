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
        void OooO00o();

        /** closed */
        void OooO0O0();

        /** shown */
        void OooO0OO();

        /** download status and progress of the advertised app */
        void OooO0Oo(int status, int progress);

        /** skipped */
        void OooO0o();

        /** reward verified */
        void OooO0o0(boolean verify, int verifyCount, String rewardName, int rewardAmount, String rewardType);

        /** video completed */
        void OooO0oO();

        /** video failed */
        void OooO0oo(int code, String message);
    }
}
