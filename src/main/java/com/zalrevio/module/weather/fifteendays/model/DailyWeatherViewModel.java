/*
 * Loads the detail for one area, either its date list or a single date's weather, and publishes it
 * through a LiveData. loadDailyDetail tries DailyWeatherCache first, then the network. Every
 * outcome ends in postResult, including an offline or failed load, which carries a null detail.
 * postResult wraps the detail with its date and list flag, sets it on the LiveData and hands it to
 * the cache.
 */
package com.zalrevio.module.weather.fifteendays.model;

import app.core.http.ErrorHandlingObserver;
import app.log.ErrorReportBuilder;
import app.log.WlbLogger;
import app.util.AppContext;
import app.util.CommandDispatcher;
import app.util.ListUtils;
import app.util.NetworkUtils;
import app.weather.fifteendays.cache.DailyWeatherCache;
import app.request.RequestApiProvider;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyDetail;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyResultLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Obtained through getViewModel, which scopes it to the activity, so every caller passing the same
 * activity shares one instance and its LiveData.
 */
public class DailyWeatherViewModel extends ViewModel {

    /**
     * Lazily created by getResultLiveData; read it through that getter so it is never null when
     * used.
     */
    private MutableLiveData<DTODailyResultLiveData> resultLiveData;
    private MutableLiveData<Integer> dateIndexLiveData;

    /**
     * dateListParamsValue is 1 for the date list and 0 for a single day, the same value sent as
     * the request flag. Uses setValue, so it must run on the main thread; the network callbacks
     * get there through observeOn(mainThread).
     */
    private void postResult(String date, int dateListParamsValue, DTODailyDetail dailyInfo) {
        DTODailyResultLiveData data = new DTODailyResultLiveData(dateListParamsValue, date, dailyInfo);
        getResultLiveData().setValue(data);
        // Passes the same detail to the cache, null included when the load failed or there was no
        // network.
        DailyWeatherCache.cacheDateList(dailyInfo);
    }

    /**
     * Returns null when the activity is no longer alive, so callers must check; the cast requires
     * the activity to be a FragmentActivity.
     */
    public static DailyWeatherViewModel getViewModel(Activity activity) {
        if (AppContext.isActivityAlive(activity)) {
            return ViewModelProviders.of((FragmentActivity) activity).get(DailyWeatherViewModel.class);
        }
        return null;
    }

    public void loadDailyDetail(int areaId, int areaType, String date, boolean isDailyList) {
        //日期
        if (isDailyList) {
            // The list branch counts as fresh only when the area's cached date list is non-empty
            // and not stale, and then posts the cached list detail.
            DTODailyDetail dailyDetail = DailyWeatherCache.getDailyListDetail(areaId);
            if (ListUtils.allNotEmpty(DailyWeatherCache.getDateListByArea(areaId))
                    && !DailyWeatherCache.isListStale(areaId)) {
                //15天天气及 页面Activity顶部日期和ListView顶部日期 数据有效
                Trace.logInfoDefault("15日天气顶部日期缓存未过期-" + areaId);
                postResult(date, isDailyList ? 1 : 0, dailyDetail);
                return;
            }
        }
        //天气
        else {
            // A single day is served from cache when its cached detail is valid and not stale for
            // that area and date.
            DTODailyDetail dailyDetail = DailyWeatherCache.getDailyWeather(areaId, date);
            if (DTOBaseModel.isValidate(dailyDetail)
                    && !DailyWeatherCache.isDailyWeatherStale(areaId, date)) {
                Trace.logInfoDefault(date + "的天气缓存未过期-" + areaId);
                postResult(date, isDailyList ? 1 : 0, dailyDetail);
                return;
            }
        }
        // Offline, observers still receive a result, with a null detail, before the toast is
        // shown.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            postResult(date, isDailyList ? 1 : 0, null);
            CommandDispatcher.showToast("网络异常，请检查网络");
            return;
        }
        WlbLogger.logInfo("api_weather_daily_detail", "req_total");
        RequestApiProvider.getRequestApi()
                .getDailyDetail(areaId, areaType, date, isDailyList ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<DTODailyDetail>() {
                    @Override
                    public void onFailure(long errorCode, String message) {
                        // The null result is posted before logging, and the log carries every
                        // request parameter plus the server message.
                        postResult(date, isDailyList ? 1 : 0, null);
                        String params = "areaId = " + areaId + ", areaType = " + areaType
                                + ", date = " + date + ", dateListParamsValue = " + (isDailyList ? 1 : 0)
                                + ", message = " + message;
                        WlbLogger.logError("api_weather_daily_detail",
                                ErrorReportBuilder.build("req_error", errorCode, params));
                    }

                    @Override
                    public void onNext(DTODailyDetail dailyDetail) {
                        // The response is posted first, then saved under the area, date and list
                        // flag for the next cache check.
                        postResult(date, isDailyList ? 1 : 0, dailyDetail);
                        DailyWeatherCache.saveDailyDetail(dailyDetail, areaId, date, isDailyList);
                    }
                });
    }

    public MutableLiveData<DTODailyResultLiveData> getResultLiveData() {
        if (resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();
        }
        return resultLiveData;
    }

    /**
     * Lazily created like the result LiveData; nothing in this class sets a value on it.
     */
    public MutableLiveData<Integer> getDateIndexLiveData() {
        if (dateIndexLiveData == null) {
            dateIndexLiveData = new MutableLiveData<Integer>();
        }
        return dateIndexLiveData;
    }
}
