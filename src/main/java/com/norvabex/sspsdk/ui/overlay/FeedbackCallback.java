package com.norvabex.sspsdk.ui.overlay;

public interface FeedbackCallback {
}
