/*
 * Captures a set of device descriptors in an object with only getters and compares two such
 * objects field by field. collect fills seven fields from BigDataFacade reads, each with an
 * empty-string fallback, and takes the device name from Build.DEVICE.
 */
package app.identity;

import app.ads.bigdatalog.BigDataFacade;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;

import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;

public class DeviceInfo implements IJsonAble {
    private String osVersion;
    private String brand;
    private String manufacturer;
    private String deviceName;

    private String mac;
    private String imei;
    private String androidId;

    private String oaid;

    /**
     * Returns null for a null context. Otherwise it builds a new instance on every call, so
     * callers should compare results with equals rather than by identity.
     */
    public static DeviceInfo collect(Context context) {
        if (context == null) {
            return null;
        }
        DeviceInfo info = new DeviceInfo();
        info.androidId = BigDataFacade.readFromCache(context, "");
        info.imei = BigDataFacade.readFromPrefs(context, "");
        info.mac = BigDataFacade.readFromFile(context, "");
        info.oaid = BigDataFacade.readFromCookie(context, "");
        info.manufacturer = BigDataFacade.placeholderValue(context, "");
        info.brand = BigDataFacade.readAppInfo(context, "");
        info.osVersion = BigDataFacade.readFromDevice(context, "");
        info.deviceName = Build.DEVICE;

        return info;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getImei() {
        return imei;
    }
    public String getAndroidId() {
        return androidId;
    }
    public String getOaid() {
        return oaid;
    }
    public String getMac() {
        return mac;
    }

    @Override
    public boolean equals(Object deviceInfo) {
        if (this == deviceInfo) {
            return true;
        }
        if (!(deviceInfo instanceof DeviceInfo)) {
            return false;
        }

        DeviceInfo tmpInfo = (DeviceInfo) deviceInfo;
        // Equality needs all eight fields to match, the same eight that hashCode combines, so
        // equal objects hash alike and behave consistently as map keys or set elements.
        return tmpInfo.androidId.equals(this.androidId) &&
                tmpInfo.imei.equals(this.imei) &&
                tmpInfo.mac.equals(this.mac) &&
                tmpInfo.oaid.equals(this.oaid) &&
                tmpInfo.manufacturer.equals(this.manufacturer) &&
                tmpInfo.osVersion.equals(this.osVersion) &&
                tmpInfo.deviceName.equals(this.deviceName) &&
                tmpInfo.brand.equals(this.brand);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode accepts null elements, treating each as zero, and the result depends on
        // the order of the fields in this array.
        return Arrays.hashCode(new Object[]{androidId, imei, mac, oaid, manufacturer,
                osVersion, deviceName, brand});
    }
}
