package com.galdetix.lornenor.internal.intercept;

import android.webkit.WebResourceResponse;

import lornenor.intercept.InterceptChain;

/**
 * 网页资源请求的拦截器：返回响应即结束拦截链，否则交给 chain.proceed()
 */
public interface Interceptor {

    WebResourceResponse intercept(InterceptChain chain);
}
