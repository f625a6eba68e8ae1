package com.zalbevan.shell.sdk.flow;

import com.zalbevan.protocol.sdk.flow.INativePageParam;

/**
 * A native page (content feed) request.
 */
public class NativePageRequestParam implements INativePageParam {
}
