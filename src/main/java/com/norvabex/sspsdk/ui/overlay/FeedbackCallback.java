package com.norvabex.sspsdk.ui.overlay;

/**
 * Result of posting an ad feedback: null when it was taken, otherwise the message to show.
 */
public interface FeedbackCallback {

    void onResult(String errorMessage);
}
