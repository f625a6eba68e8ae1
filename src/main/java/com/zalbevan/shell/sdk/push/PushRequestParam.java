package com.zalbevan.shell.sdk.push;

import com.zalbevan.protocol.sdk.push.IPushParam;

/**
 * A push / in-app ad request.
 */
public class PushRequestParam implements IPushParam {
}
