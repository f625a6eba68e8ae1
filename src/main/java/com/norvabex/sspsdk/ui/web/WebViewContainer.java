package com.norvabex.sspsdk.ui.web;

public class WebViewContainer {
}
