/*
 * Reads ConnectivityManager's active NetworkInfo to label the current connection and to test
 * connectivity. getNetworkType returns WiFi, or 4G, 3G or 2G for a few listed mobile subtypes;
 * everything else, including no connection, gives unknown. isNetworkAvailable first requires
 * ACCESS_NETWORK_STATE and returns false without it or without a connected active network.
 */
package app.common.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
public class NetworkUtils {
    public static final String NETWORK_UNKNOWN = "unknown";
    public static final String NETWORK_WIFI = "WiFi";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_4G = "4G";

    public static String getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_UNKNOWN;
        }

        String result = NETWORK_UNKNOWN;

        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        if (mgr == null) {
            // 获取ConnectivityManager服务失败;
            return result;
        }

        try {
            NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                // 网络未连接
                return result;
            }

            // Connection types other than Wi-Fi and mobile, such as Ethernet, keep the unknown
            // label.
            int netType = networkInfo.getType();
            int subType = networkInfo.getSubtype();
            /** 网络连接是WIFI的模式 */
            if (netType == ConnectivityManager.TYPE_WIFI) {
                result = NETWORK_WIFI;
            /** 网络连接是移动网络 */
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                // Only the listed subtypes are mapped; others such as HSPA, EVDO_A or 1xRTT stay
                // unknown.
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_LTE:  // 4G
                        result = NETWORK_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        result = NETWORK_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        result = NETWORK_2G;
                        break;
                }
            }
        } catch (Exception e) {
            // An exception leaves result at unknown, since it is only set after both reads
            // succeed.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 检查网络是否可用
     * 如果没有权限 returns {@code false}.
     */
    public static boolean isNetworkAvailable(final Context ctx) {
        if (ctx == null) {
            return false;
        }

        if (!PermissionUtils.hasPermissions(ctx, "android.permission.ACCESS_NETWORK_STATE")) {
            return false;
        }

        ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(Context
                .CONNECTIVITY_SERVICE);

        if (null == mgr) {
            return false;
        }

        try {

            // A null active network means no connection, so false is returned.
            NetworkInfo activeInfo = mgr.getActiveNetworkInfo();

            return (activeInfo != null && activeInfo.isConnected());

        } catch (Exception e) {

            e.printStackTrace();
            return false;

        }

    }
}
