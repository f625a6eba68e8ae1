package com.zalbevan.protocol.core;

/**
 * Result of a network SDK's init.
 */
public interface ISdkInitListener {

    void onSuccess();

    void onFailed(int code, String message);
}
