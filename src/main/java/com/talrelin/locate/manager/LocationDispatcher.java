/*
 * Runs one location request for an activity: an optional runtime permission request, then a locate
 * call through LocationController, with each stage reported to a LocationReqCallback. A caller
 * sets the activity, the LocationOption and the callback, then calls execute2. The option decides
 * whether to ask for permission first, locate directly, or fail at once. The instance is itself
 * the LocationListener handed to the controller, so onLocationSuccess and onLocationFailed close
 * the loading dialog, show toasts, send statistics and deliver an AreaResult. The isCancel flag,
 * set by cancelLocationRequest, stops later callbacks, toasts and the loading dialog.
 */
package com.talrelin.locate.manager;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.util.AppPackageUtils;
import app.util.CommandDispatcher;
import app.util.DensityUtil;
import app.util.ListUtils;
import location.matcher.LocationMatcherArea;
import app.locate.LocationController;
import app.location.core.model.AreaResult;
import app.location.core.model.LocationOption;
import privacy.model.ItemConfig;
import privacy.dialog.info.DialogContent;
import app.permission.callback.ListPermissionCallback;
import app.permission.request.PermissionRequest;
import permission.core.PermissionNames.PermissionGroups;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;
import com.melvinex.core.view.PermissionWarningDialog;
import com.melvinex.core.widget.LoadingDialogToast;
import com.galdetix.epermission.EPermission;
import com.talrelin.locate.LocationListener;
import com.talrelin.locate.R;

import java.util.List;

public class LocationDispatcher implements LocationManager.LocationControl, LocationListener {

    private static final String TAG = "LocationDispatcher";

    /**
     * May stay null; every notify method checks it before calling.
     */
    private LocationReqCallback callback;
    /**
     * When null, execute2 fails with ERROR_NONE, and no toast or loading dialog is ever shown.
     */
    private LocationOption locationRequest;
    /**
     * Hosts the permission request and the loading dialog and serves as the toast context; the
     * loading dialog is only created when it is non-null.
     */
    private FragmentActivity activity;

    /**
     * Holds the dialog currently on screen; dismissLoadingDialog sets it back to null so the same
     * dialog is dismissed only once.
     */
    private LoadingDialogToast loadingDialog;
    // 处理事件时传递的数据，代表本次事件是否取消，初始化为false表示事件正常执行
    private boolean isCancel = false;
    /**
     * When false, reportNewUserEvent sends nothing.
     */
    private boolean fromNewUserGuide = false;

    public LocationDispatcher(boolean isNewUserGuide) {
        this.fromNewUserGuide = isNewUserGuide;
    }

