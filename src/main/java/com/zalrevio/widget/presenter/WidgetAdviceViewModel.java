/*
 * Fetches travel advice for the area bound to the Widget4x2Advice widget and publishes it through
 * adviceLiveData, posting null when the request fails and on several of the early exits. Before
 * requesting, requestAdvice checks in turn for a network, an added widget, the 5-minute refresh
 * interval (unless forced) and a known area, then a 10-second duplicate window per area.
 * AdviceObserver handles the response: it saves the refresh time only for valid data and clears
 * the duplicate entry on failure. A single shared instance is kept and reached through
 * getInstance.
 */
package com.zalrevio.widget.presenter;

import app.base.BaseApplication;
import app.core.http.ApiClientFactory;
import app.core.http.ErrorHandlingObserver;
import app.log.ErrorReportBuilder;
import app.log.WlbLogger;
import app.util.AppContext;
import app.util.CommandDispatcher;
import app.util.NetworkUtils;
import app.widget.util.WidgetPrefs;
import app.widget.util.WidgetProviderHelper;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melvinex.core.ModuleBridge;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.bean.DTOWidgetTravelAdvice;
import com.zalrevio.widget.request.WidgetRequestApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WidgetAdviceViewModel extends ViewModel {

    public static final String TAG = "WidgetAdviceViewModel";
    private static WidgetAdviceViewModel instance;
    private MutableLiveData<DTOWidgetTravelAdvice> adviceLiveData;
    private final long REFRESH_INTERVAL_MS = 5 * 60 * 1000; // 5分钟
    private final long DUPLICATE_WINDOW_MS = 10 * 1000;     // 10秒
    /**
     * The key is the hashCode string of the area id joined with the area type; the value is the
     * time that request was sent, in milliseconds.
     */
    private HashMap<String, Long> requestTimestamps;        // 记录最近请求时间戳
    /**
     * Used only to decide whether the request counts toward the request-total report.
     */
    private long lastRequestTime;


    private WidgetAdviceViewModel() {
        // Creating this instance also makes sure the WidgetBroadcastViewModel instance exists.
        WidgetBroadcastViewModel.getInstance();
    }

    public static WidgetAdviceViewModel getInstance() {
        if (instance == null) {
            instance = new WidgetAdviceViewModel();
        }
        return instance;
    }

    public MutableLiveData<DTOWidgetTravelAdvice> getAdviceLiveData() {
        if (adviceLiveData == null) {
            adviceLiveData = new MutableLiveData<>();
        }
        return adviceLiveData;
    }

    /**
     * from names the trigger and is used in logs and the refresh event. isNeedRefreshNow bypasses
     * the 5-minute interval, and isUserOperate enables toasts and bypasses the duplicate window.
     */
    public void requestAdvice(String from, boolean isNeedRefreshNow, boolean isUserOperate) throws Exception {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            Trace.error(TAG, "获取小组件 - 出行建议 - 中止，无网络，来源：" + from);
            if (isUserOperate) {
                CommandDispatcher.showToast("刷新失败");
            }
            getAdviceLiveData().postValue(null);
            return;
        }
        if (!WidgetProviderHelper.hasWidgetInstances("Widget4x2Advice")) {
            Trace.error(TAG, "获取小组件 - 出行建议 - 中止，未添加任何小组件，来源：" + from);
            return;
        }
        long lastRefreshTime = WidgetPrefs.getAdviceRefreshTime();
        // Math.abs also suppresses the request when the saved time is in the future. For example,
        // a refresh 3 minutes ago without force posts null and returns.
        boolean noRefresh = !isNeedRefreshNow && Math.abs(System.currentTimeMillis() - lastRefreshTime) < REFRESH_INTERVAL_MS;
        if (noRefresh) {
            getAdviceLiveData().postValue(null);
            return;
        }
        DBMenuArea dbMenuArea = WidgetPrefs.getAreaForWidget("Widget4x2Advice");
        if (dbMenuArea == null) {
            Trace.info(TAG, "获取小组件 - 出行建议 - 中止，来源：" + from + ", 地区信息为空");
            return;
        }

        WidgetProviderHelper.updateAllWidgets();
        // For example, id 101 and type 2 give requestParam "1012", whose hashCode string becomes
        // the duplicate-window key.
        String areaId = dbMenuArea.getRealNetAreaId() + "";
        String areaType = dbMenuArea.getRealNetAreaType() + "";
        String requestParam = areaId + areaType;
        String requestParamValue = requestParam.hashCode() + "";
        //发起请求前，检查最近请求，短时间内禁止相同参数的多次请求

        if (null == requestTimestamps) {
            // The first call only creates the map, so it never hits the duplicate check.
            requestTimestamps = new HashMap<>();
        } else {
            List<String> cityACTIONStr = Arrays.asList("CityChange", "CityRemove");
            // City changes or removals and user-initiated calls skip the 10-second window; every
            // other trigger with the same key within 10 s posts null and stops.
            if (!cityACTIONStr.contains(from)) {//城市变化不受时间约束
                if (!isUserOperate) {
                    if (requestTimestamps.containsKey(requestParamValue)) {
                        long lastRequestTime = WidgetAdviceViewModel.this.requestTimestamps.get(requestParamValue);
                        long timeDiff = System.currentTimeMillis() - lastRequestTime;
                        if (Math.abs(timeDiff) < DUPLICATE_WINDOW_MS) {
                            Trace.info(TAG, "获取小组件 - 出行建议 - 中止，来源：" + from + ",相同参数请求" + timeDiff + "毫秒前已执行");
                            getAdviceLiveData().postValue(null);
                            return;
                        }
                    }
                }
            }
        }
        // Stamped before the request is sent, so repeated triggers arriving while it is in flight
        // are also dropped.
        requestTimestamps.put(requestParamValue, System.currentTimeMillis());

        Trace.info(TAG, "获取小组件 - 出行建议 - 中止, 强制：" + isNeedRefreshNow + "，来源：" + from + "，参数：" + requestParam);
        // The field starts at 0, so the first request is always counted; a request within 1 s of
        // the previous one is not.
        long timeDiff = System.currentTimeMillis() - lastRequestTime;
        boolean isReport = (timeDiff > 1000);
        if (isReport) {//做上报
            WlbLogger.logInfo("api_weather_widget_advice", "req_total");
        }
        lastRequestTime = System.currentTimeMillis();

        // Stays null when no module bridge is registered, and the service is then created without
        // a common config.
        ApiClientFactory.CommonApiConfig commonApiConfig = null;
        ModuleBridge moduleBridge = BaseApplication.getInstance().getModuleBridge();
        if (moduleBridge != null) {
            commonApiConfig = moduleBridge.getCommonApiConfig();
        }

        // 网络请求
        ApiClientFactory.createService(AppContext.getContext(), commonApiConfig, WidgetRequestApi.class)
                .getWidgetTravelAdvice(dbMenuArea.getRealNetAreaId(), dbMenuArea.getRealNetAreaType())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Tells listeners of the refresh event which trigger started the request, with
                    // the WidgetRefresh marker removed; for example, WidgetRefreshClick becomes
                    // Click.
                    if (!TextUtils.isEmpty(from)) {
                        WidgetDataViewModel.getInstance().getRefreshEvent().postValue(from.replace("WidgetRefresh", ""));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdviceObserver(from, requestParamValue, isUserOperate, isReport));
    }

    /**
     * 内部类
     */
    public class AdviceObserver extends ErrorHandlingObserver<DTOWidgetTravelAdvice> {
        /**
         * Each observer keeps the context of its own request so that logs, toasts, reporting and
         * duplicate-window cleanup apply to the call that produced the response.
         */
        private String source;
        private String requestHash;
        private boolean userInitiated;
        private boolean reportEnabled;

        public AdviceObserver(String source, String requestHash, boolean userInitiated, boolean reportEnabled) {
            this.source = source;
            this.requestHash = requestHash;
            this.userInitiated = userInitiated;
            this.reportEnabled = reportEnabled;
        }

        /**
         * Dropping the entry on failure lets a retry with the same area proceed without waiting
         * out the 10-second window.
         */
        private void removeRequestHash() {
            // 移除 requestHash
            if (requestHash != null && requestTimestamps != null && requestTimestamps.containsKey(requestHash)) {
                requestTimestamps.remove(requestHash);
            }
        }

        /**
         * Posts null so observers stop waiting, shows a toast only for user-initiated refreshes,
         * and logs an error only when the request was counted.
         */
        @Override
        public void onFailure(long errorCode, String errorMessage) {
            Trace.error(TAG, "获取小组件 - 出行建议 - 中止，来源:" + source + "，code:" + errorCode + "，msg:" + errorMessage);

            removeRequestHash();
            getAdviceLiveData().postValue(null);
            if (userInitiated) {
                CommandDispatcher.showToast("刷新失败");
            }
            if (reportEnabled) {
                // 上报失败日志
                WlbLogger.logError("api_weather_widget_advice", ErrorReportBuilder.build("req_error", errorCode, errorMessage));
            }
        }

        /**
         * Only data that passes isAvailable saves the refresh time, so the 5-minute interval
         * starts from the last valid result. Invalid data is treated as a failure and reported
         * with code 200.
         */
        @Override
        public void onNext(DTOWidgetTravelAdvice data) {
            if (null != data && data.isAvailable()) {
                Trace.info(TAG, "获取小组件 - 出行建议 - 中止，来源：" + source);
                WidgetPrefs.saveAdviceRefreshTime();
                getAdviceLiveData().postValue(data);
                if (userInitiated) {
                    CommandDispatcher.showToast("刷新成功");
                }
            } else {
                getAdviceLiveData().postValue(null);
                Trace.error(TAG, "获取小组件 - 出行建议 - 成功但数据非法，来源：" + source);
                if (userInitiated) {
                    CommandDispatcher.showToast("刷新失败");
                }
                if (reportEnabled) {
                    WlbLogger.logError("api_weather_widget_advice", ErrorReportBuilder.build("req_error", 200L, "请求成功数据不合法"));
                }
            }
        }
    }
}
