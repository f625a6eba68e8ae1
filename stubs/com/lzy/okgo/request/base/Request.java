/*
 * Stand-in for OkGo's request base class (com.lzy.okgo.request.base), which no package registry
 * serves: the URL of a request. The download itself runs in the app's own downloader
 * (shared.feature.download), which reads the URL from here.
 */
package com.lzy.okgo.request.base;

public abstract class Request<T, R extends Request<T, R>> {

    private final String url;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
