package com.norvabex.sspsdk.ssp.callback;

public interface PlayerCallback {
}
