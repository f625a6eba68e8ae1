package com.norvabex.sspsdk.internal.overlay;

public interface ValueCallback {
}