    public void setCallback(LocationReqCallback mLocationReqCallback) {
        this.callback = mLocationReqCallback;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLocationRequest(LocationOption locationRequest) {
        this.locationRequest = locationRequest;
    }

    /**
     * The permission flag takes precedence over the location flag; with neither set, the request
     * ends with ERROR_NONE without onStartLocate being called.
     */
    public void execute2() {
        Trace.info(TAG, "LocationDispatcher--> execute()");
        if (locationRequest == null) {
            notifyLocationFailed(ERROR_NONE);
            return;
        }
        if (locationRequest.isRequestPermission()) {
            Trace.info(TAG, "execute-->startRequestPermission()");
            startRequestPermission2();
        } else if (locationRequest.isRequestLocation()) {
            Trace.info(TAG, "execute-->startRequestLocation()");
            startRequestLocation2();
        } else {
            Trace.info(TAG, "execute-->directly failed");
            notifyLocationFailed(ERROR_NONE);
        }
    }

    private void startRequestPermission2() {
        //如果事件已取消，则不执行权限申请
        if (isCancel) {
            return;
        }
        /* 申请权限之前做一些操作 begin */
        notifyPermissionRequestStart();
        /* 申请权限之前做一些操作 end */
        Trace.info(TAG, "execute-->startRequestLocation()"
                + " start request location permission");
        // The result arrives asynchronously: a denial ends the request with ERROR_PERMISSION_FAIL,
        // and a grant continues into startRequestLocation2 through invokeStartLocation.
        EPermission.runtime(activity, PermissionGroups.LOCATION)
                .start(new ListPermissionCallback() {
                    @Override
                    public void onDenied(
                            List<String> permissions,
                            List<String> impermissions) {
                        Trace.info(TAG, "execute-->startRequestLocation()"
                                + " after request location permission fail");
                        /* 授权失败之后的一些操作 begin */

                        invokePermissionRequestComplete(
                                LocationDispatcher.this,
                                false,
                                invokeIsLocationDenied(LocationDispatcher.this, permissions));
                        // The permanent-denial value computed just above by isLocationDenied is
                        // what makes notifyPermissionRequestComplete store the retention-dialog
                        // flag; this path shows no toast.
                        notifyLocationFailed(ERROR_PERMISSION_FAIL);

                        reportNewUserEvent(STATIS_ACTION_REQUEST_FAIL, String.valueOf(ERROR_PERMISSION_FAIL));
                        /* 授权失败之后的一些操作 end */
                    }

                    @Override
                    public void onGranted(List<String> permissions) {
                        /* 授权成功之后的一些操作 begin */

                        invokePermissionRequestComplete(LocationDispatcher.this, true, false);
                        // Completion is reported with alwaysFail false before locating starts, so
                        // the retention flag is not touched on a grant.
                        Trace.info(TAG, "execute-->startRequestLocation()"
                                + " after request location permission");
                        invokeStartLocation(LocationDispatcher.this);
                        /* 授权成功之后的一些操作 end */
                    }
                });
    }


    private void startRequestLocation2() {
        //如果事件已取消，则不执行定位
        if (isCancel) {
            // This check also covers a cancel that happened while the permission dialog was open,
            // because the grant path arrives here.
            return;
        }
        /* 定位之前做一些操作 begin */
        dismissAndShowLoading();
        // The positioning event depends on the platform statistics switch, while the new-user
        // event below depends only on fromNewUserGuide.
        if (TQPlatform.isStatisticsEnabled()) {
            reportPositioningEvent("positioning");
        }
        reportNewUserEvent(STATIS_ACTION_SHOW, "");
        if (callback != null) {
            callback.onStartLocate();
        }
        if (locationRequest != null) {
            // The controller is obtained for the option's mode and device timeout; a restricted
            // request adds its own time limit, and both paths pass this object as the listener.
            LocationController controller = LocationController.getInstance(locationRequest.getLocationMode(), locationRequest.getOnlyDeviceTimeout());
            if (locationRequest.isRestrict()) {
                controller.executeLocationWithTimeout(this, locationRequest.getRestrictLocationTime());
            } else {
                controller.executeLocation(this);
            }
        } else {
            /* 定位失败之后的一些操作 begin */
            dismissLoadingDialog();
            showFailureToast(activity, ERROR_DENIED);
            notifyLocationFailed(ERROR_DENIED);

            reportNewUserEvent(STATIS_ACTION_REQUEST_FAIL, String.valueOf(ERROR_DENIED));
            /* 定位失败之后的一些操作 end */
        }
    }

    /**
     * 主动取消定位请求
     */
    @Override
    public void cancelLocationRequest() {
        // Only closes the dialog and sets the flag; it does not call into LocationController, so a
        // running locate still reports back and its result is dropped by the isCancel checks.
        dismissLoadingDialog();
        isCancel = true;
    }

    /**
     * 定位失败的方法回调
     *
     * @param errorType 定位失败的错误码
     */
    @Override
    public void onLocationFailed(int errorType) {
        /* 定位失败之后的一些操作 begin */
        dismissLoadingDialog();
        // The dialog is closed before this check, so it disappears even for a cancelled request.
        if (isCancel) {
            return;
        }
        showFailureToast(activity, errorType);
        reportNewUserEvent(STATIS_ACTION_REQUEST_FAIL, String.valueOf(errorType));
        notifyLocationFailed(errorType);
        /* 定位失败之后的一些操作 end */
    }

    /**
     * 定位成功的方法回调
     *
     * @param area 定位成功返回的区域信息
     */
    @Override
    public void onLocationSuccess(LocationMatcherArea area, String providerName) {
        Trace.info(TAG, "onLocationSuccess() called with: area = [" + area + "], providerName = ["
                + providerName + "]");
        /* 定位成功之后的一些操作 begin */
        dismissLoadingDialog();
        if (isCancel) {
            return;
        }
        // Order on success: toast, optional positioning event, new-user event, then the AreaResult
        // built from providerName and area.
        showSuccessToast(activity);
        if (TQPlatform.isStatisticsEnabled()) {
            reportPositioningEvent("positionsuccess");
        }
        reportNewUserEvent(STATIS_ACTION_REQUEST_SUCCESS, "");
        notifyLocationSuccess(providerName, area);
        /* 定位成功之后的一些操作 end */
    }

    /**
     * 定位成功后通知回调监听
     *
     * @param desc 定位提供方
     * @param area AreaResult对象的区域信息
     */
    private void notifyLocationSuccess(String desc, LocationMatcherArea area) {
        //如果事件已取消，则跳过执行
        if (isCancel) {
            return;
        }
        if (callback != null) {
            callback.onLocationRequestComplete(
                    AreaResult.ofProvince(desc, area));
        }
    }

    /**
     * 定位失败后通知回调监听
     *
     * @param areaErrorCode AreaResult对象的错误码
     */
    private void notifyLocationFailed(int areaErrorCode) {
        //如果事件已取消，则跳过执行
        if (isCancel) {
            return;
        }
        if (callback != null) {
            callback.onLocationRequestComplete(
                    AreaResult.ofError(areaErrorCode));
        }
    }

    private void notifyPermissionRequestStart() {
        //如果事件已取消，则跳过执行
        if (isCancel) {
            return;
        }
        if (callback != null) {
            callback.onPermissionRequestStart();
        }
    }

    private void notifyPermissionRequestComplete(boolean isSuccess, boolean alwaysFail) {
        //如果事件已取消，则跳过执行
        if (isCancel) {
            return;
        }
        if (callback != null) {
            callback.onPermissionRequestComplete(isSuccess, alwaysFail);
            // The retention flag is stored only for a permanent denial, and only when a callback
            // is set, since this sits inside the callback check.
            if (!isSuccess && alwaysFail) {
                SharedPrefsAccessor.getInstance().saveBoolean(SHOW_RETENTION_DIALOG_KEY, true);
            }
        }
    }

    private void showSuccessToast(Context context) {
        //如果事件已取消，则跳过执行
        if (isCancel) {
            return;
        }
        // A null option, or one with toast tips off, shows nothing.
        if (locationRequest != null && locationRequest.isShowToastTips()) {
            CommandDispatcher.showToast(context, "定位成功");
        }
    }

    private void showFailureToast(Context context, int errorType) {
        //如果事件已取消，则跳过执行
        if (isCancel) {
            return;
        }
        if (locationRequest != null && locationRequest.isShowToastTips()) {
            // Only ERROR_NETWORK gets the retry error toast; every other code, including
            // ERROR_PERMISSION_FAIL, gets the tip to add a city by hand.
            if (errorType == ERROR_NETWORK) {
                CommandDispatcher.showErrorToast(context, "定位失败\n请稍后重试");
            } else {
                CommandDispatcher.showTipToast(context, "请手动添加城市");
            }
        }
    }

    /**
     * Read with default true, so the warning dialog counts as wanted until onWarningCancelClicked
     * stores false.
     */
    private static final String SHOW_WARN_DIALOG_KEY = "need_show_location_warn_dialog";
    /**
     * Read with default false and set true only after a permanent permission denial.
     */
    private static final String SHOW_RETENTION_DIALOG_KEY = "need_show_location_retention_dialog";

    /**
     * 定位请求过程的回调
     */
    public interface LocationReqCallback {

        /**
         * 开始申请定位
         */
        void onStartLocate();

        /**
         * 定位请求操作步骤完成
         *
         * @param areaResult 定位结果
         */
        void onLocationRequestComplete(AreaResult areaResult);

        /**
         * 开始权限请求
         */
        void onPermissionRequestStart();

        /**
         * 权限申请完成
         *
         * @param isSuccess  权限是否申请成功
         * @param alwaysFail 失败时是否是永久禁止
         */
        void onPermissionRequestComplete(boolean isSuccess, boolean alwaysFail);
    }


    /**
     * Returns false when ListUtils.allNotEmpty rejects the list. Otherwise the refusal counts as
     * permanent only if ACCESS_FINE_LOCATION was denied and the system no longer shows its rationale.
     */
    private boolean isLocationDenied(List<String> permissions) {
        if (!ListUtils.allNotEmpty(permissions)) {
            return false;
        }
        return permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionRequest.shouldShowRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void saveShowWarnDialog(boolean needShow) {
        SharedPrefsAccessor.getInstance().saveBoolean(SHOW_WARN_DIALOG_KEY, needShow);
    }

    private static boolean shouldShowWarnDialog() {
        return SharedPrefsAccessor.getInstance().getBoolean(SHOW_WARN_DIALOG_KEY, true);
    }

    public static boolean shouldShowRetentionDialog() {
        return SharedPrefsAccessor.getInstance().getBoolean(SHOW_RETENTION_DIALOG_KEY, false);
    }

    private ItemConfig buildPermissionDialogParams() {
        // The stored flag is the starting value; a strict option replaces it outright, while a
        // non-strict option can only force it on. For example, stored false with strict and need
        // false stays hidden, and non-strict with need true is shown.
        boolean showWarning = shouldShowWarnDialog();
        if (locationRequest != null) {
            if (locationRequest.isStrictDealPermissionWarnDialog()) {
                showWarning = locationRequest.isNeedPermissionWarnDialog();
            } else if (locationRequest.isNeedPermissionWarnDialog()) {
                showWarning = true;
            }
        }
        final ItemConfig params = new ItemConfig();
        params.clickable = false;
        params.texts = PermissionGroups.LOCATION;
        params.visible = showWarning;
        // The dialog's cancel button is routed to onWarningCancelClicked.
        params.fallbackContent = createPermissionDialogConfig(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWarningCancelClicked(v);
            }
        });
        params.content = createWarnDialogConfig();
        return params;
    }

