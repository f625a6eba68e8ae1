/*
 * Serves the forty-day forecast for an area from a local cache and from the network, and reports
 * results through a LanveVioFetchCallback. fetchLanveVio first hands any cached copy to the
 * callback, then asks hasNewerVersion whether a request is needed. A valid response is stored by
 * writeCache, which saves both the data and a write timestamp under keys built from the area id.
 * Failed or invalid responses fall back to the cached copy when one exists. The class also keeps a
 * one-time flag for the international tips.
 */
package lanvevio;

import android.content.Context;

import app.core.http.ErrorHandlingObserver;
import app.log.ErrorReportBuilder;
import app.log.WlbLogger;
import app.prefs.SharedPrefsAccessor;
import app.request.RequestApiProvider;
import app.storage.KeyValueStore;
import app.util.CommandDispatcher;
import app.util.NetworkUtils;
import app.weather.helper.DTOWeatherManager;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.module.weather.fortydays.data.LanveVioFetchCallback;
import com.zalrevio.module.weather.fortydays.dto.DTOLanveVio;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LanveVioCache {
    /**
     * Preference key for the tips flag, which reads false until markInternationalTipsShown stores
     * true.
     */
    private static final String internationalTipsKey = "sp_forty_weather_international_tips_has_showed";
    /**
     * Log tag shared by the request counter and the error reports in fetchLanveVio.
     */
    private static final String LOG_FORTY_WEATHER = "api_weather_40day";

    /**
     * True only when this area's forecast cache was written after the home weather's data version.
     * In that case fetchLanveVio skips the network request.
     */
    public static boolean hasNewerVersion(DBMenuArea baseArea) {
        boolean hasNewerVersion = false;
        if (baseArea == null) {
            return false;
        }

        String cacheTimeKey = "forty_weather_date_cache_time_prefix_" + baseArea.getAreaId();
        // Zero is the default for an area that was never written, and the next check treats it as
        // no cache.
        long lanveVioCacheTimestamp = SharedPrefsAccessor.getInstance().getLong(cacheTimeKey, Long.valueOf(0));
        boolean hasBeenCached = lanveVioCacheTimestamp != 0;
        // A timestamp ahead of the current clock is not trusted, so in that case the request goes
        // ahead.
        if (!hasBeenCached || lanveVioCacheTimestamp > System.currentTimeMillis()) {
            return false;
        }

        // 提取首页对应数据, 与详情比较更新时间
        DTOWeather homeWeather = DTOWeatherManager.getInstance().getWeather(baseArea);
        // With no home weather the version stays 0, so any stored timestamp wins. For example, a
        // cache written at 5000 against a data version of 4000 gives true.
        long lastWeatherCacheTimestamp = 0;
        if (homeWeather != null) {
            lastWeatherCacheTimestamp = homeWeather.getDataVersion();
        }
        if (hasBeenCached && (lanveVioCacheTimestamp > lastWeatherCacheTimestamp)) {
            hasNewerVersion = true;
        }
        return hasNewerVersion;
    }

    public static void cacheWeather(DTOLanveVio date ,DBMenuArea baseArea) {
        writeCache(date,baseArea);
    }

    public static void notifyFetchSuccess(LanveVioFetchCallback callback,DTOLanveVio date) {
        dispatchFetchSuccess(callback,date);
    }

    public static void notifyFetchFailed(LanveVioFetchCallback callback) {
        dispatchFetchFailed(callback);
    }
    private static void notifyCacheHit(LanveVioFetchCallback callback,DTOLanveVio lanveVio) {
        if (callback != null){
            callback.onWeatherFetchCacheSuccess(lanveVio);
        }
    }
    private static void dispatchFetchSuccess(LanveVioFetchCallback callback,DTOLanveVio lanveVio) {
        if (callback != null){
            callback.onWeatherFetchSuccess(lanveVio);
        }
    }
    private static void dispatchFetchFailed(LanveVioFetchCallback callback) {
        if (callback != null){
            callback.onWeatherFetchFailed();
        }
    }
    public static void fetchLanveVio(final Context context,final DBMenuArea area,final LanveVioFetchCallback callback) {

        // A null area ends with a failure callback, and the cache is never read.
        if (area == null) {
            dispatchFetchFailed(callback);
            return;
        }
        final DTOLanveVio cached = getCachedWeather(area);
        // This runs even when cached is null, so the callback can receive null here. With a cache
        // present, the callback may later also get onWeatherFetchSuccess with the same object.
        notifyCacheHit(callback, cached);

        if (cached != null && hasNewerVersion(area)) {
            return;
        }

        // When offline, the cached copy is delivered as a success if present and a failure
        // otherwise, and a toast is shown in both cases.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (cached != null) {
                dispatchFetchSuccess(callback, cached);
            } else  {
                dispatchFetchFailed(callback);
            }
            CommandDispatcher.showToast("网络异常，请检查网络");
            return;
        }

        WlbLogger.logInfo(LOG_FORTY_WEATHER, "req_total");
        // The request runs on the io scheduler, and results are observed on the main thread, so
        // every callback method below runs there.
        RequestApiProvider.getRequestApi()
                .getLanveVio(area.getRealNetAreaId(), area.getRealNetAreaType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<DTOLanveVio>() {
                    @Override
                    public void onNext(DTOLanveVio value) {
                        // Only a valid response replaces the cache; an invalid one is handled like
                        // a failure and falls back to cached.
                        if (DTOBaseModel.isValidate(value)) {
                            cacheWeather(value,area);
                            notifyFetchSuccess(callback,value);
                        } else {
                            if (cached != null) {
                                notifyFetchSuccess(callback, cached);
                            } else {
                                notifyFetchFailed(callback);
                            }
                        }
                    }

                    @Override
                    public void onFailure(long errCode, String errMsg) {
                        // The cached fallback is reported through onWeatherFetchSuccess, the same
                        // method used for fresh data.
                        if (cached != null) {
                            notifyFetchSuccess(callback, cached);
                        } else {
                           notifyFetchFailed(callback);
                        }
                        // 有网络时才上报错误
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            WlbLogger.logError(LOG_FORTY_WEATHER, ErrorReportBuilder.build("req_error", errCode, errMsg));
                        }
                    }
                });
    }

    public static DTOLanveVio getCachedWeather(DBMenuArea baseArea) {
        if (baseArea == null) {
            return null;
        }
        String cacheKey = "forty_weather_date_prefix_" + baseArea.getAreaId();
        // Reads the same key that writeCache stores to; for an absent key it returns whatever
        // KeyValueStore yields.
        return KeyValueStore.get(cacheKey, DTOLanveVio.class);
    }

    public static boolean hasShownInternationalTips() {
        return SharedPrefsAccessor.getInstance().getBoolean(internationalTipsKey, false);
    }

    public static void markInternationalTipsShown() {
        SharedPrefsAccessor.getInstance().saveBoolean(internationalTipsKey, true);
    }

    private static void writeCache(DTOLanveVio weather, DBMenuArea baseArea) {

        // A null area or invalid data leaves both the stored data and the timestamp untouched.
        if (baseArea == null || !DTOBaseModel.isValidate(weather)) {
            return;
        }

        String cacheKey = "forty_weather_date_prefix_" + baseArea.getAreaId();
        String cacheTimeKey = "forty_weather_date_cache_time_prefix_" + baseArea.getAreaId();

        // The timestamp is saved before the data, and it is this write time that hasNewerVersion
        // later compares.
        SharedPrefsAccessor.getInstance().saveLong(cacheTimeKey, System.currentTimeMillis());

        KeyValueStore.put(cacheKey, weather);
    }
}
