/*
 * Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location), which no
 * package registry serves. It locates with Android's LocationManager (GPS and/or network provider
 * by the option's mode, the last known fix when caching is on), fills the address from Android's
 * Geocoder when one is asked for, and answers once through the listener on the main thread.
 * Error codes of this stand-in: 12 no location permission, 13 no usable provider, 14 no fix within
 * the option's timeout, 15 privacy notice not shown/agreed.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AMapLocationClient {

    static final int ERROR_NO_PERMISSION = 12;
    static final int ERROR_NO_PROVIDER = 13;
    static final int ERROR_TIMEOUT = 14;
    static final int ERROR_PRIVACY = 15;

    private static final int TYPE_GPS = 1;
    private static final int TYPE_CACHE = 4;
    private static final int TYPE_NETWORK = 5;

    private static volatile boolean privacyShown;
    private static volatile boolean privacyAgreed;
    private static final ExecutorService addressExecutor = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private LocationManager locationManager;
    private final List<LocationListener> activeListeners = new ArrayList<>();
    private boolean started;
    private boolean destroyed;

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        stopLocation();
        started = true;
        if (!privacyShown || !privacyAgreed) {
            deliverError(ERROR_PRIVACY, "privacy notice not shown or not agreed");
            return;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliverError(ERROR_NO_PERMISSION, "location permission not granted");
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = providersForMode();
        if (locationManager == null || providers.isEmpty()) {
            deliverError(ERROR_NO_PROVIDER, "no location provider enabled");
            return;
        }
        if (option.isLocationCacheEnable()) {
            Location cached = bestLastKnown(providers);
            if (cached != null) {
                onFix(cached, TYPE_CACHE);
                return;
            }
        }
        try {
            for (final String provider : providers) {
                LocationListener providerListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        onFix(location, LocationManager.GPS_PROVIDER.equals(provider) ? TYPE_GPS : TYPE_NETWORK);
                    }

                    @Override
                    public void onStatusChanged(String p, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String p) {
                    }

                    @Override
                    public void onProviderDisabled(String p) {
                    }
                };
                activeListeners.add(providerListener);
                locationManager.requestLocationUpdates(provider, 0L, 0f, providerListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            deliverError(ERROR_NO_PERMISSION, e.getMessage());
            return;
        }
        mainHandler.postDelayed(timeoutTask, Math.max(1L, option.getHttpTimeOut()));
    }

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (started) {
                deliverError(ERROR_TIMEOUT, "no location fix within " + option.getHttpTimeOut() + " ms");
            }
        }
    };

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(timeoutTask);
        if (locationManager != null) {
            for (LocationListener l : activeListeners) {
                locationManager.removeUpdates(l);
            }
        }
        activeListeners.clear();
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    private List<String> providersForMode() {
        List<String> wanted = new ArrayList<>();
        switch (option.getLocationMode()) {
            case Device_Sensors:
                wanted.add(LocationManager.GPS_PROVIDER);
                break;
            case Battery_Saving:
                wanted.add(LocationManager.NETWORK_PROVIDER);
                break;
            default:
                wanted.add(LocationManager.GPS_PROVIDER);
                wanted.add(LocationManager.NETWORK_PROVIDER);
                break;
        }
        List<String> enabled = new ArrayList<>();
        if (locationManager != null) {
            for (String provider : wanted) {
                if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
                    enabled.add(provider);
                }
            }
        }
        return enabled;
    }

    private Location bestLastKnown(List<String> providers) {
        Location best = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }

    private void onFix(Location fix, int type) {
        if (!started) {
            return;
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        final AMapLocation result = new AMapLocation(fix);
        result.setLocationType(type);
        if (!option.isNeedAddress() || !Geocoder.isPresent()) {
            deliver(result);
            return;
        }
        addressExecutor.execute(() -> {
            fillAddress(result);
            mainHandler.post(() -> deliver(result));
        });
    }

    private void fillAddress(AMapLocation location) {
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                location.setCountry(a.getCountryName());
                location.setProvince(a.getAdminArea());
                location.setCity(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
                location.setDistrict(a.getSubLocality());
                location.setStreet(a.getThoroughfare());
                location.setPoiName(a.getFeatureName());
            }
        } catch (Exception e) {
            // the fix is still delivered, without an address
        }
    }

    private void deliverError(int code, String info) {
        stopLocation();
        AMapLocation result = new AMapLocation("");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        mainHandler.post(() -> deliver(result));
    }

    private void deliver(AMapLocation result) {
        AMapLocationListener l = listener;
        if (l != null && !destroyed) {
            l.onLocationChanged(result);
        }
    }
}
