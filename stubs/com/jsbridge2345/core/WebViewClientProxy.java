/*
 * Stand-in for the 2345 JsBridge library's WebViewClientProxy (com.jsbridge2345.core), which no
 * package registry serves: a WebViewClient that tells a listener when a page starts and finishes
 * loading, so queued bridge messages can go out once the page is ready.
 */
package com.jsbridge2345.core;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientProxy extends WebViewClient {

    private final OnLoadJSListener listener;

    public WebViewClientProxy(OnLoadJSListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    public interface OnLoadJSListener {
        void onLoadStart();

        void onLoadFinished();
    }
}
