/*
 * Stand-in for the 2345 JsBridge library's BaseJsBridgeInterceptor (com.jsbridge2345.core), which
 * no package registry serves: may rewrite each message's JSON before it is sent to the page.
 */
package com.jsbridge2345.core;

public abstract class BaseJsBridgeInterceptor {
    public abstract String intercept(String messageJson);
}
