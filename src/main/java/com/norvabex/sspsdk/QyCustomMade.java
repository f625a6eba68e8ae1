package com.norvabex.sspsdk;

/**
 * The host's say over what the SDK may read and send. A host subclasses it and overrides what it
 * decides: each device value may be forbidden (isCanUse... false) and then taken from the
 * matching getDev... value instead; the ids and switches it knows it returns, the others stay null.
 */
public abstract class QyCustomMade {

    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }

    public boolean isCanUsePhoneMacAddress() {
        return true;
    }

    public boolean isCanUsePhoneWifiSSID() {
        return true;
    }

    /**
     * The values used in place of the device's own, when reading them is forbidden.
     */
    public String getDevImei() {
        return null;
    }

    public String getDevAndroidId() {
        return null;
    }

    public String getDevMac() {
        return null;
    }

    public String getWifiSSID() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public QyLocation getQyLocation() {
        return null;
    }

    public String getQyid() {
        return null;
    }

    public String getIqid() {
        return null;
    }

    public String getDeviceFingerprint() {
        return null;
    }

    public String getChannelId() {
        return null;
    }

    public String getUserType() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserCookie() {
        return null;
    }

    /**
     * The host's app mode (e.g. 1 for a lite mode); 0 sends none.
     */
    public int getAppMode() {
        return 0;
    }

    public String getPersonalAdSwitch() {
        return null;
    }

    public String getAdxAdSwitch() {
        return null;
    }

    /**
     * A registration ad was clicked; the host may open its own registration with these parameters
     * and return true, or return false to let the SDK open it.
     */
    public abstract boolean registration(String bizParams);
}
