/*
 * Stand-in for the Kuaishou ad SDK's KsFeedAd (com.kwad.sdk.api), which no package registry
 * serves: a loaded feed ad. The stand-in's load manager never loads one (it answers "no fill").
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {

    View getFeedView(Context context);

    void render(AdRenderListener listener);

    void setAdInteractionListener(AdInteractionListener listener);

    int getECPM();

    int getInteractionType();

    void setBidEcpm(int ecpm, int bidEcpm);

    void reportAdExposureFailed(int code, String reason);

    interface AdRenderListener {
        void onAdRenderFailed(int code, String message);

        void onAdRenderSuccess(View view);
    }

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
