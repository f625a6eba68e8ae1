/*
 * Drives first-run location for a new user: it gets a city from the request's IP or from a GPS
 * location request, saves it, and moves on. locateByIp maps the server's area to a local county
 * and opens the main screen, and falls back to the city picker when the lookup misses or fails.
 * locateByGps shows a permission cover and a loading toast, saves the located area and posts a
 * success event. Both paths share one loading dialog field, which showLoading replaces and
 * dismissLoading clears.
 */
package app.home.locate;

import app.core.http.ErrorHandlingObserver;
import app.base.BaseApplication;
import app.base.RxBus;
import app.core.common.base.SharkCallback;
import app.util.CommandDispatcher;
import app.util.StringUtils;
import app.area.repository.api.AreaRepository;
import user.area.store.LocationAreaRepository;
import app.util.PageRouter;
import app.request.RequestApiProvider;
import app.location.core.model.AreaResult;
import app.location.core.model.LocationOption;
import app.location.core.model.LocationRequestListener;
import app.permission.cover.PermissionCoverView;
import app.prefs.SharedPrefsAccessor;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.melvinex.core.utils.Trace;
import com.melvinex.core.widget.LoadingDialogToast;
import com.melvinex.repository.db.model.DBChinaCounty;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.data.remote.model.DTOAreaInfoByIp;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.PageStateManager;
import com.zalrevio.homepage.city.SelectCityActivity;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.sdkmanager.permission.PermissionType;
import com.talrelin.locate.manager.LocationManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 定位流程控制类
 */
public class NewUserLocatePresenter {
    /**
     * Set to true by locateByIp once an area id is found, before the area is saved; nothing in
     * this class resets it.
     */
    public static boolean mainLaunched = false;
    private static final String TAG = "OppoNewUserLocatePresenter";
    /**
     * At most one loading dialog is held; showLoading dismisses the existing one before creating
     * another.
     */
    private LoadingDialogToast loadingDialog;
    /**
     * Handle of the pending GPS request; locateByGps cancels it when it is called again.
     */
    private LocationManager.LocationControl locationControl;

