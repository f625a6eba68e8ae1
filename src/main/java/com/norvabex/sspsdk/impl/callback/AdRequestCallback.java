/*
 * Callback for an ad request: success gives the filled AdZone, failure gives an error code and
 * message.
 */
package com.norvabex.sspsdk.impl.callback;

import ad.order.AdZone;

import androidx.annotation.NonNull;

public interface AdRequestCallback {

    void onSuccess(@NonNull AdZone adZone);

    void onError(int errorCode, @NonNull String message);
}
