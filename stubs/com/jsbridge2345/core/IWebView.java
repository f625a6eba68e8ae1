/*
 * Stand-in for the 2345 JsBridge library's IWebView (com.jsbridge2345.core), which no package
 * registry serves: the WebView operations the bridge needs (a WebView has them all).
 */
package com.jsbridge2345.core;

import android.webkit.ValueCallback;
import android.webkit.WebViewClient;

public interface IWebView {
    void addJavascriptInterface(Object object, String name);

    void setWebViewClient(WebViewClient client);

    boolean post(Runnable action);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    void loadUrl(String url);
}
