package app.base.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

/**
 * The system location switch: whether it is on, and the settings screen to turn it on.
 */
public class LocationSettingUtils {

    /**
     * Told whether the location switch is on.
     */
    public interface OnLocationSettingListener {
        void onResult(boolean enabled);
    }

    private LocationSettingUtils() {
    }

    /**
     * True when the device's location service is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager != null && LocationManagerCompat.isLocationEnabled(manager);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tells the listener, at once and on the calling thread, whether location is on.
     */
    public static void checkLocationEnabled(Activity activity, OnLocationSettingListener listener) {
        boolean enabled = isLocationEnabled(activity);
        if (listener != null) {
            listener.onResult(enabled);
        }
    }

    public static void checkLocationServiceEnabled(Activity activity, OnLocationSettingListener listener) {
        checkLocationEnabled(activity, listener);
    }

    /**
     * Opens the system location settings, or the general settings when that screen is missing.
     */
    public static void openLocationSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (ActivityNotFoundException ignored) {
                // No settings app: nothing to open.
            }
        }
    }
}
