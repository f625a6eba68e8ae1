package com.zalbevan.protocol.sdk.flow;

/**
 * A native page (content feed) request.
 */
public interface INativePageParam {
}
