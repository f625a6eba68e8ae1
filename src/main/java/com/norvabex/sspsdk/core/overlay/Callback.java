package com.norvabex.sspsdk.core.overlay;

public interface Callback {
}
