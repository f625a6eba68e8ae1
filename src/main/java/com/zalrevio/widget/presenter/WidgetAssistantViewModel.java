/*
 * Fetches weather-assistant data for the 4x2 widget and publishes it through one LiveData.
 * requestWidgetAssistant runs a fixed chain of guards: network, widget instances present, a
 * five-minute interval unless forced, a saved area, and a ten-second duplicate window keyed by a
 * hash of the request parameters. It then records the key and calls the remote API on io threads,
 * delivering the result to WeatherResultObserver on the main thread. The observer posts the data
 * or null, shows toasts for user-triggered refreshes, and on failure drops the key so a retry is
 * not blocked. The singleton shares the key map and the last request time across all calls.
 */
package com.zalrevio.widget.presenter;

import app.base.BaseApplication;
import app.core.http.ApiClientFactory;
import app.core.http.ErrorHandlingObserver;
import app.log.ErrorReportBuilder;
import app.log.WlbLogger;
import app.util.AppContext;
import app.util.NetworkUtils;
import app.util.CommandDispatcher;
import app.widget.util.WidgetProviderHelper;
import app.widget.util.WidgetPrefs;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melvinex.core.ModuleBridge;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.bean.DTOWidgetWeatherAssistant;
import com.zalrevio.widget.helper.WidgetAssistantBehaviorHelper;
import com.zalrevio.widget.request.WidgetRequestApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 小组件天气助手功能的viewModel
 */
public class WidgetAssistantViewModel extends ViewModel {

    public static final String TAG = "WidgetAssistantViewModel";

    private static WidgetAssistantViewModel instance;

    /**
     * Null is posted when a request is skipped or fails, so observers read null as "no new data".
     */
    private MutableLiveData<DTOWidgetWeatherAssistant> assistantLiveData;

    /**
     * Time the last request was sent; only used to throttle the info log and error reports to
     * requests more than one second apart.
     */
    private long lastRequestTime;

    /**
     * 300000 ms, compared against the refresh time saved on each valid response.
     */
    private final long refreshIntervalMillis = 5 * 60 * 1000L; // 5分钟重复请求判断周期

    /**
     * 10000 ms window in which a repeated request key is dropped unless it comes from a user or a
     * city change.
     */
    private final long duplicateWindowMillis = 10 * 1000L; // 10秒重复刷新判断周期
    /**
     * Maps the hash string of the request parameters to the time it was sent; created by the first
     * request that passes the earlier guards.
     */
    private HashMap<String, Long> recentRequestTimes;
    /**
     * Creating this instance also creates the broadcast singleton, which registers the screen
     * receivers.
     */
    private WidgetAssistantViewModel() {
        WidgetBroadcastViewModel.getInstance();
    }

    public static WidgetAssistantViewModel getInstance() {
        if (instance == null) {
            instance = new WidgetAssistantViewModel();
        }
        return instance;
    }

    public MutableLiveData<DTOWidgetWeatherAssistant> getAssistantLiveData() {
        if (assistantLiveData == null) {
            assistantLiveData = new MutableLiveData<>();
        }
        return assistantLiveData;
    }

    /**
     * Inner class so it can post to the enclosing LiveData and edit its key map; one instance per
     * request.
     */
    public class WeatherResultObserver extends ErrorHandlingObserver<DTOWidgetWeatherAssistant> {
        private String source;
        private String requestKey;
        private boolean userOperate;
        private boolean allowReport;

        public WeatherResultObserver(String source, String requestKey, boolean userOperate, boolean report) {
            this.source = source;
            this.requestKey = requestKey;
            this.userOperate = userOperate;
            this.allowReport = report;
        }

        @Override
        public void onFailure(long code, String msg) {
            Trace.error(TAG, "获取小组件 - 天气助手 - 中止，来源:" + source
                    + "，code:" + code + "，msg:" + msg);
            // Removing the key lets an immediate retry with the same parameters pass the
            // ten-second check.
            clearRequestRecord();
            getAssistantLiveData().postValue(null);
            if (userOperate) {
                CommandDispatcher.showToast("刷新失败");
            }
            if (allowReport) {
                WlbLogger.logError("api_weather_widget_assistant",
                        ErrorReportBuilder.buildError("req_error", code, msg));
            }
        }

        /**
         * 清除请求记录
         */
        private void clearRequestRecord() {
            if (requestKey != null && getRequestRecords() != null &&
                    getRequestRecords().containsKey(requestKey)) {
                getRequestRecords().remove(requestKey);
            }
        }

        @Override
        public void onNext(DTOWidgetWeatherAssistant data) {
            // Invalid data is handled like a failure, but the request key is kept, so the same
            // parameters stay blocked for the duplicate window.
            if (data == null || !data.isAvailable()) {
                getAssistantLiveData().postValue(null);
                Trace.error(TAG, "获取小组件 - 天气助手 - 成功但数据非法，来源："
                        + source);
                if (userOperate) {
                    CommandDispatcher.showToast("刷新失败");
                }
                if (allowReport) {
                    // Code 200 separates a delivered but invalid body from transport failures in
                    // the report.
                    WlbLogger.logError("api_weather_widget_assistant",
                            ErrorReportBuilder.buildError("req_error", 200L,
                                    "请求成功数据不合法"));
                }
                return;
            }
            Trace.info(TAG, "获取小组件 - 天气助手 - 手中止，来源：" + source);
            //记录请求时间
            WidgetPrefs.saveAssistantRefreshTime();
            getAssistantLiveData().postValue(data);
            if (userOperate) {
                CommandDispatcher.showToast("刷新成功");
            }
        }
    }

