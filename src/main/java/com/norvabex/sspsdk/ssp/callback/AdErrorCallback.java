package com.norvabex.sspsdk.ssp.callback;

/**
 * The error side of every ad load listener.
 */
public interface AdErrorCallback {

    void onError(int code, String message);
}
