/*
 * Stand-in for the Octopus ad SDK's OctopusAdSdkController (com.octopus.ad), which no package
 * registry serves: the device facts the host app allows the SDK to use.
 */
package com.octopus.ad;

public abstract class OctopusAdSdkController {
    public abstract String getOaid();

    public abstract String getImei();

    public abstract boolean isCanUsePhoneState();
}