    public void requestWidgetAssistant(String source, boolean forceRefresh, boolean userOperate) throws Exception {
        if(!NetworkUtils.isNetworkAvailable(AppContext.getContext())){
            Trace.error(TAG, "获取小组件 - 天气助手 - 中止，无网络，来源：" + source);
            if(userOperate){
                CommandDispatcher.showToast("刷新失败");
            }
            getAssistantLiveData().postValue(null);
            return;
        }
        // This exit and the missing-area exit post nothing, unlike the other skips.
        if (!WidgetProviderHelper.hasWidgetInstances("Widget4x2Assistant")) {
            Trace.error(TAG, "获取小组件 - 天气助手 - 中止，未添加任何小组件，来源：" + source);
            return;
        }
        long lastRefreshTime = WidgetPrefs.getAssistantRefreshTime();
        // Example: last refresh 120000 ms ago is under 300000, so an unforced call is skipped; abs
        // also treats a saved time in the future as recent.
        if (!forceRefresh && Math.abs(System.currentTimeMillis() - lastRefreshTime) < refreshIntervalMillis) {
            getAssistantLiveData().postValue(null);
            return;
        }

        DBMenuArea dbMenuArea = WidgetPrefs.getAreaForWidget("Widget4x2Assistant");
        if (dbMenuArea == null) {
            Trace.info(TAG, "获取小组件 - 天气助手 - 中止，来源：" + source + ", 地区信息为空");
            return;
        }
        WidgetProviderHelper.updateAllWidgets();
        //获取小组件数值
        List<Integer> enabledBehaviorValues = WidgetAssistantBehaviorHelper.getEnabledBehaviorValues();
        StringBuilder sb = new StringBuilder();
        // Key text joins area id, area type, displayed name and the behavior list; id 12, type 1,
        // name A and list [1, 3] give "121A[1, 3]", and a null list adds nothing.
        sb.append(dbMenuArea.getRealNetAreaId())
                .append(dbMenuArea.getRealNetAreaType())
                .append(dbMenuArea.getWidgetDisplayedName())
                .append(enabledBehaviorValues != null ? enabledBehaviorValues.toString() : "");
        String requestParams = sb.toString();
        //同一地区且要显示的行为相同时，短时间内不重复发起请求
        String requestKey = String.valueOf(requestParams.hashCode());
        // The first call only creates the map and skips the duplicate check, since nothing is
        // recorded yet.
        if (getRequestRecords() == null) {
            recentRequestTimes = new HashMap<>();
        } else {
            List<String> operateTypeList = Arrays.asList("CityChange", "CityRemove");
            long requestTime;
            // Example: a timer source whose key was recorded 4000 ms ago is dropped; at 12000 ms
            // it proceeds.
            if (!operateTypeList.contains(source) && !userOperate && getRequestRecords().containsKey(requestKey)
                    && Math.abs(requestTime = System.currentTimeMillis() - getRequestRecords().get(requestKey)) < duplicateWindowMillis) {
                Trace.info(TAG, "获取小组件 - 天气助手 - 中止，来源：" + source + "," + "相同参数请求" + requestTime + "毫秒前已执行");
                getAssistantLiveData().postValue(null);
                return;
            }
        }
        // Recorded before the call, so a repeat trigger within ten seconds is dropped while the
        // first request is still in flight.
        getRequestRecords().put(requestKey, System.currentTimeMillis());
        Trace.info(TAG, "获取小组件 - 天气助手 - 中止, 强制：" + forceRefresh + "，来源：" + source
                + "，参数：" + requestParams);
        // Example: previous request 600 ms ago gives false, so neither the total log nor this
        // request's error report is sent.
        boolean allowReport = System.currentTimeMillis() - lastRequestTime > 1000;
        if (allowReport) {
            WlbLogger.logInfo("api_weather_widget_assistant",
                    "req_total");
        }
        lastRequestTime = System.currentTimeMillis();
        ModuleBridge moduleBridge = BaseApplication.getInstance().getModuleBridge();
        ApiClientFactory.CommonApiConfig commonApiConfig = moduleBridge != null ?
                moduleBridge.getCommonApiConfig() : null;

        // A null bridge passes a null config to createService; results reach a new observer
        // carrying this request's key and flags.
        ApiClientFactory.createService(AppContext.getContext(), commonApiConfig, WidgetRequestApi.class)
                .getWidgetWeatherAssistant(dbMenuArea.getRealNetAreaId(), dbMenuArea.getRealNetAreaType()
                        , dbMenuArea.getWidgetDisplayedName(), enabledBehaviorValues)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(__ -> {
                    //发起刷新
                    if(!TextUtils.isEmpty(source)){
                        // Posts the source with "WidgetRefresh" removed as a refresh-start event,
                        // e.g. "WidgetRefreshClick" becomes "Click"; a null or empty source posts
                        // nothing.
                        WidgetDataViewModel.getInstance().getRefreshEvent().postValue(source.replace("WidgetRefresh",""));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeatherResultObserver(source, requestKey, userOperate, allowReport));
    }

    /**
     * Returns null until the first request reaches the key check.
     */
    private HashMap<String, Long> getRequestRecords() {
        return recentRequestTimes;
    }

}
