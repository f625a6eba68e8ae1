/*
 * Static helpers for a weather screen that shorten city names through a lazily loaded asset map,
 * fetch bottom-tab settings and lunar-calendar days in the background and cache them in
 * KeyValueStore, and open UV-index, warning and news pages. Within this class only
 * fetchCalendarInfo writes the "nongli" list, which getCachedCalendar and getCalendarForDay then
 * search by date. The city map is shared static state, filled on the first mapCityName call that
 * finds it empty. Tab results and tab statistics go out through RxBus and StatisticsService.
 */
package app.weather.helper;

import app.base.BaseApplication;
import app.core.common.base.BundleBuilder;
import app.base.RxBus;
import app.core.http.ErrorHandlingObserver;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.storage.KeyValueStore;
import app.util.ListUtils;
import app.util.NetworkUtils;
import app.util.TimeUtils;
import user.area.store.LocationAreaRepository;
import app.lifeindex.LifeIndexHelper;
import app.request.RequestApiProvider;
import app.config.lunar.LunarCalendar;
import app.util.PageRouter;
import app.util.UserActivityTracker;

import android.content.Context;
import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.data.remote.model.DTOCalendarInfo;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.data.remote.model.weather.compat.Waring;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.homepage.tab.DTOTab;
import com.zalrevio.homepage.tab.DTOTabSwitch;
import com.zalrevio.module.weather.lifeindex.LivingIndexDetailActivity;
import com.zalrevio.module.weather.lifeindex.dto.DTOLifeIndexItem;

