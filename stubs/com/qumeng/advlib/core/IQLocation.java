/*
 * Stand-in for the Qumeng ad SDK's IQLocation (com.qumeng.advlib.core), which no package registry
 * serves: the location the host app lends the SDK.
 */
package com.qumeng.advlib.core;

public interface IQLocation {
    double getLatitude();

    double getLongitude();

    int getType();
}
