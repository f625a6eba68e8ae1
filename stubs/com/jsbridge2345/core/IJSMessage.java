/*
 * Stand-in for the 2345 JsBridge library's IJSMessage (com.jsbridge2345.core), which no package
 * registry serves: a message between the page and the app, serialized as JSON.
 */
package com.jsbridge2345.core;

public interface IJSMessage {
    String toJson();
}
