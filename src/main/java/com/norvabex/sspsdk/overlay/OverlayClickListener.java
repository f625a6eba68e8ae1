package com.norvabex.sspsdk.overlay;

public interface OverlayClickListener {
}
