package com.norvabex.sspsdk.common.callback;

public interface Callback {
}
