/*
 * Keeps one process-wide last Coordinate and fills it in two ways. getLastLocation polls every
 * provider's last known fix and keeps the newest. requestLocationOnce asks the network provider
 * for one fresh update, which its listener stores through setLastLocation. Both require privacy
 * agreement and location permission. Once lastLocation is set, getLastLocation returns it without
 * asking any provider. isQuerying stops concurrent polling, and isRequesting blocks a second
 * update request until the listener fires or registration fails.
 */
package app.common.info;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import app.common.annotation.Cacheable;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** 地理位置相关工具类 */
public class LocationUtils {
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private static final String TAG = "LocationUtils";
    /**
     * Atomic, so only one thread wins getAndSet(true) and polls the providers at a time.
     */
    private static final AtomicBoolean isQuerying = new AtomicBoolean(false);
    /**
     * Shared cache written by saveLocation, getLastLocation and setLastLocation; null means
     * nothing is known yet.
     */
    private static Coordinate lastLocation;
    /**
     * Set true after requestSingleUpdate registers, and false when the listener fires or
     * registration throws.
     */
    private static boolean isRequesting = false;

    /**
     * 存储地理位置信息
     */
    public static void saveLocation(double latitude, double longitude) {
        // A coordinate of exactly 0 is treated as no fix and dropped, e.g. (0, 116.4) is ignored;
        // values beyond ±90 or ±180 are dropped too.
        if (Math.abs(latitude) == 0) {
            return;
        }
        if (Math.abs(latitude) > 90) {
            return;
        }
        if (Math.abs(longitude) == 0) {
            return;
        }
        if (Math.abs(longitude) > 180) {
            return;
        } else {
            Coordinate temp = new Coordinate();
            temp.setLatitude(latitude);
            temp.setLongitude(longitude);
            lastLocation = temp;
        }
    }

    /**
     * Mutable latitude/longitude holder that defaults to (0, 0).
     */
    public static class Coordinate {
        private double latitude = 0;

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        private double longitude = 0;


    }


    private static Coordinate convertLocation(Location loc) {
        if (loc == null) {
            return null;
        }
        Coordinate c = new Coordinate();
        c.setLatitude(loc.getLatitude());
        c.setLongitude(loc.getLongitude());
        return c;
    }

    private static Location pickLatest(List<Location> list) {
        if (CollectionUtils.isListEmpty(list)) {
            return null;
        } else if (list.size() > 1) {
            // Sorts the caller's list in place, newest first, e.g. fix times 1000, 3000, 2000 put
            // the 3000 fix at index 0.
            Collections.sort(list, new Comparator<Location>() {
                @Override
                public int compare(Location l, Location r) {
                    return Long.compare(r.getTime(), l.getTime());
                }
            });

            return list.get(0);
        } else {
            return list.get(0);
        }
    }

    @Cacheable
    public static Coordinate getLastLocation(Context ctx) {
        if (ctx == null) {
            return null;
        }

        // A cached value is returned without checking privacy or permission again.
        if (lastLocation != null) {
            return lastLocation;
        }

        TagLogger.getLogger(TAG).warn("getLastLocation");

        if (!PrivacyChecker.isPrivacyAgreed(ctx)) {
            return null;
        }

        // Set before the permission check and cleared when this call finishes. While one call
        // is querying providers, concurrent uncached calls return null.
        if (isQuerying.getAndSet(true) == true) {
            return null;
        }

        try {
            // Early returns inside try still reach the finally, so isQuerying is always cleared.
            if (!PermissionUtils.hasPermissions(ctx, LOCATION_PERMISSIONS)) {
                TagLogger.getLogger(TAG).warn("has not granted permission for location");
                return null;
            }

            LocationManager locManager = (LocationManager) ctx.getSystemService(Context
                    .LOCATION_SERVICE);
            if (locManager == null) {
                return null;
            }

            List<String> providers = locManager.getAllProviders();
            if (CollectionUtils.isListEmpty(providers)) {
                TagLogger.getLogger(TAG).warn("no valid provider");
                return null;
            }

            List<Location> locList = new LinkedList<>();
            // Each provider is tried on its own; a SecurityException is logged and other failures
            // are skipped, so one bad provider doesn't stop the rest.
            for (String p : providers) {
                try {
                    Location loc = locManager.getLastKnownLocation(p);
                    if (loc != null) {
                        locList.add(loc);
                    }
                } catch (SecurityException se) {
                    TagLogger.getLogger(TAG).error(
                            "getCoordinate error width provider(%s): %s",
                            p, se.getMessage());
                } catch (Exception e) {
                    // ignore
                }
            }

            Location latestLoc = pickLatest(locList);
            if (latestLoc == null) {
                return null;
            } else {
                // Only a found fix is cached. When every provider has no fix, null is returned and
                // the next call polls again.
                lastLocation = convertLocation(latestLoc);
                return lastLocation;
            }
        } finally {
            isQuerying.set(false);
        }
    }

    /** When {@code requestLocationOnce()} get real location, call this. */
    public static Coordinate setLastLocation(Coordinate lastLocation) {
        // Passing null clears the cache, so the next getLastLocation polls the providers again.
        LocationUtils.lastLocation = lastLocation;
        return LocationUtils.lastLocation;
    }

    /** Converts a {@link Location} to a {@link Coordinate}. */
    public static Coordinate toCoordinate(Location location) {
        return convertLocation(location);
    }

    public static String getTag() {
        return TAG;
    }

    /** Empty listener, subclassed to handle a single update. */
    public static class EmptyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

    }

    /**
     * Request Location with network,
     * you should save location with the method {@code onLocationChanged}
     */
    public static void requestLocationOnce(final Context ctx) {
        if (ctx == null) {
            return;
        }

        if (isRequesting) {
            return;
        }

        if (!PrivacyChecker.isPrivacyAgreed(ctx)) {
            return;
        }

        TagLogger.getLogger(TAG).debug("requestLocationOnce");

        if (!PermissionUtils.hasPermissions(ctx, LOCATION_PERMISSIONS)) {
            TagLogger.getLogger(TAG).warn("has not granted permission for location");
            return;
        }

        final LocationManager locManager = (LocationManager) ctx.getSystemService(Context
                .LOCATION_SERVICE);
        if (locManager == null) {
            return;
        }

        LocationListener listener = new EmptyLocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                TagLogger.getLogger(getTag()).info("onLocationChanged");
                try {

                    // The location is stored before unregistering. If either step throws, the flag
                    // below is still cleared.
                    setLastLocation(toCoordinate(location));
                    locManager.removeUpdates(this);

                } catch (Throwable t) {
                    // ignore
                }

                setRequesting(false);
            }
        };
        try {
            // With a null Looper the callback runs on the calling thread's Looper. If that thread
            // has none, the exception lands in the generic catch.
            locManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, listener, null);
            // The flag is set only after registration succeeds, so a failed request never leaves
            // it stuck at true.
            setRequesting(true);
        } catch (SecurityException se) {
            setRequesting(false);
            TagLogger.getLogger(TAG).error("requestLocationOnce no permission");
        } catch (Exception e) {
            setRequesting(false);
            TagLogger.getLogger(TAG).error("requestLocationOnce error : %s",
                    e.getMessage());
        }

    }

    public static boolean setRequesting(boolean requesting) {
        isRequesting = requesting;
        return isRequesting;
    }
}
