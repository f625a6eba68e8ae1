/*
 * Keeps a process-wide string code for the current connection type and refreshes it from the
 * system connectivity service. The first call to getNetworkType fills the cache and registers a
 * broadcast receiver once. After that, each connectivity broadcast recomputes the code through
 * updateNetworkType, so readers get the cached value without querying the system each time.
 */
package app.device.info;

import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NetworkStatus {

    /**
     * Initial marker meaning the code has not been computed yet. updateNetworkType never produces
     * "-100", so once any update runs, the lazy check in getNetworkType stops firing.
     */
    private static String cachedNetworkType = "-100";
    /**
     * Set once by getAndSet, so only the first caller of getNetworkType registers the receiver,
     * even when several threads call it at once.
     */
    private static AtomicBoolean registered = new AtomicBoolean(false);

    public static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            // Broadcasts with no intent or no action are dropped earlier, and only the
            // connectivity action triggers a refresh.
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                onConnectivityChanged();
            }
        }
    };

    public static void onConnectivityChanged() {
        updateNetworkType();
    }

    public static String getNetworkType() {
        if (TextUtils.equals(cachedNetworkType, "-100")) {
            updateNetworkType();
        }
        // The flag becomes true before registration is attempted. If registerReceiver throws, the
        // error is only logged and registration is never tried again, so the cache then changes
        // only when onConnectivityChanged is called directly.
        boolean alreadyRegistered = registered.getAndSet(true);
        if (!alreadyRegistered) {
            try {
                Context context = AppLifecycle.getContext();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(connectivityReceiver, intentFilter);
            } catch (Exception e) {
                Logger.logError("ssp_sdk", "NetworkStatus registerNetworkCallback:", e);
            }
        }
        // On the first call the returned value is already current, because the update above runs
        // synchronously before registration.
        return cachedNetworkType;
    }

    /**
     * Derives the code from the active network. It gives "0" when there is no connectivity
     * manager, no active network or an unlisted type, "1" for Wi-Fi, a per-subtype code for
     * mobile, "25" for Bluetooth and "26" for type 17. The result is written to the cache on every
     * path, including after an exception.
     */
    private static void updateNetworkType() {
        String networkType = "0";
        Context context = AppLifecycle.getContext();
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                cachedNetworkType = networkType;
                return;
            }
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            if (networkInfo == null) {
                cachedNetworkType = networkType;
                return;
            }

            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    networkType = "1";
                    // update wifi ssid
                    DeviceInfo.getInstance().resetWifiSsid();
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // kept for LTE and for subtypes not listed below
                    networkType = "14";
                    // The radio subtype refines the mobile code. For example, NETWORK_TYPE_EDGE
                    // turns "14" into "3", while an unlisted subtype or a null telephony manager
                    // leaves "14".
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        switch (telephonyManager.getNetworkType()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                                networkType = "2";
                                break;
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                                networkType = "3";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                networkType = "4";
                                break;
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                                networkType = "8";
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                networkType = "9";
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                networkType = "10";
                                break;
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                networkType = "11";
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                                networkType = "5";
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                                networkType = "6";
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                                networkType = "7";
                                break;
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                networkType = "16";
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                networkType = "13";
                                break;
                            case 14: // TelephonyManager.NETWORK_TYPE_EHRPD
                                networkType = "15";
                                break;
                            case 15: // TelephonyManager.NETWORK_TYPE_HSPAP
                                networkType = "12";
                                break;
                            case TelephonyManager.NETWORK_TYPE_GSM:
                                networkType = "17";
                                break;
                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                networkType = "18";
                                break;
                            case TelephonyManager.NETWORK_TYPE_IWLAN:
                            // IWLAN and NR share the code "20".
                            case TelephonyManager.NETWORK_TYPE_NR:
                                networkType = "20";
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case ConnectivityManager.TYPE_BLUETOOTH:
                    networkType = "25";
                    break;
                case 17: // ConnectivityManager.TYPE_VPN
                    networkType = "26";
                    break;
                default:
                    networkType = "0";
                    break;
            }
            String sb = "get network type success: " + networkType;
        } catch (Exception e) {
            // The catch does not reset networkType, so the cache gets whatever was assigned before
            // the failure. For example, if the telephony lookup throws after a mobile match, "14"
            // is stored.
            Logger.logError("ssp_sdk", "get APN Type error. ", e);
        }
        cachedNetworkType = networkType;
    }

}
