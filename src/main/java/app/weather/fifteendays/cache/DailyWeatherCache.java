/*
 * Persists 15-day forecast data per area in a key-value store: one date-list entry keyed by area
 * id plus LIST_KEY_PREFIX, and one detail per date keyed by area id, WEATHER_KEY_PREFIX and that
 * date. saveDailyDetail stamps each detail with the save time as its data version. The two
 * staleness checks compare that stamp with today and with the data version of the current weather
 * held by DTOWeatherManager. Static fields keep in-memory state shared by all callers: the last
 * date list set by cacheDateList and the selected date and position. Other helpers map tab
 * positions back to dates and turn date entries into tab entities.
 */
package app.weather.fifteendays.cache;

import app.util.ListUtils;
import app.util.TimeUtils;
import app.util.StringUtils;
import app.weather.helper.DTOWeatherManager;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyDetail;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyDetailDate;
import com.zalrevio.module.weather.fifteendays.entity.CustomTabEntity;
import app.storage.KeyValueStore;
import app.weather.fifteendays.tab.DailyTabEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 15天预报的缓存相关功能
 */

public class DailyWeatherCache {
    /**
     * Keys put the area id first, so area 101 gives "101daily_list_key_v2".
     */
    private static final String LIST_KEY_PREFIX = "daily_list_key_v2";
    private static final String WEATHER_KEY_PREFIX = "daily_weather_key_v2";

    // 缓存的日期列表
    public static ArrayList<DTODailyDetailDate> cachedDates =  new ArrayList<>();

    public static String selectedDate;

    public static int selectedPosition;

    /**
     * 判断指定城市指定日期的缓存是否已过期
     */
    public static boolean isDailyWeatherStale(int areaId, String showDate) {
        // Returns 0 when no detail is cached for that area and date.
        long dataVersion = getWeatherDataVersion(areaId, showDate);
        // 数据有效
        boolean validLocalTime = TimeUtils.isSameDay(System.currentTimeMillis(), dataVersion);
        if (!validLocalTime) {
            // 数据已经无效了
            return true;
        }
        // 主页的实况数据，但是没获取到也视为有效吧
        DTOWeather currentWeather = DTOWeatherManager.getInstance().getCurrentWeather();
        long dataVersion2 = 0;
        if (currentWeather != null) {
            dataVersion2 = currentWeather.getDataVersion();
        }

        // Stale when the detail was saved before the current weather's version; with no current
        // weather the comparison is against 0, so same-day data counts as fresh.
        return dataVersion < dataVersion2;
    }

    public static List<DTODailyDetailDate> getDateListByArea(int areaId) {
        DTODailyDetail dailyDetail = getDailyListDetail(areaId);
        return dailyDetail == null ? null : dailyDetail.getDateList();
    }

    public static DTODailyDetail getDailyListDetail(int areaId) {
        String dailyKey = areaId + LIST_KEY_PREFIX;
        return KeyValueStore.get(dailyKey, DTODailyDetail.class);
    }

    /**
     * 判断指定城市的日期列表缓存是否已过期
     */
    public static boolean isListStale(int areaId) {
        // Same two-step check as the per-date version, applied to the date-list entry.
        long dataVersion = getListDataVersion(areaId);
        // 数据有效
        boolean validLocalTime = TimeUtils.isSameDay(System.currentTimeMillis(), dataVersion);
        if (!validLocalTime) {
            // 数据已经无效了
            return true;
        }
        // 主页的实况数据，但是没获取到也视为有效吧
        DTOWeather currentWeather = DTOWeatherManager.getInstance().getCurrentWeather();
        long dataVersion2 = 0;
        if (currentWeather != null) {
            dataVersion2 = currentWeather.getDataVersion();
        }

        return dataVersion < dataVersion2;
    }

    public static Long getWeatherDataVersion(int areaId, String showDate) {
        DTODailyDetail detail = getDailyWeather(areaId, showDate);
        return detail == null ? 0 : detail.getDataVersion();
    }

    public static DTODailyDetail getDailyWeather(int areaId, String showDate) {
        String dailyKey = areaId + WEATHER_KEY_PREFIX + showDate;
        return KeyValueStore.get(dailyKey, DTODailyDetail.class);
    }

    public static void saveDailyDetail(DTODailyDetail dailyDetail, int areaId, String fullTime, boolean firstRequest) {
        if (DTOBaseModel.isValidate(dailyDetail)) {
            // The save time becomes the version that both staleness checks read.
            dailyDetail.setDataVersion(System.currentTimeMillis());
            // 更新日期列表缓存
            if (firstRequest && dailyDetail.isDateListAvailable()) {
                KeyValueStore.put(areaId + LIST_KEY_PREFIX, dailyDetail);
            }
            KeyValueStore.put(areaId + WEATHER_KEY_PREFIX + fullTime, dailyDetail);
        }
    }

    private static Long getListDataVersion(int areaId) {
        DTODailyDetail detail = getDailyListDetail(areaId);
        return detail == null ? 0 : detail.getDataVersion();
    }

    /**
     * 找到对应位置日期代表的item
     */
    public static String findDateByPosition(Map<String, Integer> datePositionMap, int position) {
        if (datePositionMap == null) {
            // An empty string means no date was found, both for a null map and for an unmatched
            // position.
            return "";
        }
        // containsValue skips the loop when nothing maps to the position. Otherwise the first
        // non-empty date with that position is returned, and if several share it, map iteration
        // order decides.
        if (datePositionMap.containsValue(position)) {
            for (String date : datePositionMap.keySet()) {
                if (StringUtils.isNotEmpty(date)) {
                    Integer dateNum = datePositionMap.get(date);
                    if (dateNum == position) {
                        return date;
                    }
                }
            }
        }
        return "";
    }

    public static List<CustomTabEntity> buildTabEntities(List<DTODailyDetailDate> tabList) {
        List<CustomTabEntity> entityList = new ArrayList<>();
        // Empty input yields an empty list, never null.
        if (!ListUtils.allNotEmpty(tabList)) {
            return entityList;
        }
        for (int i = 0; i < tabList.size(); i++) {
            DTODailyDetailDate dailyDetailDate = tabList.get(i);
            // Invalid entries are skipped, so a tab's index can differ from its index in tabList.
            if (DTOBaseModel.isValidate(dailyDetailDate)){
                entityList.add(new DailyTabEntity(
                        dailyDetailDate.getTimeTxt(),
                        dailyDetailDate.getShowDate()));
            }
        }
        return entityList;
    }

    public static void cacheDateList(DTODailyDetail detail) {
        // An invalid detail or empty date list leaves the previous cachedDates untouched.
        if (DTOBaseModel.isValidate(detail) && ListUtils.allNotEmpty(detail.getDateList())) {
            cachedDates.clear();
            cachedDates.addAll(detail.getDateList());
        }
    }
}
