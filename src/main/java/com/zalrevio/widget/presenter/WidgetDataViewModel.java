/*
 * Fetches weather for home-screen widgets and publishes it through LiveData from one lazily
 * created singleton. refreshWeather checks the network and whether any widget exists, then asks
 * shouldRefresh whether the data is stale. It builds (area id, area type) pairs from each widget's
 * saved area, removes duplicates, and picks extra response modules by which widget types have
 * instances. A hash of the request parameters is timestamped in requestRecords so that identical
 * automatic requests within ten seconds are dropped; the call then runs on an io thread and
 * WeatherRequestObserver handles the result on the main thread. On success the observer saves the
 * refresh time and area string that shouldRefresh compares next time, and on failure it clears the
 * parameter record so that a retry is not suppressed.
 */
package com.zalrevio.widget.presenter;

import app.core.http.ApiClientFactory;
import app.core.http.ErrorHandlingObserver;
import app.base.BaseApplication;
import app.log.ErrorReportBuilder;
import app.log.WlbLogger;
import app.util.AppContext;
import app.util.CommandDispatcher;
import app.util.ListUtils;
import app.util.NetworkUtils;
import app.widget.util.WidgetPrefs;
import app.widget.util.WidgetProviderHelper;
import app.weather.widget.util.WidgetTypeRegistry;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melvinex.core.ModuleBridge;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.bean.DTOWidgetWeatherModel;
import com.zalrevio.widget.request.WidgetRequestApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WidgetDataViewModel extends ViewModel {

    private static final String TAG = "WidgetDataViewModel";

    /**
     * Receives null whenever a refresh is skipped, aborted or failed, and a model only after a
     * valid response.
     */
    private MutableLiveData<DTOWidgetWeatherModel> weatherLiveData;
    private MutableLiveData<Boolean> loadingLiveData;
    private MutableLiveData<String> messageLiveData;
    private MutableLiveData<String> refreshEventLiveData;
    /**
     * Maps a hash of the request parameters to the time that request was sent. It is created by
     * the first request that gets past the staleness check.
     */
    private HashMap<String, Long> requestRecords;
    /**
     * Cache filled by getAreaPairs. It keeps its value until refreshWeather sets it back to null.
     */
    private List<Pair<Integer, Integer>> areaPairs;
    /**
     * Five minutes in milliseconds (300000).
     */
    private final long REFRESH_INTERVAL = 5 * 60 * 1000;
    private static WidgetDataViewModel instance;
    /**
     * Start time of the last request sent, used only to throttle reporting. Because it starts at
     * 0, the first request is always reported.
     */
    private long lastRequestTime = 0L;
    /**
     * Ten seconds in milliseconds (10000).
     */
    private final long DUPLICATE_REQUEST_WINDOW = 10 * 1000;

    /**
     * Creating this singleton also makes sure the WidgetBroadcastViewModel singleton exists.
     */
    private WidgetDataViewModel() {
        WidgetBroadcastViewModel.getInstance();
    }

    /**
     * Returns true when no refresh time is saved, when the saved area string is empty or differs
     * from the current pairs' toString, or when at least five minutes have passed. Example: same
     * areas, saved 4 minutes ago, gives 240000 < 300000, so false. As a side effect it fills the
     * areaPairs cache, which refreshWeather then reuses.
     */
    private boolean shouldRefresh(String source) {
        long savedDataRefreshTime = WidgetPrefs.getDataRefreshTime();
        if (savedDataRefreshTime == 0L) {
            Trace.info(TAG, "校验刷新条件，上次刷新时间戳为0，需要刷新，来源:" + source);
            return true;
        }
        String refreshArea = WidgetPrefs.getRefreshArea();
        if (TextUtils.isEmpty(refreshArea)) {
            Trace.info(TAG, "校验刷新条件，上次刷新地区信息为空，需要刷新，来源:" + source);
            return true;
        } else if (TextUtils.equals(refreshArea, getAreaPairs(source).toString())) {
            // The absolute value keeps the distance positive if the clock was set backwards.
            long timeInterval = Math.abs(System.currentTimeMillis() - savedDataRefreshTime);
            if (timeInterval < REFRESH_INTERVAL) {
                Trace.error(TAG, "校验刷新条件，不需要刷新，来源：" + source);
                return false;
            } else {
                Trace.info(TAG, "校验刷新条件，距离上次刷新超过" + REFRESH_INTERVAL + "，需要刷新，来源:" + source);
                return true;
            }
        } else {
            Trace.info(TAG, "校验刷新条件，刷新地区信息变化，需要刷新，来源:" + source);
            return true;
        }
    }

    /**
     * Created lazily without locking; the first caller creates the instance.
     */
    public static WidgetDataViewModel getInstance() {
        if (instance == null) {
            instance = new WidgetDataViewModel();
        }
        return instance;
    }

    /**
     * Builds the list once and returns the cached list on later calls, even for a different
     * source, until the field is reset. A source that is a known widget type limits the list to
     * that type; otherwise every registered type is used. A type with no instances or no saved
     * area adds a (-1,-1) placeholder. Widget4x2Areas adds one pair per saved area, with a
     * placeholder for each null entry.
     */
    private List<Pair<Integer, Integer>> getAreaPairs(String source) {
        if (areaPairs == null) {
            areaPairs = new ArrayList<>();
            List<String> widgetTypesList = new ArrayList<>();
            if (WidgetProviderHelper.isKnownWidgetType(source)) {
                widgetTypesList.add(source);
            } else {
                widgetTypesList = WidgetTypeRegistry.getWidgetTypes();
            }

            for (String widgetType : widgetTypesList) {
                if (!WidgetProviderHelper.hasWidgetInstances(widgetType)) {
                    areaPairs.add(new Pair(-1, -1));
                } else {
                    if (widgetType.equals("Widget4x2Areas")) {
                        List<DBMenuArea> widgetAreaList = WidgetPrefs.getWidgetAreas();
                        for (DBMenuArea menuArea : widgetAreaList) {
                            if (menuArea != null) {
                                areaPairs.add(new Pair(menuArea.getRealNetAreaId(), menuArea.getRealNetAreaType()));
                            } else {
                                areaPairs.add(new Pair(-1, -1));
                            }
                        }
                    } else {
                        DBMenuArea area = WidgetPrefs.getAreaForWidget(widgetType);
                        if (area != null) {
                            areaPairs.add(new Pair(area.getRealNetAreaId(), area.getRealNetAreaType()));
                        } else {
                            areaPairs.add(new Pair(-1, -1));
                        }
                    }
                }
            }
        }
        return areaPairs;
    }

    /**
     * Skips placeholder pairs and any pair whose id was already taken, keeping the two lists
     * index-aligned. Example: [(101,1),(-1,-1),(101,2),(202,2)] gives ids [101,202] and types
     * [1,2]; the second 101 is dropped even though its type differs.
     */
    private Pair<List<Integer>, List<Integer>> splitAreaPairs(List<Pair<Integer, Integer>> areaPairs) {
        List<Integer> areasIdList = new ArrayList<>();
        List<Integer> areaTypeList = new ArrayList<>();
        for (Pair<Integer, Integer> pair : areaPairs) {
            if (pair.first == -1 || pair.second == -1 || areasIdList.contains(pair.first)) {
                continue;
            } else {
                areasIdList.add(pair.first);
                areaTypeList.add(pair.second);
            }
        }
        return new Pair<>(areasIdList, areaTypeList);
    }

    /**
     * Removes every "WidgetRefresh" occurrence from the source and posts the rest as the refresh
     * event, so "Widget4x3WidgetRefresh" becomes "Widget4x3". A null or empty source posts
     * nothing.
     */
    private void postRefreshSource(String requestSource, Disposable disposable) throws Exception {
        if (!TextUtils.isEmpty(requestSource)) {
            requestSource = requestSource.replace("WidgetRefresh", "");
            getRefreshEvent().postValue(requestSource);
        }
    }

    /**
     * Shows the toast only when the source names a known widget type.
     */
    private void toastRefreshFailure(String requestSource) {
        if (WidgetProviderHelper.isKnownWidgetType(requestSource)) {
            CommandDispatcher.showToast("刷新失败");
        }
    }

    /**
     * from names the trigger, forceRefresh skips the staleness check, and userTrigged enables
     * toasts and bypasses duplicate suppression. With no network it posts null; with no widgets at
     * all it posts nothing.
     */
    public void refreshWeather(String from, boolean forceRefresh, boolean userTrigged) throws Exception {
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            Trace.error(TAG, "获取小组件天气中止，无网络，来源：" + from);
            if (userTrigged) {
                CommandDispatcher.showToast("刷新失败");
            }
            getWeatherLiveData().postValue(null);
        } else if (!WidgetProviderHelper.hasAnyWidget()) {
            Trace.error(TAG, "获取小组件天气中止，未添加任何小组件，来源：" + from);
        } else {
            // Clears the cache so the pairs reflect the current widget setup rather than an
            // earlier call's source.
            areaPairs = null;

            // When forceRefresh is false, shouldRefresh fills the cache and the getAreaPairs call
            // below returns that same list.
            if (forceRefresh || shouldRefresh(from)) {
                List<Pair<Integer, Integer>> areaPairs = getAreaPairs(from);
                if (!ListUtils.allNotEmpty(areaPairs)) {
                    Trace.info(TAG, "获取小组件天气中止，来源：" + from + ", 地区信息为空");
                } else {
                    // Calling splitAreaPairs twice gives equal results because its input does not
                    // change between the calls.
                    List<Integer> areasIdList = splitAreaPairs(areaPairs).first;
                    List<Integer> areaTypeList = splitAreaPairs(areaPairs).second;
                    if (ListUtils.allNotEmpty(areasIdList) && ListUtils.allNotEmpty(areaTypeList)) {
                        WidgetProviderHelper.updateAllWidgets();
                        // dailyWeathers is always requested; each other module is added only when
                        // the widget type that uses it has instances.
                        List<String> moduleList = new ArrayList();
                        moduleList.add("dailyWeathers");
                        if (WidgetProviderHelper.hasWidgetInstances("Widget4x3")) {
                            moduleList.add("hourlyWeathers");
                        }
                        if (WidgetProviderHelper.hasWidgetInstances("Widget4x4Wish")) {
                            moduleList.add("lightStatus");
                            moduleList.add("lunar");
                        }
                        if (WidgetProviderHelper.hasWidgetInstances("Widget4x2Tools")) {
                            moduleList.add("tools");
                        }
                        // Returns the cached list from above, so this string matches the one
                        // compared in shouldRefresh and is the one saved on success. The cache is
                        // then cleared so that the next call rebuilds it.
                        String currentWidgetAreas = getAreaPairs(from).toString();
                        this.areaPairs = null;
                        //防重复请求
                        String paramsUniqueKey = ((areasIdList == null) ? "" : areasIdList.toString()) +
                                (areaTypeList == null ? "" : areaTypeList.toString()) +
                                moduleList.toString() +
                                currentWidgetAreas;

                        String paramsHashKey = String.valueOf(paramsUniqueKey.hashCode());
                        // The first request only creates the map and is never checked against it.
                        if (requestRecords == null) {
                            requestRecords = new HashMap<>();
                        } else {
                            // City changes, city removals and user refreshes always go ahead;
                            // other triggers with the same key recorded under ten seconds ago post
                            // null and return. Example: recorded 4000 ms ago gives 4000 < 10000,
                            // so the request is aborted.
                            if (!Arrays.asList("CityChange", "CityRemove").contains(from) && !userTrigged && requestRecords.containsKey(paramsHashKey)) {
                                long recordTime = requestRecords.get(paramsHashKey);
                                long t = System.currentTimeMillis() - recordTime;
                                if (Math.abs(t) < DUPLICATE_REQUEST_WINDOW) {
                                    Trace.info(TAG, "获取小组件天气中止，来源：" + from + ",相同参数请求" + t + "毫秒前已执行");
                                    getWeatherLiveData().postValue(null);
                                    return;
                                }
                            }
                        }
                        // Recorded before the request is sent. The observer removes it on failure
                        // and keeps it on success, so identical automatic calls in the next ten
                        // seconds are dropped.
                        requestRecords.put(paramsHashKey, System.currentTimeMillis());
                        Trace.info(TAG, "获取小组件天气开始" + ", 强制：" + forceRefresh + "，来源：" + from + "，参数：" + paramsUniqueKey);

                        boolean reportSuccessRequest = false;
                        // 节流
                        if (System.currentTimeMillis() - lastRequestTime > 1000) {
                            reportSuccessRequest = true;
                        }
                        if (reportSuccessRequest) {
                            WlbLogger.logInfo("api_weather_widget", "req_total");
                        }
                        lastRequestTime = System.currentTimeMillis();


                        // apiConfig stays null when there is no module bridge and is passed to the
                        // factory as it is.
                        ModuleBridge moduleBridge = BaseApplication.getInstance().getModuleBridge();
                        ApiClientFactory.CommonApiConfig apiConfig = null;
                        if (moduleBridge != null) {
                            apiConfig = moduleBridge.getCommonApiConfig();
                        }
                        boolean showAnnounce = WidgetPrefs.shouldShowAnnounce();
                        ApiClientFactory.createService(AppContext.getContext(), apiConfig, WidgetRequestApi.class)
                                .getWidgetWeather(areasIdList, areaTypeList, moduleList, showAnnounce)
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        postRefreshSource(from, disposable);
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new WeatherRequestObserver(currentWidgetAreas, from, paramsHashKey, userTrigged, reportSuccessRequest));
                    } else {
                        // Reached when every pair was a placeholder, since all of them were
                        // dropped by the split.
                        Trace.info(TAG, "获取小组件天气中止，来源：" + from + ", areasIdList/areaTypeList 数据不合法");
                        getWeatherLiveData().postValue(null);
                        this.areaPairs = null;
                        toastRefreshFailure(from);
                    }
                }
            } else {
                // Data is still fresh, so null is posted without a request; observers cannot tell
                // this apart from a failure by the value alone.
                getWeatherLiveData().postValue(null);
            }
        }

    }


    /**
     * Created on first access; later calls return the same instance.
     */
    public MutableLiveData<Boolean> getLoadingState() {
        if (loadingLiveData == null) {
            loadingLiveData = new MutableLiveData<>();
        }
        return loadingLiveData;
    }

    public MutableLiveData<String> getRefreshEvent() {
        if (refreshEventLiveData == null) {
            refreshEventLiveData = new MutableLiveData<>();
        }
        return refreshEventLiveData;
    }

    public MutableLiveData<String> getStatusMessage() {
        if (messageLiveData == null) {
            messageLiveData = new MutableLiveData<>();
        }
        return messageLiveData;
    }

    /**
     * Created on first access so every caller observes the same LiveData.
     */
    public MutableLiveData<DTOWidgetWeatherModel> getWeatherLiveData() {
        if (this.weatherLiveData == null) {
            this.weatherLiveData = new MutableLiveData<>();
        }
        return this.weatherLiveData;
    }

    /**
     * Bound to one request's parameters. As an inner class it updates requestRecords and
     * weatherLiveData of the enclosing singleton.
     */
    public class WeatherRequestObserver extends ErrorHandlingObserver<DTOWidgetWeatherModel> {
        private String widgetAreas;
        private String from;
        private String paramHash;

        private boolean userOperate;
        private boolean allowReport;

        public WeatherRequestObserver(String widgetAreas, String from, String paramsHashKey, boolean userOperate, boolean allowReport) {
            this.widgetAreas = widgetAreas;
            this.from = from;
            this.paramHash = paramsHashKey;
            this.userOperate = userOperate;
            this.allowReport = allowReport;
        }

        /**
         * Removing the key lets an identical retry go through at once instead of waiting out the
         * ten-second window.
         */
        private void removeRecord() {
            //失败移除map里的key
            if (paramHash != null) {
                if (requestRecords != null && requestRecords.containsKey(paramHash)) {
                    requestRecords.remove(paramHash);
                }
            }
        }

        /**
         * allowReport carries the throttle decision, so errors are reported only for requests that
         * were counted in req_total.
         */
        @Override
        public void onFailure(long errorCode, String errorMsg) {
            Trace.error(TAG, "获取小组件天气出错，来源:" + from + "，code:" + errorCode + "，msg:" + errorMsg);
            removeRecord();
            getWeatherLiveData().postValue(null);
            if (userOperate) {
                CommandDispatcher.showToast("刷新失败");
            }
            if (allowReport) {
                String params = ErrorReportBuilder.build("req_error", errorCode, errorMsg);
                WlbLogger.logError("api_weather_widget", params);
            }
        }

        @Override
        public void onNext(DTOWidgetWeatherModel dtoWidgetWeatherModel) {
            // A null or unavailable model is treated as a failure but the record is kept, so the
            // same automatic request within ten seconds is still suppressed; it is reported with
            // code 200.
            if (dtoWidgetWeatherModel == null || !dtoWidgetWeatherModel.isAvailable()) {
                getWeatherLiveData().postValue(null);
                Trace.error(TAG, "获取小组件天气成功但数据非法，来源：" + from);
                if (userOperate) {
                    CommandDispatcher.showToast("刷新失败");
                }
                if (allowReport) {
                    String params = ErrorReportBuilder.build("req_error", 200L, "请求成功数据不合法");
                    WlbLogger.logError("api_weather_widget", params);
                }
            } else {
                Trace.info(TAG, "获取小组件天气成功，来源：" + from);
                // Saving the time and area string makes the next shouldRefresh return false for
                // five minutes if the widgets are unchanged.
                WidgetPrefs.saveDataRefreshTime();
                WidgetPrefs.saveRefreshArea(widgetAreas);
                widgetAreas = null;
                getWeatherLiveData().postValue(dtoWidgetWeatherModel);
                if (userOperate) {
                    CommandDispatcher.showToast("刷新成功");
                }
            }
        }
    }
}
