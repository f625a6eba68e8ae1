/*
 * Deprecated wrapper that hands native express ad work to NativeExpressCompat. The static method
 * passes a feed express config on, and the instance method starts a load that reports to the given
 * listener.
 */
package com.we.protocal.express;

import app.sdk.ads.compat.flow.NativeExpressCompat;

import com.we.interfaces.NativeExpressListener;

@Deprecated
public class NativeExpressAd {
    private static final String CLASS_NAME = "Y29tLm1vYmlsZTIzNDUuYWRzLmxvYWRlci5idXNpbmVzcy5leHByZXNzYWQucHJvdG9jb2wuRXhwcmVzc0FkQ29udHJvbGxlcg==";
    private static final String METHOD_NAME = "Y3JlYXRlRXhwcmVzc0Fk";
    private static final String METHOD_NAME_SET_UI_CONFIG = "c2V0RmVlZEV4cHJlc3NBZENvbmZpZw==";

    @Deprecated
    public static void setFeedExpressAdConfig(FeedExpressAdConfig config) {
        NativeExpressCompat.configNativeExpress(config);
    }

    @Deprecated
    public void loadNativeExpressAd(NativeExpressAdConfig config, NativeExpressListener listener) {
        // Holds no instance state, so every instance forwards the same way.
        NativeExpressCompat.loadNativeExpress(config, listener);
    }
}
