package com.norvabex.sspsdk.core.callback;

public interface LoadCallback {
}
