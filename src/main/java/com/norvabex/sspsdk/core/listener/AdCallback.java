package com.norvabex.sspsdk.core.listener;

public interface AdCallback {
}
