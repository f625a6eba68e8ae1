package com.norvabex.sspsdk.core.callback;

/**
 * One result handed back: an image load's code (1 when it loaded, another code when it failed),
 * the app's foreground state, and the like.
 */
public interface ResultCallback<T> {

    void onResult(T result);
}
