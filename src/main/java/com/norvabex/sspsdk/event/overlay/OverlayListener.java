package com.norvabex.sspsdk.event.overlay;

/**
 * Receives the events of an overlay drawn over an ad (clicks carry a ClickBean).
 */
public interface OverlayListener {

    void onOverlayEvent(Object event);
}
