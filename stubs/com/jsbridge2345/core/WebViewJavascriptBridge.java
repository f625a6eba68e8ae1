/*
 * Stand-in for the 2345 JsBridge library's WebViewJavascriptBridge (com.jsbridge2345.core), which
 * no package registry serves: what a bridge offers for sending to the page.
 */
package com.jsbridge2345.core;

import android.webkit.ValueCallback;

public interface WebViewJavascriptBridge {
    void sendToWeb(String data);

    void sendToWeb(String data, CallBackFunction responseCallback);

    void sendToWeb(String function, Object... values);

    void sendToWeb(String function, ValueCallback<String> callback, Object... values);

    void addInterceptor(BaseJsBridgeInterceptor interceptor);

    void removeInterceptor(BaseJsBridgeInterceptor interceptor);
}
