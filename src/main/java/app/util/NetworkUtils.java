package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Connectivity checks. The network type comes from app.common.info.NetworkUtils, here also as a
 * number for the H5 pages.
 */
public class NetworkUtils {
    private static final int TYPE_UNKNOWN = 0;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_2G = 2;
    private static final int TYPE_3G = 3;
    private static final int TYPE_4G = 4;

    public static boolean isNetworkAvailable(Context context) {
        return app.common.info.NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean is2G(Context context) {
        return app.common.info.NetworkUtils.NETWORK_2G.equals(getNetworkTypeName(context));
    }

    /**
     * The device's first non-loopback IPv4 address; "" when there is none.
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * "WiFi", "2G", "3G", "4G" or "unknown".
     */
    public static String getNetworkTypeName(Context context) {
        return app.common.info.NetworkUtils.getNetworkType(context);
    }

    /**
     * 1 WiFi, 2 to 4 for 2G to 4G, 0 when unknown or not connected.
     */
    public static int getNetworkType(Context context) {
        String name = getNetworkTypeName(context);
        if (app.common.info.NetworkUtils.NETWORK_WIFI.equals(name)) {
            return TYPE_WIFI;
        } else if (app.common.info.NetworkUtils.NETWORK_2G.equals(name)) {
            return TYPE_2G;
        } else if (app.common.info.NetworkUtils.NETWORK_3G.equals(name)) {
            return TYPE_3G;
        } else if (app.common.info.NetworkUtils.NETWORK_4G.equals(name)) {
            return TYPE_4G;
        }
        return TYPE_UNKNOWN;
    }
}