    private DialogContent createWarnDialogConfig() {
        Context context = AppContext.getContext();
        String appName = AppPackageUtils.getAppLabel(context);
        // The app label is read on each call and used in both the title and the settings path.
        final String title = appName + "需要获取定位权限才可正常使用。";
        final String content = "请在“设置-应用-" + appName + "-权限管理”开启";
        final DialogContent dialogContent = new DialogContent();
        dialogContent.title = title;
        dialogContent.content = content;
        dialogContent.negativeText = "取消";
        dialogContent.positiveText = "确定";
        // Both button corners are 3dp converted to pixels.
        dialogContent.negativeBgRadius = DensityUtil.dp2px(3.0F);
        dialogContent.positiveBgRadius = DensityUtil.dp2px(3.0F);
        dialogContent.positiveBgColor = Color.parseColor("#3097fd");
        dialogContent.positiveTextColor = Color.parseColor("#FFFFFF");
        return dialogContent;
    }

    private void onWarningCancelClicked(View v) {
        Trace.info(TAG, "Warning Dialog， user click cancel button!");
        // Saving false means later non-strict requests without the need flag hide the warning; the
        // completion that follows is non-permanent, so the retention flag stays unchanged.
        saveShowWarnDialog(false);
        notifyPermissionRequestComplete(false, false);
        showFailureToast(activity, ERROR_PERMISSION_FAIL);
        notifyLocationFailed(ERROR_PERMISSION_FAIL);
        reportNewUserEvent(STATIS_ACTION_REQUEST_FAIL, String.valueOf(ERROR_PERMISSION_FAIL));
    }

