package com.zalbevan.protocol.sdk.push;

/**
 * A push / in-app ad request.
 */
public interface IPushParam {
}
