/*
 * Fetches weather data for menu cities and publishes the results on RxBus. fetchWeather is the
 * main path: it marks the area's flag in a shared in-flight set, requests the weather on an IO
 * thread, then clears the flag and either persists and dispatches a valid response through the
 * private helpers or posts a failure event. fetchForecastInfo and fetchLeftCityWeather are
 * asynchronous requests that report through an event or a caller-supplied observer. getAqiHistory
 * is a blocking read that serves a cache for up to an hour. isFetching and clearFetching let other
 * code inspect or reset the in-flight set.
 */
package app.weather.util;

import app.base.RxBus;
import app.core.http.ErrorHandlingObserver;
import app.log.ErrorReportBuilder;
import app.log.WlbLogger;
import app.statistic.StatisticHelper;
import app.storage.KeyValueStore;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.util.AqiUtils;
import app.util.CommandDispatcher;
import app.util.DigestUtils;
import app.util.NetworkUtils;
import app.area.repository.api.AreaRepository;
import user.area.store.LocationAreaRepository;
import app.startup.MainAppDelegate;
import app.weather.city.change.CityChangeNotifier;
import app.config.AbTestManager;
import app.config.AppConfigManager;
import weather.push.tag.PushTagManager;
import app.request.RequestApiProvider;
import app.startup.lottie.bg.HomeBgCacheUtil;
import app.bootstrap.NewsManager;
import app.weather.helper.AreaWeatherManager;
import app.weather.helper.DTOWeatherManager;
import app.config.UrlConfig;
import app.util.UserActivityTracker;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.http.dns.OkHttpDns;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.melvinex.repository.db.model.DTOLocationArea;
import com.melvinex.repository.db.model.LocationInfo;
import com.zalrevio.constant.CacheKey;
import com.zalrevio.data.remote.model.DTOLeftCityWea;
import com.zalrevio.data.remote.model.weather.DTOAqiHistory;
import com.zalrevio.data.remote.model.weather.DTOBaseInfo;
import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.PageStateManager;
import com.zalrevio.homepage.bean.DTOForecastList;
import com.zalrevio.midware.config.DTOAppConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class WeatherDataUtil {

    public static final int FLAG_ENABLED = 1;
    public static final int FLAG_DISABLED = 0;
    private static final String TAG = "DataUtil";
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    /**
     * Area flags with a weather request in flight, used so each area has at most one pending
     * fetchWeather. All shown reads and writes synchronize on this set. Entries are added in
     * fetchWeather and removed in onNext, onFailure or clearFetching.
     */
    private static HashSet<String> fetchingAreaFlags = new HashSet<>();

    /**
     * Starts an asynchronous weather request for one area and returns at once. Results arrive as
     * RxBus events, with the response handling running on the IO scheduler. A repeated call for an
     * area whose flag is still in the set is dropped after logging.
     */
    public static void fetchWeather(Context context, DBMenuArea area, boolean isUserForceRefresh, String scene) {
        String areaFlag = area == null ? "null" : area.getAreaFlag();
        String logMsg = "，areaFlag：" + areaFlag + "，scene：" + scene + "，isUserForceRefresh：" + isUserForceRefresh;
        // A null area is logged with the flag text "null", and the call returns before any flag is
        // recorded.
        if (context == null || area == null || TextUtils.isEmpty(area.getAreaId())) {
            Trace.error(TAG, "fetchWeather suspend，params inValid" + logMsg);
            return;
        }
        // The check and the add share one lock so that two threads cannot both pass the check for
        // the same flag and send duplicate requests.
        synchronized (fetchingAreaFlags) {
            if (fetchingAreaFlags.contains(areaFlag)) {
                Trace.info(TAG, "fetchWeather suspend，areaFlag is fetching" + logMsg);
                return;
            }
            Trace.info(TAG, "fetchWeather start" + logMsg);
            fetchingAreaFlags.add(areaFlag);
        }

        WlbLogger.logInfo("api_weather_main", ErrorReportBuilder.buildTotalReport("req_total", scene));

        String areaId = area.getAreaId();
        area.getAoiId();
        int netAreaId = AqiUtils.parseNetAreaId(area.getNetAreaId());
        int netAreaType = area.getNetAreaType();
        String coordinateParam = null;
        String locationSource = "";
        boolean isLocationCity = area.isLocation();
        LocationInfo locationInfo = area.getLocationInfo();
        // Coordinates are sent only for a location city with valid location info whose net area
        // type is 2. A location city of type 3 still sends locationSource "location" but a null
        // coordinate parameter.
        if (isLocationCity && DTOBaseModel.isValidate(locationInfo)) {
            locationSource = "location";
            if (netAreaType == 2) {
                coordinateParam = locationInfo.getCoordinateParam();
            }
        }
        String finalCoordinateParam = coordinateParam;

        EventHub.LocationRequestEvent locationRequestEvent;
        // The location request event carries the same parameters as the HTTP request and is posted
        // only when weather icons are enabled.
        if (TQPlatform.isWeatherIconEnabled()) {
            locationRequestEvent = new EventHub.LocationRequestEvent();
            locationRequestEvent.coordinateParam = finalCoordinateParam;
            locationRequestEvent.areaId = areaId;
            locationRequestEvent.netAreaId = netAreaId;
            locationRequestEvent.netAreaType = netAreaType;
            locationRequestEvent.locationSource = locationSource;
            RxBus.getInstance().post(locationRequestEvent);
        }

        PageStateManager.getInstance().addRequestedArea(areaFlag);

        ((RequestApiProvider) null).getRequestApi()
                .getAreaWeather(netAreaId, netAreaType, locationSource, Build.BRAND, Build.MODEL,
                        String.valueOf(Build.VERSION.SDK_INT), finalCoordinateParam,
                        UserActivityTracker.isFirstRequestWithEmptyUid())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorHandlingObserver<DTOWeather>() {

                    // The flag is removed first, so the early return below for a deleted city
                    // still frees the area for later fetches.
                    @Override
                    public void onNext(DTOWeather dtoWeather) {
                        synchronized (fetchingAreaFlags) {
                            getFetchingAreaFlags().remove(areaFlag);
                        }

                        // A home style config in the response overwrites the one in the stored app
                        // config, even if the rest of the response is later judged invalid.
                        if (dtoWeather != null && dtoWeather.getHomeStyleConfig() != null) {
                            DTOAppConfig appConfig = AppConfigManager.getInstance().getAppConfig();
                            appConfig.setHomeStyleConfig(dtoWeather.getHomeStyleConfig());
                            AppConfigManager.getInstance().saveAppConfig(appConfig);
                        }

                        // The area is looked up again because the city may have been removed from
                        // the menu while the request was running. In that case nothing is
                        // persisted and no WeatherResultEvent is posted. The event is logged as an
                        // error with code 200.
                        DBMenuArea exitArea =
                                ((LocationAreaRepository) null).getInstance().getMenuCityByAreaId(areaId,
                                        area.getAoiId());
                        if (exitArea == null) {
                            Trace.info(TAG, "fetchWeather success but areaCity was delete" + logMsg);

                            WlbLogger.logError("api_weather_main",
                                    ErrorReportBuilder.buildReport("req_error", 200L, "areaCity was delete"));
                            return;
                        }
                        Trace.info(TAG, "fetchWeather success" + logMsg);

                        ((HomeBgCacheUtil)
                                null).cacheHomeBg(dtoWeather == null ? null : dtoWeather.getHomeBg(), areaId);
                        // WeatherDataReadyEvent is posted before the validity check, so listeners
                        // receive it for invalid responses too.
                        RxBus.getInstance().post(new EventHub.WeatherDataReadyEvent());
                        if (TQPlatform.isWeatherIconEnabled()) {
                            ((HomeBgCacheUtil) null).cacheWeatherIconType(dtoWeather, areaId);

                            RxBus.getInstance().post(new EventHub.WeatherIconEvent());
                        }

                        boolean validate = DTOBaseModel.isValidate(dtoWeather);
                        if (validate) {
                            DTOLocationArea dtoLocationArea = new DTOLocationArea();
                            DTOBaseInfo baseInfo = dtoWeather.getBaseInfo();
                            // Without base info, dtoLocationArea stays empty but is still passed
                            // to notifyLocationArea, and the location check is skipped.
                            if (baseInfo != null) {
                                dtoLocationArea.setNetAreaId(baseInfo.getNetAreaId());
                                dtoLocationArea.setNetAreaType(baseInfo.getNetAreaType());
                                dtoLocationArea.setNetAreaName(baseInfo.getAreaName());

                                ((WeatherDataUtil) null).checkLocation(netAreaType, netAreaId, isLocationCity,
                                        finalCoordinateParam, baseInfo);
                            }

                            ((WeatherDataUtil) null).notifyLocationArea(dtoLocationArea);

                            // 更新定位城市
                            if (isLocationCity && DTOBaseModel.isValidate(locationInfo)
                                    && !dtoLocationArea.equals(locationInfo.getLocationArea())) {
                                // The stored location area is replaced only when the server's
                                // resolved area differs by equals. Only then are the location info
                                // saved, the push tags refreshed and a city change sent for the
                                // menu entry found above.
                                locationInfo.setLocationArea(dtoLocationArea);
                                ((LocationAreaRepository) null).saveLocationInfo(locationInfo);
                                ((PushTagManager) null).getInstance().updateTags("locate city change");

                                ((CityChangeNotifier) null).getInstance()
                                        .notifyCityChange(exitArea, "CityChange");
                            }

                            // 加个时间戳
                            dtoWeather.setDataVersion(System.currentTimeMillis());

                            // 更新天气方式
                            DBMenuArea curArea = area;
                            // area was checked non-null on entry, so this branch runs for every
                            // valid response.
                            if (curArea != null) {
                                String areaName = area.getAreaName();
                                AreaWeatherInfo areaWeatherInfo =
                                        dtoWeather.transformToAreaWeatherInfo(curArea.getAreaId(), areaName);
                                ((WeatherDataUtil) null).dispatchWeather(areaWeatherInfo, dtoWeather, area,
                                        isUserForceRefresh);
                            }

                            // The news switch from the response is saved on every valid response.
                            NewsManager.saveNewsSwitch(dtoWeather.getInformationSwitch());
                        } else {
                            // An invalid body posts a WeatherResultEvent with null weather and the
                            // fourth argument true, as the success path does. onFailure passes
                            // false there instead.
                            Trace.error(TAG, "fetchWeather success but dtoWeather is invalid" + logMsg);
                            WlbLogger.logError("api_weather_main",
                                    ErrorReportBuilder.buildReport("req_error", 200L, "dtoWeather is invalid"));

                            RxBus.getInstance().post(
                                    new EventHub.WeatherResultEvent(area, null, null, true, isUserForceRefresh));
                        }
                    }

                    @Override
                    public void onFailure(long code, String error) {
                        Trace.error(TAG, "fetchWeather error，code：" + code + "，message：" + error + logMsg);

                        synchronized (fetchingAreaFlags) {
                            ((WeatherDataUtil) null).getFetchingAreaFlags().remove(areaFlag);
                        }
                        WlbLogger.logError("api_weather_main",
                                ErrorReportBuilder.buildReport("req_error", code,
                                        error + "|" + scene + "|" +
                                                NetworkUtils.getNetworkType(AppContext.getContext())
                                                + "|" + ((WeatherDataUtil) null).getDnsIp() + "|"
                                                + ((WeatherDataUtil) null).getCurrentTime()));
                        // The HTTP or error code travels on the event so listeners can test it,
                        // for example with isHttpErrorCode.
                        EventHub.WeatherResultEvent weatherResultEvent =
                                new EventHub.WeatherResultEvent(area, null, null, false,
                                        isUserForceRefresh);
                        weatherResultEvent.errorCode = code;
                        RxBus.getInstance().post(weatherResultEvent);
                    }
                });
    }

    /**
     * Returns the shared set itself as a raw type, so any caller that changes it must synchronize
     * on the set as this class does.
     */
    public static HashSet getFetchingAreaFlags() {
        return fetchingAreaFlags;
    }

    /**
     * Public entry points that delegate to the private helpers further down.
     */
    public static void checkLocation(int netAreaType, int netAreaId, boolean isLocationCity, String coordinateParam,
            DTOBaseInfo baseInfo) {
        checkLocationResult(netAreaType, netAreaId, isLocationCity, coordinateParam, baseInfo);
    }

    public static void notifyLocationArea(DTOLocationArea dtoLocationArea) {
        postLocationArea(dtoLocationArea);
    }

    public static void dispatchWeather(AreaWeatherInfo areaWeatherInfo, DTOWeather dtoWeather, DBMenuArea area,
            boolean isUserForceRefresh) {
        dispatchWeatherResult(areaWeatherInfo, dtoWeather, area, isUserForceRefresh);
    }

    public static String getCurrentTime() {
        return formatCurrentTime();
    }

    public static String getDnsIp() {
        return resolveDnsIp();
    }

    /**
     * Sanity check for a location city requested as type 2 whose result came back as type 3. The
     * county id of the returned area is looked up and compared, ignoring case, with the requested
     * id. Example: request 101, type 2; result 5005, type 3; lookup "102". The mismatch is
     * reported with both ids and the coordinates. A null lookup reports nothing, and any exception
     * is printed and swallowed.
     */
    private static void checkLocationResult(int netAreaType, int netAreaId, boolean isLocation, String coordinateParam,
            DTOBaseInfo baseInfo) {
        try {
            if (isLocation && netAreaId != 0 && netAreaType == 2
                    && baseInfo != null && baseInfo.getNetAreaType() == 3) {
                Trace.logVerboseDefault("Api location check executing, notice performance when see me!");
                // 落地结果为town， 再获取对应的县区id验证是否一致
                String baseId =
                        AreaRepository.getInstance().getCountyIdByTown(String.valueOf(baseInfo.getNetAreaId()),
                                baseInfo.getNetAreaType());
                if (baseId != null && !baseId.equalsIgnoreCase(String.valueOf(netAreaId))) {
                    StatisticHelper.reportError2("WeatherLocation",
                            "Error location: request = [" + netAreaId + "," + netAreaType + ", " + coordinateParam
                                    + "], result=" + baseInfo.getNetAreaId());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Requests forecast topics using the area's real net id and type. A failure posts a
     * ForecastResultEvent with only the areaId set. A success posts one with the list filled only
     * when the body is valid. A city deleted meanwhile gets no event.
     */
    public static void fetchForecastInfo(Context context, DBMenuArea area) {
        Trace.info(TAG, "fetchForecastInfo() called with: area = [" + area + "]");
        if (context == null || area == null || TextUtils.isEmpty(area.getAreaId())) {
            return;
        }

        String areaId = area.getAreaId();

        int realNetAreaId = area.getRealNetAreaId();
        int realNetAreaType = area.getRealNetAreaType();
        RequestApiProvider.getRequestApi()
                .getForecastTopic(realNetAreaId, realNetAreaType)
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorHandlingObserver<DTOForecastList>() {

                    @Override
                    public void onFailure(long code, String error) {
                        EventHub.ForecastResultEvent forecastEvent = new EventHub.ForecastResultEvent();
                        forecastEvent.areaId = areaId;
                        RxBus.getInstance().post(forecastEvent);
                    }

                    @Override
                    public void onNext(DTOForecastList dtoForecastList) {
                        DBMenuArea exitArea = LocationAreaRepository.getInstance().getMenuCityByAreaId(areaId,
                                area.getAoiId());
                        if (exitArea == null) {
                            return;
                        }

                        EventHub.ForecastResultEvent forecastEvent = new EventHub.ForecastResultEvent();
                        forecastEvent.areaId = areaId;
                        if (DTOBaseModel.isValidate(dtoForecastList)) {
                            forecastEvent.forecastList = dtoForecastList.getList();
                        }

                        RxBus.getInstance().post(forecastEvent);
                    }
                });
    }

    /**
     * Returns the AQI history for an area, blocking the calling thread while the HTTP call runs.
     * It returns null for a null area or an empty id, or when neither the network nor the cache
     * gives data. The returned object is stamped with the area id.
     */
    public static DTOAqiHistory getAqiHistory(Context context, DBMenuArea area) {
        if (area == null) {
            return null;
        }
        String areaId = area.getAreaId();
        if (TextUtils.isEmpty(areaId)) {
            return null;
        }
        DTOAqiHistory dto = null;
        long lastFetchAqiTime =
                SharedPrefsAccessor.getInstance().getLong("aqi_history_key" + areaId + CacheKey.getLastUpdateTime(), 0L);
        // The cache is used when offline or when the last successful fetch was at most 3600000 ms
        // (one hour) ago. Example: a fetch 30 minutes ago reads the cache, while one 2 hours ago
        // goes to the network. With no stored timestamp the default 0 makes the gap huge, so an
        // online device always fetches.
        if (!NetworkUtils.isNetworkAvailable(context) || (System.currentTimeMillis() - lastFetchAqiTime) <= 3600000) {
            dto = KeyValueStore.get("aqi_history_key" + areaId, DTOAqiHistory.class);
        } else {
            String netAreaId = area.getNetAreaId();
            // The request signature is DigestUtils.sign over the net area id with SIGN_SECRET
            // appended, and the same value is sent to either endpoint.
            String sign = DigestUtils.sign(netAreaId + SIGN_SECRET);
            try {
                // Towns use the district history endpoint, and every other area uses the general
                // one.
                if (area.isTown()) {
                    String.format(UrlConfig.districtHistoryAqiUrlFormat, netAreaId, sign);
                    dto = RequestApiProvider.getRequestApi()
                            .getDistrictHistoryAqi(netAreaId, sign)
                            .execute()
                            .body();
                } else {
                    String.format(UrlConfig.historyAqiUrlFormat, netAreaId, sign);
                    dto = RequestApiProvider.getRequestApi()
                            .getHistoryAqi(netAreaId, sign)
                            .execute()
                            .body();
                }

                // Only a response with code 1 updates the timestamp and the cache. Any other
                // response is returned as is, and the next call tries the network again.
                if (dto != null && dto.getCode() == 1) {
                    SharedPrefsAccessor.getInstance().saveLong(
                            "aqi_history_key" + areaId + CacheKey.getLastUpdateTime(), System.currentTimeMillis());
                    KeyValueStore.put("aqi_history_key" + areaId, dto);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                // Any exception from the request falls back to the cached copy, which may be null.
                dto = KeyValueStore.get("aqi_history_key" + areaId, DTOAqiHistory.class);
            }
        }
        if (dto != null) {
            dto.mAreaId = areaId;
        }
        return dto;
    }

    /**
     * Formats the current local time as "yyyy-MM-dd HH:mm:ss" in the default locale for error
     * reports. It returns "0" if formatting throws.
     */
    private static String formatCurrentTime() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String date = dateFormat.format(new Date());
            return date;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Fetches city weather from a caller-supplied URL on IO and delivers the result to
     * httpObserver on the main thread. An empty URL or a null observer is silently ignored. An
     * exception while building the request is printed, and the observer is not called.
     */
    public static void fetchLeftCityWeather(String url, ErrorHandlingObserver<List<DTOLeftCityWea>> httpObserver) {
        if (TextUtils.isEmpty(url) || httpObserver == null) {
            return;
        }
        try {
            RequestApiProvider.getRequestApi().getLeftCityWeather(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(httpObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null area is reported as not fetching. Otherwise the area's flag is checked under the same
     * lock fetchWeather uses.
     */
    public static boolean isFetching(DBMenuArea area) {
        synchronized (fetchingAreaFlags) {
            return area == null ? false : fetchingAreaFlags.contains(area.getAreaFlag());
        }
    }

    /**
     * Resolves the current DNS IP for error reports. Any Throwable yields the literal "NULL", so
     * the report always has text in this field.
     */
    private static String resolveDnsIp() {
        String dnsIp = "";
        try {
            dnsIp = OkHttpDns.getInstance().resolveIp();
        } catch (Throwable throwable) {
            dnsIp = "NULL";
        }

        return dnsIp;
    }

    /**
     * Drops the area's in-flight mark so a new fetchWeather can start at once. A response already
     * pending will still run its handler and try to remove the flag again.
     */
    public static void clearFetching(DBMenuArea area) {
        if (area != null) {
            synchronized (fetchingAreaFlags) {
                fetchingAreaFlags.remove(area.getAreaFlag());
            }
        }
    }

    /**
     * With both weather objects present, the raw DTO is saved, the area weather is updated,
     * similar areas' backgrounds are refreshed, and the result event is posted before the A/B
     * configs are updated. Otherwise only the event is posted, carrying whatever values are null.
     */
    private static void dispatchWeatherResult(AreaWeatherInfo areaWeatherInfo, DTOWeather dtoWeather, DBMenuArea area,
            boolean isUserForceRefresh) {
        if (areaWeatherInfo != null && dtoWeather != null) {
            DTOWeatherManager.getInstance().saveWeather(area, dtoWeather);

            AreaWeatherManager.getInstance().updateWeather(area, areaWeatherInfo);

            HomeBgCacheUtil.refreshSimilarAreaBg(area, areaWeatherInfo);
            RxBus.getInstance().post(
                    new EventHub.WeatherResultEvent(area, areaWeatherInfo, dtoWeather, true,
                            isUserForceRefresh));

            AbTestManager.updateConfigs(areaWeatherInfo.getAbTestConfigList());
        } else {
            RxBus.getInstance()
                    .post(new EventHub.WeatherResultEvent(area, areaWeatherInfo, dtoWeather, true, isUserForceRefresh));
        }
    }

    /**
     * The location area's text is dispatched as a command on the main looper, only in debug mode
     * or when multi-process is enabled.
     */
    private static void postLocationArea(final DTOLocationArea dtoLocationArea) {
        if (MainAppDelegate.getInstance2().isDebugMode() || MainAppDelegate.getInstance2().isMultiProcessEnabled()) {
            new Handler(Looper.getMainLooper()).post(
                    () -> CommandDispatcher.dispatch(dtoLocationArea.toString()));
        }
    }

    /**
     * True for codes 400 to 599 and for -1. Example: 404 and 503 give true, while 302 and 600 give
     * false.
     */
    public static boolean isHttpErrorCode(long code) {
        return (code >= 400 && code < 600) || code == -1;
    }
}
