/*
 * Stand-in for the 2345 JsBridge library's BridgeHandler (com.jsbridge2345.core), which no
 * package registry serves: handles one call from the page and answers through the function.
 */
package com.jsbridge2345.core;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