import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CityWeatherHelper {
    /**
     * Shared lookup from a full city name to its short form; mapCityName reloads it from the asset
     * whenever it is still empty, so a failed or empty load is retried on the next call.
     */
    private static Map<String, String> smallCityMap = new HashMap<>();

    public static String mapLongCityName(String name) {
        // Null, empty and names under five characters come back unchanged without loading the map,
        // so a four-character name never triggers the asset read.
        if (TextUtils.isEmpty(name) || name.length() < 5) {
            return name;
        }
        return CityWeatherHelper.mapCityName(name, BaseApplication.getApplication());
    }

    public static void reportAction(String actionKey) {
        CityWeatherHelper.sendStatEvent(actionKey);
    }

    public static void publishTabs(List<DTOTab> tabs) {
        CityWeatherHelper.postTabEvent(tabs);
    }

    public static void fetchCommonTabs() {
        // The "request" stat is sent before the call, so every attempt is counted whether it later
        // succeeds or fails.
        CityWeatherHelper.sendStatEvent("request");
        RequestApiProvider.getRequestApi()
                .getCommonTab(UserActivityTracker.isFirstRequestWithEmptyUid())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorHandlingObserver<DTOTabSwitch>() {
                    @Override
                    public void onFailure(long code, String msg) {
                        CityWeatherHelper.reportAction("requestFail");
                    }

                    @Override
                    public void onNext(@NonNull DTOTabSwitch tabSwitch) {
                        // A null response returns silently, leaving the stored tab config
                        // untouched and sending neither success nor failure stats.
                        if (tabSwitch == null) {
                            return;
                        }
                        List<DTOTab> tabs = tabSwitch.getTab();
                        // A missing tab list becomes an empty list, so the stored config and the
                        // posted event carry an empty list rather than null.
                        if (tabs == null) {
                            tabs = new ArrayList<>();
                        }
                        // The list is stored before it is posted, so a reader of
                        // "bottom_tab_config_key" reacting to the event finds the new value.
                        KeyValueStore.put("bottom_tab_config_key", tabs);
                        CityWeatherHelper.publishTabs(tabs);
                        DTOTabSwitch.prefetchTabIconResources(tabs);
                        CityWeatherHelper.reportAction("requestSuccess");
                    }
                });
    }

    public static String getNetworkErrorMessage(Context context) {
        // Chooses between a "not connected, connect and retry" message and a "network unstable,
        // try later" message.
        if (!NetworkUtils.isNetworkConnected(context)) {
            return "网络未连接，请连网重试";
        }
        return "网络不稳定，请稍后再试";
    }

    public static void fetchCalendarInfo(final Context context) {
        try {
            // Without a connection no request is made and the previously cached "nongli" list
            // stays as it was; failed requests also leave it unchanged.
            if (NetworkUtils.isNetworkConnected(context)) {
                RequestApiProvider.getRequestApi()
                        .getCalendarInfo(null)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new ErrorHandlingObserver<DTOCalendarInfo>() {
                            @Override
                            public void onNext(DTOCalendarInfo calendarInfo) {
                                if (DTOBaseModel.isValidate(calendarInfo)) {
                                    KeyValueStore.put("nongli", calendarInfo.getDtoCalendars());
                                }
                            }

                            @Override
                            public void onFailure(long errorCode, String msg) {
                            }
                        });
            }
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing the request land here; errors
            // from the request itself go to onFailure.
            e.printStackTrace();
        }
    }

    /**
     * Builds a day purely from local lunar computation, with no cache lookup; yangli uses the same
     * "yyyy-MM-dd" format the cache lookups match on.
     */
    public static DTOCalendarInfo.DTOCalendar buildLunarCalendarDay(long startTime) {
        Calendar calendarByLocale = Calendar.getInstance(Locale.CHINESE);
        calendarByLocale.setTimeInMillis(startTime);
        String nongliText = LunarCalendar.getLunarDisplay(calendarByLocale);
        DTOCalendarInfo.DTOCalendar dtoCalendar = new DTOCalendarInfo.DTOCalendar();
        dtoCalendar.yangli = TimeUtils.formatTime(startTime, "yyyy-MM-dd");
        dtoCalendar.nongli = nongliText;
        return dtoCalendar;
    }

    /**
     * Linear search of the cached list for the first valid entry whose yangli equals the formatted
     * date; returns null when the list is missing or empty or nothing matches.
     */
    public static DTOCalendarInfo.DTOCalendar getCachedCalendar(Context context, long startTime) {
        String searchDate = TimeUtils.formatTime(startTime, "yyyy-MM-dd");
        List<DTOCalendarInfo.DTOCalendar> calendarList = KeyValueStore.getList("nongli",
                DTOCalendarInfo.DTOCalendar.class);
        if (!TextUtils.isEmpty(searchDate) && ListUtils.allNotEmpty(calendarList)) {
            for (DTOCalendarInfo.DTOCalendar calendar : calendarList) {
                if (DTOBaseModel.isValidate(calendar) && searchDate.equals(calendar.yangli)) {
                    return calendar;
                }
            }
        }
        return null;
    }

    public static DTOCalendarInfo.DTOCalendar getCalendarForDay(long startTime) {
        String searchDate = TimeUtils.formatTime(startTime, "yyyy-MM-dd");
        List<DTOCalendarInfo.DTOCalendar> calendarList = KeyValueStore.getList("nongli",
                DTOCalendarInfo.DTOCalendar.class);
        if (!TextUtils.isEmpty(searchDate) && ListUtils.allNotEmpty(calendarList)) {
            for (DTOCalendarInfo.DTOCalendar calendar : calendarList) {
                if (DTOBaseModel.isValidate(calendar) && searchDate.equals(calendar.yangli)) {
                    return calendar;
                }
            }
        }
        // Fallback when the cache has no match: computes the lunar text locally, setting only
        // nongli and leaving yangli unset, unlike buildLunarCalendarDay.
        try {
            Calendar calendarByLocale = Calendar.getInstance(Locale.CHINESE);
            calendarByLocale.setTimeInMillis(startTime);
            String nongliText = LunarCalendar.getLunarDisplay(calendarByLocale);
            DTOCalendarInfo.DTOCalendar fallbackCalendar = new DTOCalendarInfo.DTOCalendar();
            fallbackCalendar.nongli = nongliText;
            return fallbackCalendar;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the local computation yields null, so callers must handle null
            // here just as with getCachedCalendar.
            return null;
        }
    }

    public static String mapCityName(String name, Context context) {
        // Blank names come back as given, untrimmed; every other name is trimmed before the
        // lookup.
        if (name == null || name.trim().equals("")) {
            return name;
        }
        name = name.trim();
        if (smallCityMap == null || smallCityMap.size() <= 0) {
            CityWeatherHelper.loadCityNameMap(context);
        }
        try {
            name = new String(name.getBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mapped = smallCityMap.get(name);
        // A missing or empty mapping falls back to the trimmed name, so unknown cities pass
        // through unchanged.
        if (!TextUtils.isEmpty(mapped)) {
            return mapped;
        }
        return name;
    }

    public static String getWeatherIconUrl(OneDayWeather day) {
        if (day == null) {
            return "";
        }
        // The isNight flag picks the night or day image; a null day gives an empty string, not
        // null.
        if (!day.isNight) {
            return day.getDayImg();
        }
        return day.getNightImg();
    }

    public static void openUvDetail(Context context, String actionType) {
        DBMenuArea model = AreaModel.getInstance().getSelectedArea();
        AreaWeatherInfo weather = AreaWeatherManager.getInstance().getWeather(model);
        List<DTOLifeIndexItem> lifeList = LifeIndexHelper.getLifeIndexList(model);
        DTOLifeIndexItem uvItem = null;
        if (lifeList != null) {
            // Only the "action_uv_detail" action searches the list; it takes the first item whose
            // name contains the Chinese word for ultraviolet.
            if ("action_uv_detail".equals(actionType)) {
                for (int i = 0; i < lifeList.size(); i++) {
                    DTOLifeIndexItem item = lifeList.get(i);
                    if (item != null && item.getName() != null && item.getName().contains("紫外线")) {
                        uvItem = item;
                        break;
                    }
                }
            }
        }
        // Nothing opens without a selected area and a matching item; weather may still be null and
        // is passed through as is.
        if (model != null && uvItem != null) {
            context.startActivity(LivingIndexDetailActivity.createIndexIntent(context, uvItem, null, true, weather, model));
        }
    }

    public static void showDefaultCityAlert() {
        DBMenuArea defaultArea = LocationAreaRepository.getInstance().getDefaultCity();
        AreaWeatherInfo weatherInfo = AreaWeatherManager.getInstance().getWeather(defaultArea);
        // Only the first alert of the default city is opened; a null weather record or an empty
        // alert list does nothing.
        if (weatherInfo != null
                && ListUtils.allNotEmpty(weatherInfo.getAlertMultiterm())
                && weatherInfo.getAlertMultiterm().size() > 0) {
            Waring warning = weatherInfo.getAlertMultiterm().get(0);
            CityWeatherHelper.openWarningPage(warning);
        }
    }

    public static void openNewsPage(Context context,
                                    String title,
                                    String url,
                                    boolean fromNotification,
                                    boolean hideGoldCoins) {
        // Without a context or URL nothing opens; a null title is still put into the bundle.
        if (context == null ||
                TextUtils.isEmpty(url)) {
            return;
        }
        // The bundle marks the page as news, enables sharing, asks to return to the main screen on
        // back, and records whether it came from a notification.
        final BundleBuilder options = BundleBuilder.create()
                .putString("Type", "news")
                .putString("URL", url)
                .putString("Title", title)
                .putBoolean("ShowShare", true)
                .putBoolean("backMain", true)
                .putBoolean("is_download_notify", fromNotification);
        PageRouter.openWebPageWithBuilder(context, options);
    }

    public static void openWarningPage(Waring warning) {
        if (warning == null) {
            return;
        }
        // Only alerts with a non-null URL open a page, and it is launched with the application
        // context rather than an activity.
        if (warning.getAlertUrl() != null) {
            final BundleBuilder options = BundleBuilder.create()
                    .putString("URL", warning.getAlertUrl());
            PageRouter.startWebViewActivity(BaseApplication.getApplication(), false, options);
        }
    }

    // The asset holds comma-separated "key":"value" pairs of city names.
    private static void loadCityNameMap(Context context) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            // The map is replaced before reading, so a failure partway leaves only the pairs
            // parsed so far, and an empty result makes mapCityName retry on the next call.
            smallCityMap = new HashMap<>();
            smallCityMap.clear();
            inputStream = context.getAssets().open("smallcitylist.txt");
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            int length = inputStream.available();
            // The byte count bounds the char count, since every UTF-8 char takes at least one
            // byte; unfilled trailing slots stay U+0000, which trim() strips because it removes
            // chars up to U+0020.
            char[] content = new char[length];
            inputStreamReader.read(content, 0, content.length);
            String str = new String(content);
            str = str.trim();
            String[] cityArray = str.split(",");
            for (String cityPair : cityArray) {
                // An entry such as "\"A\":\"B\"" yields key A and value B once quotes are
                // stripped; an entry without a colon throws, ending the parse with the map partly
                // filled.
                String[] pair = cityPair.split(":");
                String key = pair[0];
                String value = pair[1];
                key = key.replace("\"", "").trim();
                if (value != null) {
                    value = value.replace("\"", "").trim();
                }
                smallCityMap.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reader and stream are closed in separate try blocks, so a failure closing one, or a
            // null left by a failed open, does not skip the other.
            try {
                inputStreamReader.close();
            } catch (Exception ignored) {
            }
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static void sendStatEvent(String actionKey) {
        // Every statistic from this class is tagged with the "tab" module, and only the action
        // varies.
        StatisticsService.send(new EventBuilder()
                .setAction(actionKey)
                .setModule("tab"));
    }

    private static void postTabEvent(List<DTOTab> tabs) {
        // Wraps the list in a TabConfigEvent on the shared bus, which is how subscribers learn of
        // a new tab config.
        RxBus.getInstance().post(new EventHub.TabConfigEvent(tabs));
    }
}
