/*
 * Stand-in for the AMap search SDK's AMapException (com.amap.api.services.core), which no package
 * registry serves: the error of a search call and the result code of a successful one.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** result code handed to search listeners on success */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
