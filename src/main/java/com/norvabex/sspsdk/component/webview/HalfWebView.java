package com.norvabex.sspsdk.component.webview;

public class HalfWebView {
}
