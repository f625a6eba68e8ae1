package com.zalbevan.protocol.sdk.flow;

/**
 * A native (self-rendered) ad request.
 */
public interface INativeParam {

    String getAdSenseId();
}
