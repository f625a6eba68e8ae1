/*
 * Builds preset LocationOption requests and starts a location request through a
 * LocationDispatcher, which is returned to the caller as a LocationControl for cancelling it. The
 * presets differ only in the toast, permission, strict warn-dialog, restrict and timeout settings;
 * every preset sets needPermissionWarnDialog to false and requestLocation to true. startLocation
 * copies the location mode and device-only timeout from LocationHelper's config onto the option,
 * hands it to the dispatcher and calls execute2. Permission results passed to
 * dispatchPermissionResult go to one static listener that all callers share.
 */
package com.talrelin.locate.manager;

import privacy.model.ItemConfig;
import app.location.core.model.LocationOption;
import app.location.core.model.LocationRequestListener;

import androidx.fragment.app.FragmentActivity;

import com.talrelin.locate.LocateConfig;
import com.talrelin.locate.LocationHelper;

public class LocationManager {
    public static final String TAG = LocationManager.class.getSimpleName();

    /**
     * Returned by startLocation so that callers can cancel the request they started.
     */
    public interface LocationControl {

        void cancelLocationRequest();
    }

    /**
     * Same as startLocation with isFromNewUserGuide set to false.
     */
    public static LocationControl requestLocation(FragmentActivity activity, LocationOption locationRequest,
                                                  LocationRequestListener listener) {
        return startLocation(activity, locationRequest, false, listener);
    }


    /**
     * 请求高精度定位
     */
    public static LocationOption createHighAccuracyRequest() {
        // Shows toasts, requests permission and sets strict handling of the permission warn
        // dialog. It matches createGpsRequest except that toasts are on, and it matches
        // createCoarseRequest except for the strict flag.
        LocationOption locationRequest = new LocationOption();
        locationRequest.setShowToastTips(true);
        locationRequest.setRequestPermission(true);
        locationRequest.setNeedPermissionWarnDialog(false);
        locationRequest.setStrictDealPermissionWarnDialog(true);
        locationRequest.setRequestLocation(true);
        locationRequest.setRestrict(true);

        return locationRequest;
    }

    /**
     * 请求定位，不申请权限
     */
    public static LocationOption createLowPowerRequest() {
        // Matches createNetworkRequest except that permission is not requested. It also matches
        // createUserRefreshRequest(false).
        LocationOption locationRequest = new LocationOption();
        locationRequest.setShowToastTips(false);
        locationRequest.setRequestPermission(false);
        locationRequest.setNeedPermissionWarnDialog(false);
        locationRequest.setRequestLocation(true);
        locationRequest.setRestrict(true);
        return locationRequest;
    }

    /**
     * 用户点击刷新时，定位请求
     */
    public static LocationOption createUserRefreshRequest(boolean isUserEvent) {
        LocationOption locationRequest = new LocationOption();
        locationRequest.setShowToastTips(false);
        locationRequest.setRequestPermission(false);
        locationRequest.setNeedPermissionWarnDialog(false);
        locationRequest.setRequestLocation(true);
        locationRequest.setRestrict(true);
        // Only a user-triggered refresh gets the USER_REFRESH scene timeout. With false, the
        // option keeps the default that LocationOption gives it.
        if (isUserEvent) {
            locationRequest.setRestrictLocationTime(LocationHelper.LocationScene.USER_REFRESH.getTimeOut());
        }

        return locationRequest;
    }

    /**
     * 请求定位，需要时申请权限
     */
    public static LocationOption createNetworkRequest() {
        LocationOption locationRequest = new LocationOption();
        locationRequest.setShowToastTips(false);
        locationRequest.setRequestPermission(true);
        locationRequest.setNeedPermissionWarnDialog(false);
        locationRequest.setRequestLocation(true);
        locationRequest.setRestrict(true);
        return locationRequest;
    }

    /**
     * 请求定位，需要时申请权限并严格处理权限提示
     */
    public static LocationOption createGpsRequest() {
        LocationOption locationRequest = new LocationOption();
        locationRequest.setShowToastTips(false);
        locationRequest.setRequestPermission(true);
        locationRequest.setNeedPermissionWarnDialog(false);
        locationRequest.setStrictDealPermissionWarnDialog(true);
        locationRequest.setRequestLocation(true);
        locationRequest.setRestrict(true);
        return locationRequest;
    }

    /**
     * 请求定位，显示提示并在需要时申请权限
     */
    public static LocationOption createCoarseRequest() {
        LocationOption locationRequest = new LocationOption();
        locationRequest.setShowToastTips(true);
        locationRequest.setRequestPermission(true);
        locationRequest.setNeedPermissionWarnDialog(false);
        locationRequest.setRequestLocation(true);
        locationRequest.setRestrict(true);

        return locationRequest;
    }


    /**
     * The only preset that sets restrict to false. It neither shows toasts nor requests
     * permission.
     */
    public static LocationOption createSingleRequest() {
        LocationOption locationRequest = new LocationOption();
        locationRequest.setShowToastTips(false);
        locationRequest.setRequestPermission(false);
        locationRequest.setNeedPermissionWarnDialog(false);
        locationRequest.setRequestLocation(true);
        locationRequest.setRestrict(false);
        return locationRequest;
    }

    public interface LocatePermissionStatusListener {
        void onRequestPermissionResult(ItemConfig[] allowPermissions, ItemConfig[] forbiddenPermissions);
    }

    /**
     * One slot for the whole process. setPermissionStatusListener replaces whatever was stored
     * before, and null turns dispatching off.
     */
    private static LocatePermissionStatusListener permissionListener;

    /**
     * 将权限处理结果，分发到外部
     */
    public static void dispatchPermissionResult(ItemConfig[] allowPermissions, ItemConfig[] forbiddenPermissions) {
        // Reads the field once, so the null check and the call use the same listener even if the
        // field is reassigned in between.
        LocatePermissionStatusListener listener = permissionListener;
        if (listener != null) {
            listener.onRequestPermissionResult(allowPermissions, forbiddenPermissions);
        }
    }

    /**
     * 启动定位
     */
    public static LocationControl startLocation(FragmentActivity activity, LocationOption locationRequest,
                                                boolean isFromNewUserGuide, LocationRequestListener listener) {
        // Each call creates its own dispatcher, so each returned control cancels only its own
        // request.
        LocationDispatcher locationDispatcher = new LocationDispatcher(isFromNewUserGuide);
        locationDispatcher.setActivity(activity);
        locationDispatcher.setCallback(listener);

        // A null option skips the config overlay and reaches the dispatcher as null.
        if (locationRequest != null) {
            LocateConfig locateConfig = LocationHelper.getLocateConfig();
            // The config values are written into the caller's option object. An option reused
            // across calls therefore carries the latest config mode and timeout.
            if (locateConfig != null) {
                locationRequest.setLocationMode(locateConfig.getLocationMode());
                int onlyDeviceTimeout = locateConfig.getOnlyDeviceTimeout();
                locationRequest.setOnlyDeviceTimeout(onlyDeviceTimeout);
            }
        }
        locationDispatcher.setLocationRequest(locationRequest);
        // Called after every setter, so the dispatcher already holds the activity, the callback
        // and the request when it starts.
        locationDispatcher.execute2();
        return locationDispatcher;
    }


    public static void setPermissionStatusListener(LocatePermissionStatusListener listener) {
        permissionListener = listener;
    }

}