    private DialogContent createPermissionDialogConfig(final View.OnClickListener onCancelListener) {
        Context context = AppContext.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.common_pop_image_location);
        final DialogContent content = new DialogContent();
        PermissionWarningDialog dialog = new PermissionWarningDialog();
        dialog.setTitle("定位权限");
        dialog.setContent("用于定位您的所在地，提供及时精准的天气数据。");
        dialog.setPositiveText("确定");
        dialog.setNegativeText("取消");
        dialog.setIcon(drawable);
        dialog.setCancelListener(onCancelListener);
        content.dialog = dialog;
        return content;
    }

    private void dismissAndShowLoading() {
        //如果事件已取消，则跳过执行
        dismissLoadingDialog();
        // Any earlier dialog is closed first, so at most one loading dialog is held; a new one
        // needs an activity, an option and toast tips.
        if (isCancel) {
            return;
        }
        if (activity != null && locationRequest != null && locationRequest.isShowToastTips()) {
            loadingDialog = CommandDispatcher.createLoadingDialog("定位中...");
            loadingDialog.show(activity.getSupportFragmentManager(), "loadingDialog");
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // dismissAllowingStateLoss lets the dismissal go through even after the activity has
            // saved its state.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /**
     * The argument goes into the type field; the action is fixed to "show", the page to
     * addCityPage and the target to toast.
     */
    public void reportPositioningEvent(String action) {
        StatisticsService.send(new EventBuilder()
                .setAction(STATIS_ACTION_SHOW)
                .setType(action)
                .setPage("addCityPage")
                .setTarget("toast"));
    }

    /**
     * Not gated by isCancel, so the warning-cancel path still reports after a cancellation.
     */
    public void reportNewUserEvent(String action, String positionResult) {
        //只有针对新用户引导才进行发送统计事件
        if (!fromNewUserGuide) {
            return;
        }
        StatisticsService.sendWithOptions(new EventBuilder()
                .setAction(action)
                .setType("locationPermission")
                .setPage("locationing")
                .setTarget("newUserGuide")
                .setLabel(positionResult), true);
    }

    /**
     * ERROR_NONE and ERROR_DENIED share the value 1, so callers receive the same code for both.
     */
    private static final int ERROR_NONE = 1;
    private static final int ERROR_DENIED = 1;
    private static final int ERROR_PERMISSION_FAIL = 3;
    private static final int ERROR_NETWORK = 2;
    private static final String STATIS_ACTION_REQUEST_SUCCESS = "requestSuccess";//定位获取成功
    private static final String STATIS_ACTION_REQUEST_FAIL = "requestFail";//定位获取失败
    private static final String STATIS_ACTION_SHOW = "show";//弹窗的展示

    // 静态访问方法，供权限回调调用
    public static boolean invokeIsLocationDenied(LocationDispatcher locationDispatcher,
                                                 List<String> permissions) {
        // The anonymous permission callback reaches the private members through these static
        // accessors.
        return locationDispatcher.isLocationDenied(permissions);
    }

    // 静态访问方法，供权限回调调用
    public static void invokePermissionRequestComplete(LocationDispatcher locationDispatcher,
                                                       boolean success, boolean alwaysRefuse) {
        locationDispatcher.notifyPermissionRequestComplete(success, alwaysRefuse);
    }

    // 静态访问方法，供权限回调调用
    public static void invokeStartLocation(LocationDispatcher locationDispatcher) {
        // Goes through the same isCancel check as a direct call.
        locationDispatcher.startRequestLocation2();
    }

    // 静态访问方法，供权限回调调用
    public static void invokeNotifyLocationFailed(LocationDispatcher locationDispatcher,
                                                  int areaErrorCode) {
        locationDispatcher.notifyLocationFailed(areaErrorCode);
    }
}
