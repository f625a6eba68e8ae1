/*
 * Stand-in for the 2345 JsBridge library's CallBackFunction (com.jsbridge2345.core), which no
 * package registry serves: receives the answer to a bridge call.
 */
package com.jsbridge2345.core;

public interface CallBackFunction {
    void onCallBack(String data);
}
