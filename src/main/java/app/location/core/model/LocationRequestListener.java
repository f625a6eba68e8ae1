package app.location.core.model;

import com.talrelin.locate.manager.LocationDispatcher;

/**
 * 定位请求的回调：必须处理定位结果，开始定位和权限申请的回调按需覆盖
 */
public abstract class LocationRequestListener implements LocationDispatcher.LocationReqCallback {

    @Override
    public void onStartLocate() {
        // Optional step; most callers only need the result.
    }

    @Override
    public void onPermissionRequestStart() {
        // Optional step; only callers that show a permission cover override it.
    }

    @Override
    public void onPermissionRequestComplete(boolean granted, boolean neverAsk) {
        // Optional step; only callers that show a permission cover override it.
    }

    @Override
    public abstract void onLocationRequestComplete(AreaResult areaResult);
}
