package com.zalbevan.shell.sdk.setting;

/**
 * The location the host allows the ad networks to use.
 */
public interface ILocationSetting {

    double getLatitude();

    double getLongitude();

    boolean allowThirdSdkObtainLocation();

    /**
     * The coordinate type handed on to the networks.
     */
    int getType();
}
