/*
 * Stand-in for the Qumeng ad SDK's IMultiAdObject (com.qumeng.advlib.core), which no package
 * registry serves: a loaded ad, as the downloaded SDK implements it.
 */
package com.qumeng.advlib.core;

import android.view.ViewGroup;

public interface IMultiAdObject {

    void showSplashView(ViewGroup container, SplashEventListener listener);

    String getRequestId();

    int getECPM();

    void winNotice(int price);

    void lossNotice(int price, String lossCode, String lossReason);

    interface SplashEventListener {
        void onObShow();

        void onObClicked();

        void onObTimeOver();

        void onObSkip();
    }
}
