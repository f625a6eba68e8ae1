package com.zalbevan.protocol.sdk.interaction;

/**
 * An interaction (floating) ad request; sizes in dp.
 */
public interface IInteractionParam {

    String getAdSenseId();

    int getAcceptedViewWidth();

    int getAcceptedViewHeight();
}
