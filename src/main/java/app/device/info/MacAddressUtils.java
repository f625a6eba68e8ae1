/*
 * Reads the device's Wi-Fi MAC address as colon-separated text, choosing the method by Android
 * release: WifiInfo below API 23, otherwise the hardware address of the network interface named
 * wlan0. Every failure path yields an empty string rather than null or an exception.
 */
package app.device.info;

import sdk.support.util.Logger;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class MacAddressUtils {
    /** 6.0以上WIFI获取MAC */
    private static String getWlan0MacAddress() throws SocketException {
        // Scans the interfaces and returns at the first one named wlan0; with no such interface,
        // or no hardware address on it, the result is "".
        Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();

        if (enumeration != null) {
            while (enumeration.hasMoreElements()) {
                NetworkInterface nif = enumeration.nextElement();
                String name = nif.getName();
                if (name == null || !name.equals("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    return "";
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Each byte becomes two upper-case hex digits and a colon; Formatter treats a
                // negative byte as unsigned, so -1 prints FF, and the trailing colon is then
                // removed, e.g. bytes 2, 26, -1 give "02:1A:FF".
                for (byte b : macBytes) {
                    stringBuilder.append(String.format("%02X:", b));
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                return stringBuilder.toString();
            }
        }
        return "";
    }

    /**
     * Never returns null: a null address from WifiInfo and any exception, including a
     * SocketException from the interface scan, end as "".
     */
    public static String getMacAddress(@NonNull Context context) {
        String macAddress ="";
        try {
            //6.0以下WIFI获MAC
            if (Build.VERSION.SDK_INT < 23) {
                ClassLoader classLoader = ClassLoader.getSystemClassLoader();

                try {
                    if (classLoader.loadClass("android.net.wifi.WifiInfo") == null) {
                        Logger.error("cat not get net info class.");
                        return "";
                    }
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null) {
                        WifiInfo infoMethod = wifiManager.getConnectionInfo();
                        if (infoMethod != null) {
                            macAddress = infoMethod.getMacAddress();
                        }
                    }
                } catch (Exception e) {
                    Logger.error("get ma error");
                    macAddress = "";
                }

            } else {
                //6.0及以上WIFI获MAC
                macAddress = getWlan0MacAddress();
            }
        }catch (Exception e){
        }
        return TextUtils.isEmpty(macAddress) ? "" : macAddress;
    }
}
