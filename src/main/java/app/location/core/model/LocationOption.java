/*
 * Mutable holder for the settings of one location request. These are flags for asking permission,
 * requesting location, showing toast tips, showing and strictly handling a permission warning
 * dialog and restricting refresh, plus a restrict time, a mode and a device-only timeout. Every
 * field has a plain getter and setter and nothing here validates or combines them.
 * requestPermission, requestLocation and restrict start true, and the other three flags start
 * false.
 */
package app.location.core.model;

import com.talrelin.locate.LocationHelper;

public class LocationOption {

    /**
     * 是否需要请求权限
     */
    private boolean requestPermission = true;
    /**
     * 是否需要请求定位
     */
    private boolean requestLocation = true;
    /**
     * 定位单位内部是否自己弹提示文案
     */
    private boolean showToastTips = false;
    /**
     * 当定位失败时候，是否弹权限警告弹框
     */
    private boolean needPermissionWarnDialog = false;
    /**
     * 是否严格处理权限警告弹框
     */
    private boolean strictDealPermissionWarnDialog = false;
    /**
     * 是否限制刷新定位信息
     */
    private boolean restrict = true;
    /**
     * 定位 sdk 初次定位最长耗时
     */

    private long restrictLocationTime = LocationHelper.LocationScene.DEFAULT.getTimeOut();

    /**
     * 定位模式
     */
    private int locationMode;

    /**
     * 仅设备（GPS）的时候定位等待时长
     */
    private long onlyDeviceTimeout;

    public void setRequestLocation(boolean requestLocation) {
        this.requestLocation = requestLocation;
    }

    /**
     * Defaults to 0 because the field has no initializer; nothing in this class maps the integer
     * to a particular mode.
     */
    public int getLocationMode() {
        return locationMode;
    }

    /**
     * Defaults to 0 until setOnlyDeviceTimeout is called.
     */
    public long getOnlyDeviceTimeout() {
        return onlyDeviceTimeout;
    }

    /**
     * Defaults to the timeout of LocationHelper.LocationScene.DEFAULT, read when the option object
     * is constructed.
     */
    public long getRestrictLocationTime() {
        return restrictLocationTime;
    }

    public boolean isStrictDealPermissionWarnDialog() {
        return strictDealPermissionWarnDialog;
    }

    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }

    public boolean isNeedPermissionWarnDialog() {
        return needPermissionWarnDialog;
    }

    public void setNeedPermissionWarnDialog(boolean needPermissionWarnDialog) {
        this.needPermissionWarnDialog = needPermissionWarnDialog;
    }

    /**
     * Stores any long, including zero or negative values, without a range check.
     */
    public void setOnlyDeviceTimeout(long onlyDeviceTimeout) {
        this.onlyDeviceTimeout = onlyDeviceTimeout;
    }

    public void setRequestPermission(boolean requestPermission) {
        this.requestPermission = requestPermission;
    }

    /**
     * Replaces the scene default with any long, unchecked.
     */
    public void setRestrictLocationTime(long restrictLocationTime) {
        this.restrictLocationTime = restrictLocationTime;
    }

    public void setRestrict(boolean restrict) {
        this.restrict = restrict;
    }

    public void setStrictDealPermissionWarnDialog(boolean strictDealPermissionWarnDialog) {
        this.strictDealPermissionWarnDialog = strictDealPermissionWarnDialog;
    }

    public void setShowToastTips(boolean showToastTips) {
        this.showToastTips = showToastTips;
    }

    public boolean isRequestLocation() {
        return requestLocation;
    }

    public boolean isRequestPermission() {
        return requestPermission;
    }

    public boolean isShowToastTips() {
        return showToastTips;
    }
    public boolean isRestrict() {
        return restrict;
    }
}
