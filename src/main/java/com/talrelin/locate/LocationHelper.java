/*
 * Keeps the last valid location and the locate configuration in shared preferences, and offers
 * small checks and statistics helpers around them. handleLocationResult takes a LocationResponse
 * and drops null or out-of-range coordinates. It passes valid ones to StatisticHelper, stores them
 * as strings with the area description through saveLocation, and records them with
 * LocationRecordHelper. The getters read back the same preference keys that saveLocation and
 * saveLocateConfig write, so a key changed on one side must change on the other. LocationScene
 * pairs each locate scene with a timeout in milliseconds.
 */
package com.talrelin.locate;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.statistic.StatisticHelper;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.resources.DateUtil;
import app.util.FloatWindowKeyUtils;
import app.locate.LocationResponse;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import java.util.Date;

public class LocationHelper {


    /**
     * Coordinates that fail isValidLocation are ignored, so the stored values keep the last good
     * fix; area stays empty when the response carries no area.
     */
    public static void handleLocationResult(LocationResponse locationResponse) {
        String area = "";
        if (locationResponse == null) {
            return;
        }
        double latitude = locationResponse.getLatitude();
        double longitude = locationResponse.getLongitude();
        if (isValidLocation(latitude, longitude)) {
            String lat = String.valueOf(latitude);
            String lon = String.valueOf(longitude);
            StatisticHelper.setLocation(latitude, longitude);
            if (locationResponse.getArea() != null) {
                area = locationResponse.getArea().getDesc();
            }
            saveLocation(lat, lon, area);
            LocationRecordHelper.getInstance().recordLocation(latitude, longitude);
        }
    }

    /**
     * Returns an empty string when nothing is stored, while the two coordinate getters below
     * return null in that case.
     */
    public static String getLocationDesc() {
        return SharedPrefsAccessor.getInstance().getString("location_desc_key", "");
    }

    public static String getLocationLatitude() {
        return SharedPrefsAccessor.getInstance().getString("location_latitude_key", (String) null);
    }

    public static String getLocationLongitude() {
        return SharedPrefsAccessor.getInstance().getString("location_longitude_key", (String) null);
    }

    /**
     * Returns null when no config was ever saved or saveLocateConfig(null) removed it; otherwise
     * the stored JSON is parsed back into a LocateConfig.
     */
    public static LocateConfig getLocateConfig() {
        String locationConfig = SharedPrefsAccessor.getInstance().getString("location_config");
        if (!TextUtils.isEmpty(locationConfig)) {
            return FloatWindowKeyUtils.fromJson(locationConfig, LocateConfig.class);
        }
        return null;
    }

    /**
     * (0, 0) is rejected first; otherwise latitude must lie in [-90, 90] and longitude in [-180,
     * 180], bounds included, so (91.0, 10.0) gives false and (0, 10.0) gives true.
     */
    public static boolean isValidLocation(double latitude, double longitude) {
        if (latitude == 0 && longitude == 0) {
            return false;
        }
        return !(Math.abs(latitude) > 90.0f || Math.abs(longitude) > 180.0f);
    }

    /**
     * Without the location permission the answer is false at once; otherwise either the GPS or the
     * network provider being enabled is enough, and a failing getSystemService call leaves both
     * false.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        if (!AppContext.isLocationPermissionGranted(context)) {
            return false;
        }
        boolean gpsProviderOk = false;
        boolean networkProviderOk = false;
        LocationManager locationManager = null;
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (locationManager != null) {
            gpsProviderOk = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkProviderOk = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        return gpsProviderOk || networkProviderOk;
    }

    /**
     * The page goes into the material field and msg into the label, with the type fixed to
     * "location".
     */
    public static void reportLocationEvent(String page, String requestAction, String msg) {
        EventBuilder builder = new EventBuilder()
                .setAction(requestAction)
                .setType("location")
                .setMaterial(page)
                .setLabel(msg);
        StatisticsService.send(builder);
    }

    public static void recordDailyUserCount() {
        Context context = AppContext.getContext();
        // 记录自动定位的活跃用户数按天记录
        String today = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        // Today's date is written only when it differs from the stored one, so the key is written
        // at most once per calendar day.
        String countDay = SharedPrefsAccessor.getInstance().getString("auto_location_user_count", "");
        if (!today.equals(countDay)) {
            SharedPrefsAccessor.getInstance().saveString("auto_location_user_count", today);
        }
    }

    /**
     * Nothing is written when either coordinate is null or empty; desc is saved as given, so an
     * empty area replaces an earlier description.
     */
    public static void saveLocation(String lat, String lon, String desc) {
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            SharedPrefsAccessor.getInstance().saveString("location_latitude_key", lat);
            SharedPrefsAccessor.getInstance().saveString("location_longitude_key", lon);
            SharedPrefsAccessor.getInstance().saveString("location_desc_key", desc);
        }
    }

    /**
     * Passing null removes the key, after which getLocateConfig returns null.
     */
    public static void saveLocateConfig(LocateConfig locateConfig) {
        if (locateConfig == null) {
            SharedPrefsAccessor.getInstance().remove("location_config");
        } else {
            SharedPrefsAccessor.getInstance().saveString("location_config", FloatWindowKeyUtils.toJson(locateConfig));
        }
    }


    /**
     * 定位场景
     */
    public enum LocationScene {
        /**
         * 默认定位，自动定位
         */
        DEFAULT(10 * 1000L),
        /**
         * 用户点击刷新，手动刷新
         */
        USER_REFRESH(5 * 1000L);

        /**
         * Milliseconds: 10000 for DEFAULT and 5000 for USER_REFRESH.
         */
        private long timeOut;

        LocationScene(long timeOut) {
            this.timeOut = timeOut;
        }

        public long getTimeOut() {
            return timeOut;
        }
    }
}
