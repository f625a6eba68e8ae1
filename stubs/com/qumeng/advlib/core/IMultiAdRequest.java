/*
 * Stand-in for the Qumeng ad SDK's IMultiAdRequest (com.qumeng.advlib.core), which no package
 * registry serves: an ad request, as the downloaded SDK implements it. With no SDK downloaded no
 * implementation is registered, so the app gets no request object and no ad.
 */
package com.qumeng.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
