package com.galdetix.lornenor;

import android.content.Context;
import android.webkit.WebView;

/**
 * 由主工程提供的 WebView 创建方式，WebView 池用它预先创建 WebView
 */
public interface FastWebViewCreator {

    WebView create(Context context);
}
