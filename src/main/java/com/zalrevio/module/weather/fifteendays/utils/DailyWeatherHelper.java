/*
 * Fetches 15-day forecast data for a menu area, either the tab list of days or one date's weather,
 * using a key-value store as cache and a callback for results. fetchDailyWeather checks the cached
 * entry's freshness. It falls back to the cache, or to failure, when offline or when the request
 * fails, and saves valid network responses before reporting them. Freshness compares the cached
 * dataVersion, which saveToCache stamps with the save time, against the current weather's version.
 * Each successful dispatch with days also refreshes the static dailyList used as the top tabs, and
 * toTabEntities turns days into tab entries.
 */
package com.zalrevio.module.weather.fifteendays.utils;

import app.core.http.ErrorHandlingObserver;
import app.log.ErrorReportBuilder;
import app.log.WlbLogger;
import app.storage.KeyValueStore;
import app.util.CommandDispatcher;
import app.util.ListUtils;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.weather.helper.DTOWeatherManager;
import app.weather.fifteendays.tab.DailyTabEntity;
import app.request.RequestApiProvider;

import android.content.Context;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.module.weather.fifteendays.dto.DTODaily;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyInfo;
import com.zalrevio.module.weather.fifteendays.entity.CustomTabEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DailyWeatherHelper {

    public static String currentDate;
    public static int currentPosition = -1;

    /**
     * 顶部TAB列表
     */
    public static List<DTODaily> dailyList = new ArrayList<>();

    /**
     * 默认的KEY
     */
    private static final String DAILY_LIST_KEY = "daily_list_key";
    /**
     * Keys are built by appending these to the area id, and for the per-date key also the date;
     * area 101 and date d give "101daily_weather_key" followed by d.
     */
    private static final String DAILY_WEATHER_KEY = "daily_weather_key";


    /**
     * 获取天气预报
     * 天气预报 且 当前日期的天气近期无变化，则读读缓存
     *
     * @param baseArea          当前城市
     * @param date              当前日期
     * @param isFetchingWeather true，表示拉取天气预报 false，表示拉取当前日期的天气
     * @param callback          回调
     */
    public static void fetchDailyWeather(Context context, final DBMenuArea baseArea, String date, boolean isFetchingWeather,
                                         final FifteenWeatherFetchCallback callback) {
        // A null area reports failure before any cache or network use.
        if (baseArea == null) {
            reportFailure(callback);
            return;
        }
        // The cached entry is read once up front; the offline and failure fallbacks below reuse it
        // even when it is stale.
        final DTODailyInfo cachedInfo = isFetchingWeather ? getCachedDailyInfo(baseArea) : getCachedWeatherInfo(baseArea, date);
        // Read from the list cache in both modes, but only checked in list mode.
        final List<DTODaily> cachedDailyList = getDailyList(baseArea);
        if (isFetchingWeather) {
            if (ListUtils.allNotEmpty(cachedDailyList) && !isDailyListExpired(baseArea)) {
                //15天天气及 页面Activity顶部日期和ListView顶部日期 数据有效
                Trace.logInfoDefault("15日天气顶部日期缓存未过期-" + baseArea.getAreaName());
                dispatchSuccess(callback, cachedInfo, false);
                return;
            }
        } else {
            if (DTOBaseModel.isValidate(cachedInfo) && !isWeatherExpired(baseArea, date)) {
                Trace.logInfoDefault(date + "的天气缓存未过期-" + baseArea.getAreaName());
                dispatchSuccess(callback, cachedInfo, false);
                return;
            }
        }
        // Offline, a stale cached entry is still delivered as a success with isFromNet false; only
        // with no cache at all does it fail. The toast shows in both cases.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (cachedInfo != null) {
                dispatchSuccess(callback, cachedInfo, false);
            } else {
                reportFailure(callback);
            }
            CommandDispatcher.showToast("网络异常，请检查网络");
            return;
        }
        // The request uses the area's real network id and type, while the cache keys use
        // getAreaId.
        final int realNetAreaId = baseArea.getRealNetAreaId();
        final int realNetAreaType = baseArea.getRealNetAreaType();
        final String finalDate = date;
        WlbLogger.logInfo("api_weather_15day", "req_total");
        RequestApiProvider.getRequestApi().getDailyWeather(realNetAreaId, realNetAreaType, date,
                isFetchingWeather ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<DTODailyInfo>() {
                    @Override
                    public void onFailure(long errorCode, String message) {
                        if (cachedInfo != null) {
                            dispatchSuccess(callback, cachedInfo, false);
                        } else {
                            reportFailure(callback);
                        }
                        // The error is logged only if the network is reachable at that moment.
                        // Code 100 adds the requested date and the device's formatted current date
                        // to the message.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            WlbLogger.logError("api_weather_15day",
                                    ErrorReportBuilder.build(
                                            "req_error", errorCode,
                                            errorCode == 100 ? "requestDate:" + finalDate +
                                                    ",userDate:" + TimeUtils.formatDate(System.currentTimeMillis()) + ","
                                                    + message : message));
                        }
                    }

                    @Override
                    public void onNext(DTODailyInfo dtoDailyInfo) {
                        // A valid response is saved, which stamps its dataVersion with the current
                        // time, and then delivered with isFromNet true; an invalid one falls back
                        // exactly like a failure.
                        if (DTOBaseModel.isValidate(dtoDailyInfo)) {
                            saveToCache(dtoDailyInfo, baseArea, finalDate, isFetchingWeather);
                            dispatchSuccess(callback, dtoDailyInfo, true);
                        } else {
                            if (cachedInfo != null) {
                                dispatchSuccess(callback, cachedInfo, false);
                            } else {
                                reportFailure(callback);
                            }
                        }
                    }
                });
    }

    private static void dispatchSuccess(FifteenWeatherFetchCallback callback, DTODailyInfo dailyInfo,
                                        boolean isFromNet) {
        // With a null callback nothing happens, including no update of dailyList. The shared list
        // is replaced only when the info carries a non-empty daily list, so a result without days
        // keeps the previous tabs.
        if (callback != null) {
            if (dailyInfo != null && ListUtils.allNotEmpty(dailyInfo.getDaily())) {
                dailyList.clear();
                dailyList.addAll(dailyInfo.getDaily());
            }
            callback.onWeatherFetchSuccess(dailyInfo, isFromNet);
        }
    }

    private static void reportFailure(FifteenWeatherFetchCallback callback) {
        if (callback != null) {
            callback.onWeatherFetchFailed();
        }
    }

    /**
     * 根据位置获得日期
     */
    public static String findDateByPosition(Map<String, Integer> weatherDate, int position) {
        // Returns the first non-empty key mapped to position, in the map's iteration order, or ""
        // when the map is null or no key matches. For {"a"=0, "b"=1} and position 1 it returns
        // "b".
        if (weatherDate == null) {
            return "";
        }
        if (weatherDate.containsValue(position)) {
            String date;
            for (String s : weatherDate.keySet()) {
                date = s;
                if (StringUtils.isNotEmpty(date) && weatherDate.get(date) == position) {
                    return date;
                }
            }
        }
        return "";
    }

    /**
     * 阅读时间版本，x天天气，每天就是一个版本，都会检测
     *
     * @param baseMenuArea 当前城市
     * @param date         需要拉取的日期
     * @return 版本值
     */
    public static Long getWeatherDataVersion(DBMenuArea baseMenuArea, String date) {
        DTODailyInfo cachedInfo = getCachedWeatherInfo(baseMenuArea, date);
        // Gives 0 when nothing is cached for that date, and the expiry check then compares that 0
        // against the current weather version.
        return cachedInfo == null ? 0 : cachedInfo.getDataVersion();
    }

    /**
     * 阅读时间，daylist版本
     *
     * @param baseMenuArea 当前城市
     * @return 版本值
     */
    private static Long getDailyDataVersion(DBMenuArea baseMenuArea) {
        DTODailyInfo cachedInfo = getCachedDailyInfo(baseMenuArea);
        return cachedInfo == null ? 0 : cachedInfo.getDataVersion();
    }


    public static List<DTODaily> getDailyList(DBMenuArea baseMenuArea) {
        DTODailyInfo cachedInfo = getCachedDailyInfo(baseMenuArea);
        // Gives null when nothing is cached for the area.
        return cachedInfo == null ? null : cachedInfo.getDaily();
    }

    private static DTODailyInfo getCachedDailyInfo(DBMenuArea baseMenuArea) {
        return baseMenuArea == null ? null :
                KeyValueStore.get(baseMenuArea.getAreaId() + DAILY_LIST_KEY, DTODailyInfo.class);
    }

    public static DTODailyInfo getCachedWeatherInfo(DBMenuArea baseMenuArea, String date) {
        return baseMenuArea == null ? null :
                KeyValueStore.get(baseMenuArea.getAreaId() + DAILY_WEATHER_KEY + date, DTODailyInfo.class);
    }

    public static boolean isDailyListExpired(DBMenuArea menuArea) {
        long cacheDataVersion = getDailyDataVersion(menuArea);
        long currTime = System.currentTimeMillis();
        // A version later than now, for example after the device clock moved back, counts as
        // expired. Otherwise the list is expired when saved before the current weather's version:
        // saved at 1000 against a weather version of 1500 is expired, at 2000 it is not. With no
        // current weather the bound is 0.
        if (cacheDataVersion > currTime) {
            return true;
        } else {
            DTOWeather currentWeather = DTOWeatherManager.getInstance().getCurrentWeather();
            return cacheDataVersion < (currentWeather == null ? 0 : currentWeather.getDataVersion());
        }
    }

    public static boolean isWeatherExpired(DBMenuArea menuArea, String date) {
        long cacheDataVersion = getWeatherDataVersion(menuArea, date);
        long currTime = System.currentTimeMillis();
        // Same rule as isDailyListExpired, applied to the entry for one date.
        if (cacheDataVersion > currTime) {
            return true;
        } else {
            DTOWeather currentWeather = DTOWeatherManager.getInstance().getCurrentWeather();
            return cacheDataVersion < (currentWeather == null ? 0 : currentWeather.getDataVersion());
        }
    }

    private static void saveToCache(DTODailyInfo dtoDailyInfo, DBMenuArea baseArea, String date, boolean isDailyExpired) {
        if (baseArea == null || !DTOBaseModel.isValidate(dtoDailyInfo)) {
            return;
        }
        // The save time becomes the data version that the expiry checks compare with.
        dtoDailyInfo.setDataVersion(System.currentTimeMillis());
        // The flag is the isFetchingWeather value from fetchDailyWeather. The list key is written
        // only for list requests whose data reports an available list, while the per-date key is
        // written on every valid save, replacing any earlier entry.
        if (isDailyExpired && dtoDailyInfo.isDailyListAvailable()) {
            KeyValueStore.put(baseArea.getAreaId() + DAILY_LIST_KEY, dtoDailyInfo);
        }
        KeyValueStore.put(baseArea.getAreaId() + DAILY_WEATHER_KEY + date, dtoDailyInfo);
    }

    /**
     * @param dailies DTODaily
     * @return CustomTabEntity
     */
    public static List<CustomTabEntity> toTabEntities(List<DTODaily> dailies) {
        List<CustomTabEntity> tabs = new ArrayList<>();
        // Null or empty input yields an empty list, never null; invalid days are skipped, so the
        // result can be shorter than the input.
        if (!ListUtils.allNotEmpty(dailies)) {
            return tabs;
        }
        for (int i = 0; i < dailies.size(); i++) {
            DTODaily daily = dailies.get(i);
            if (DTOBaseModel.isValidate(daily)) {
                tabs.add(new DailyTabEntity(daily.getWeek(), daily.getShowDate()));
            }
        }
        return tabs;
    }

    /**
     * Success carries isFromNet true only for a valid network response; cached fallbacks pass
     * false.
     */
    public interface FifteenWeatherFetchCallback {
        void onWeatherFetchSuccess(DTODailyInfo weatherInfo, boolean isFromNet);

        void onWeatherFetchFailed();
    }
}
