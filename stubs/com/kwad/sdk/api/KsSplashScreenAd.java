/*
 * Stand-in for the Kuaishou ad SDK's KsSplashScreenAd (com.kwad.sdk.api), which no package
 * registry serves: a loaded splash ad. The stand-in's load manager never loads one.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsSplashScreenAd {

    View getView(Context context, SplashScreenAdInteractionListener listener);

    int getECPM();

    void setBidEcpm(int ecpm, int bidEcpm);

    void reportAdExposureFailed(int code, String reason);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String message);

        void onAdShowStart();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();

        void onSkippedAd();
    }
}
