package com.norvabex.sspsdk.event.overlay;

public interface OverlayListener {
}
