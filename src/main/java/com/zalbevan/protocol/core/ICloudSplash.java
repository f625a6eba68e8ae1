package com.zalbevan.protocol.core;

import android.view.View;

import java.util.Map;

/**
 * A splash ad loaded by a network adapter. show() draws it into the request's container; what
 * follows reaches the interaction listener.
 */
public interface ICloudSplash {

    void show();

    void setSplashInteractionListener(CloudSplashInteractionListener listener);

    /**
     * True when the network runs its own countdown and reports it through onTick.
     */
    boolean notNeedCountDown();

    int getSdkChannelId();

    String getECPMLevel();

    Map<String, Object> getExtraInfo();

    void biddingSuccess(Map<String, Object> dataMap);

    void biddingFailed(Map<String, Object> dataMap);

    void biddingSuccess(String ecpm);

    void biddingFailed(int callerType, String ecpm);

    void biddingFailed(int code, String winEcpm, String winInfo);

    interface CloudSplashInteractionListener {

        void onPresent();

        void onShow(View view);

        void onClick(View view);

        void onTick(long millisUntilFinished);

        /**
         * The ad ended, skipped by the user or timed out.
         */
        void onClose();

        void onShowError(String message);
    }
}