    private void openSelectCity(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectCityActivity.class);
            intent.putExtra("arg_auto_location", false);
            // 标记来源为新用户引导
            intent.putExtra("arg_from_new_user_guide", true);
            PageRouter.startActivitySafely(activity, intent);
            // The calling activity is finished right after the picker starts, using the
            // keep_position animation for both enter and exit.
            activity.finish();
            activity.overridePendingTransition(R.anim.keep_position, R.anim.keep_position);
        }
    }

    public static void jumpToSelectCity(NewUserLocatePresenter presenter, Activity activity) {
        presenter.openSelectCity(activity);
    }

    /**
     * 已有默认城市，直接进入主页
     *
     * @param activity
     */
    public static void openMainWithArea(Activity activity, String areaId) {
        // Nothing happens unless the repository already has a default city id. That stored id is
        // only checked, while the extra carries the areaId passed in.
        if (activity != null && StringUtils.isNotEmpty(LocationAreaRepository.getInstance().getDefaultCityId())) {

            Intent intent = new Intent(activity, NewMainActivity.class);
            intent.setAction("action_alarm_city_menu");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("flag_from_choose", true);
            intent.putExtra("areaid", areaId);
            SharkCallback.launchIntent(activity, intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.keep_position, R.anim.keep_position);
        }
    }

    /**
     * 关闭进度
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            // dismissAllowingStateLoss lets this run even after the activity has saved its state,
            // for example when a network callback arrives late.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /**
     * 展示进度
     *
     * @param activity 在这个activity上显示
     * @param message  提示进度信息
     */
    public void showLoading(FragmentActivity activity, String message) {
        // Closing the earlier dialog first means repeated calls replace the spinner instead of
        // stacking a second one held by the field.
        dismissLoading();
        loadingDialog = CommandDispatcher.createLoadingDialog(message);
        loadingDialog.show(activity.getSupportFragmentManager(), "loadingDialog");
    }

    public void locateByIp(FragmentActivity activity) {
        // The request subscribes on the io scheduler and no observeOn is set, so these callbacks
        // run on whichever thread the request emits on.
        RequestApiProvider.getRequestApi()
                .getAreaInfoByIp()
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorHandlingObserver<DTOAreaInfoByIp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // 展示加载框
                        showLoading(activity, "获取中...");
                    }

                    @Override
                    public void onNext(final DTOAreaInfoByIp ipInfo) {
                        dismissLoading();
                        // The server's numeric area id is turned into a string and looked up,
                        // together with the area type, in the local county data. A null result
                        // sends the user to pick a city by hand.
                        final DBChinaCounty resultArea = AreaRepository.getInstance()
                                .getChinaCounty(String.valueOf(ipInfo.getAreaId()), ipInfo.getAreaType());

                        if (resultArea != null) {
                            DBMenuArea area = new DBMenuArea(resultArea);
                            if (StringUtils.isNotEmpty(area.getAreaId())) {
                                Trace.info(TAG, "launch main with areaId：" + area.getAreaId());
                                mainLaunched = true;
                                // The main screen opens only if saving the area succeeds. On a
                                // failed save no navigation happens and the activity stays where
                                // it is.
                                if (AreaModel.getInstance().saveArea(BaseApplication.getApplication(), area)) {
                                    openMainWithArea(activity, area.getAreaId());
                                }
                            } else {
                                Trace.info(TAG, "areaId is null,jump add city");
                                jumpToSelectCity(NewUserLocatePresenter.this, activity);
                            }
                        } else {
                            Trace.info(TAG, "ipInfo is null,jump add city");
                            jumpToSelectCity(NewUserLocatePresenter.this, activity);
                        }
                    }

                    @Override
                    public void onFailure(long errCode, String errMsg) {
                        // Any request error closes the spinner, logs the code and message, and
                        // falls back to manual city selection.
                        dismissLoading();
                        Trace.error(TAG, "getAreaInfoByIp onError，code:" + errCode + "，message:" + errMsg + "，jump add city");
                        jumpToSelectCity(NewUserLocatePresenter.this, activity);
                    }
                });
    }

    /**
     * 一键定位
     */
    public void locateByGps(FragmentActivity activity, LocationOption request) {
        // The pending request is cancelled and dropped first, so the field holds at most one
        // request.
        if (locationControl != null) {
            locationControl.cancelLocationRequest();
            locationControl = null;
        }
        // The cover appears when the permission prompt starts and is removed once the prompt
        // completes, whatever the user answered.
        PermissionCoverView coverView = new PermissionCoverView(activity);
        locationControl = LocationManager.requestLocation(activity, request, new LocationRequestListener() {

            @Override
            public void onStartLocate() {
                super.onStartLocate();
                // 展示加载框
                showLoading(activity, "定位中...");
            }

            @Override
            public void onPermissionRequestComplete(boolean hasPermission, boolean willBeNeverAsk) {
                if (coverView != null) {
                    coverView.removeCover();
                }
            }

            @Override
            public void onLocationRequestComplete(AreaResult areaResult) {
                dismissLoading();
                // A null or unsuccessful result only closes the spinner; it shows no toast and
                // gives no fallback to the city picker.
                if (areaResult == null ||!areaResult.isSuccess()) {
                    return;
                }
                //更新页面状态
                PageStateManager.getInstance().setJustLocationDone(true);
                DBMenuArea area = new DBMenuArea(areaResult.getArea());
                if (AreaModel.getInstance().saveArea(activity, area)) {
                    EventHub.LocateSuccessEvent locateSuccessEvent = new EventHub.LocateSuccessEvent();
                    RxBus.getInstance().post(locateSuccessEvent);
                }
                CommandDispatcher.showToast(activity, "定位成功");
            }

            @Override
            public void onPermissionRequestStart() {
                super.onPermissionRequestStart();
                // 展示蒙层
                SharedPrefsAccessor.getInstance().saveBoolean("location_warning_dialog_show_key", true);
                if (coverView != null) {
                    coverView.showCover(PermissionType.LOCATE);
                }
            }


        });
    }
}
