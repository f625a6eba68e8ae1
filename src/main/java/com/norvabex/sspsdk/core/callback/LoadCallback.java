package com.norvabex.sspsdk.core.callback;

/**
 * Result of one load: the loaded thing, or an error code and message.
 */
public interface LoadCallback<T> {

    void onSuccess(T result);

    void onError(int code, String message);
}
