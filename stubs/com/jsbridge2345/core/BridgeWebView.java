/*
 * Stand-in for the 2345 JsBridge library's BridgeWebView (com.jsbridge2345.core), which no
 * package registry serves: a WebView usable as the bridge's IWebView.
 */
package com.jsbridge2345.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView implements IWebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
