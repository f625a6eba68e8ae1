package com.zalbevan.protocol.sdk.splash;

/**
 * A loaded splash ad as the host sees it.
 */
public interface ISplash {
}
