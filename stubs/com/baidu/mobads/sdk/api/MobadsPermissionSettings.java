/*
 * Stand-in for the Baidu ad SDK's MobadsPermissionSettings (com.baidu.mobads.sdk.api), which no
 * package registry serves: the permissions the host app lets the ad SDK use, kept for its requests.
 */
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    private static volatile boolean appList;
    private static volatile boolean storage;
    private static volatile boolean readDeviceId;
    private static volatile boolean location;

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }

    public static void setPermissionStorage(boolean allowed) {
        storage = allowed;
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionLocation(boolean allowed) {
        location = allowed;
    }
}
