/*
 * Keeps widget state in two stores: flags, ids and timestamps in SharedPrefsAccessor, and cached
 * weather, assistant and advice objects in KeyValueStore under a prefix plus the area id. It also
 * chooses which menu areas a widget shows. The fallback order runs from the widget's saved choice
 * to the located city, then the changed city, then another menu city. syncWidgetVisibility keeps
 * each widget type's visibility flag in step with whether instances are actually placed.
 */
package app.widget.util;

import app.storage.KeyValueStore;
import app.prefs.SharedPrefsAccessor;
import app.resources.DateUtil;
import app.util.ListUtils;
import user.area.store.LocationAreaRepository;

import android.text.TextUtils;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.bean.DTOWidgetTravelAdvice;
import com.zalrevio.widget.bean.DTOWidgetWeatherAssistant;
import com.zalrevio.widget.bean.DTOWidgetWeatherEntity;

import java.util.ArrayList;
import java.util.List;

public class WidgetPrefs {

    public static boolean hasWidgetAdded() {
        return SharedPrefsAccessor.getInstance().getBoolean("widget_has_add", Boolean.FALSE);
    }

    public static void markWidgetAdded() {
        SharedPrefsAccessor.getInstance().saveBoolean("widget_has_add", true);
    }

    /**
     * Area shown by a single-area widget: its own selection, then the located city,
     * then the last changed city, then the first other menu city.
     */
    public static DBMenuArea getAreaForWidget(String widgetKey) {

        // The two-area widget keeps two saved slots and is served by getWidgetAreas, so this
        // single-area lookup returns null for it.
        if (widgetKey.equals("Widget4x2Areas")) {
            return null;
        }

        // Keys are derived from the widget key; for example "Widget4x1" reads
        // "Widget4x1_selected_widget_city_id_1" and "Widget4x1_selected_widget_city_aoi_id_1".
        DBMenuArea widgetArea = loadAreaFromPrefs(widgetKey + "_selected_widget_city_id_1", widgetKey + "_selected_widget_city_aoi_id_1");
        if (widgetArea != null) {
            return widgetArea;
        }
        // getLocatedArea runs a repository lookup on each call, so the area tested here and the
        // area returned come from two separate lookups.
        if (getLocatedArea() != null) {
            return getLocatedArea();
        }
        // Reaching this fallback can write preferences, because getChangedCityArea saves the
        // default area when the stored city no longer resolves.
        DBMenuArea dbMenuArea = getChangedCityArea();
        if (dbMenuArea != null) {
            return dbMenuArea;
        }
        DBMenuArea alternativeArea = getFirstAlternativeArea();
        return alternativeArea;
    }

    public static DBMenuArea loadAreaFromPrefs(String areaKey, String aoiKey) {
        String areaId = SharedPrefsAccessor.getInstance().getString(areaKey);
        // The aoi id falls back to "0" when none is stored, and callers treat a null result from
        // the repository as no saved selection.
        String aoiId = SharedPrefsAccessor.getInstance().getString(aoiKey, "0");
        return LocationAreaRepository.getInstance().getMenuCityByAreaId(areaId, aoiId);
    }

    /**
     * Up to two areas for the two-area widget, filled up with fallback areas not yet in the list.
     */
    public static ArrayList<DBMenuArea> getWidgetAreas() {
        ArrayList<DBMenuArea> areas = new ArrayList<>();

        DBMenuArea widgetArea1 = loadAreaFromPrefs("Widget4x2Areas_selected_widget_city_id_1", "Widget4x2Areas_selected_widget_city_aoi_id_1");
        if (widgetArea1 != null) {
            areas.add(widgetArea1);
        }
        DBMenuArea widgetArea2 = loadAreaFromPrefs("Widget4x2Areas_selected_widget_city_id_2", "Widget4x2Areas_selected_widget_city_aoi_id_2");
        if (widgetArea2 != null) {
            areas.add(widgetArea2);
        }

        // Each fallback is added only while fewer than two areas are held and only if isAreaAbsent
        // finds no held area with the same real net id. Example: slot 1 holds the located city and
        // slot 2 is empty, so the located city is skipped as a duplicate and the changed city is
        // added if it differs. The result may therefore hold zero, one or two areas.
        if (areas.size() < 2 && getLocatedArea() != null && isAreaAbsent(areas, getLocatedArea())) {
            areas.add(getLocatedArea());
        }
        if (areas.size() < 2 && getChangedCityArea() != null && isAreaAbsent(areas, getChangedCityArea())) {
            areas.add(getChangedCityArea());
        }
        if (areas.size() < 2 && getFirstAlternativeArea() != null && isAreaAbsent(areas, getFirstAlternativeArea())) {
            areas.add(getFirstAlternativeArea());
        }
        return areas;
    }

    public static DBMenuArea getChangedCityArea() {
        String lastSelectAreaId = SharedPrefsAccessor.getInstance().getString("widget_changed_city");
        String lastSelectAoiId = SharedPrefsAccessor.getInstance().getString("widget_changed_city_aoi", "0");
        DBMenuArea lastSelectArea = LocationAreaRepository.getInstance().getMenuCityByAreaId(lastSelectAreaId, lastSelectAoiId);
        if (lastSelectArea == null) {
            // When the saved id and aoi pair no longer maps to a menu city, the repository default
            // area is used instead and stored as the new changed city, so later calls resolve it
            // directly.
            lastSelectArea = LocationAreaRepository.getInstance().queryDefaultArea();
            if (lastSelectArea != null) {
                SharedPrefsAccessor.getInstance().saveString("widget_changed_city", lastSelectArea.getAreaId());
                SharedPrefsAccessor.getInstance().saveString("widget_changed_city_aoi", lastSelectArea.getAoiId());
            }
        }
        return lastSelectArea;
    }

    /**
     * First menu area that is neither the changed city nor the located city.
     */
    public static DBMenuArea getFirstAlternativeArea() {
        DBMenuArea changedCityArea = getChangedCityArea();
        DBMenuArea locatedArea = getLocatedArea();
        // An entry is skipped only when both its area id and aoi id match; this differs from
        // isAreaAbsent, which compares real net ids.
        List<DBMenuArea> areasList = LocationAreaRepository.getInstance().loadAllMenuAreas(false);
        for (DBMenuArea area : areasList) {
            if (changedCityArea != null && TextUtils.equals(area.getAreaId(), changedCityArea.getAreaId()) && TextUtils.equals(area.getAoiId(), changedCityArea.getAoiId())) {
                continue;
            }
            if (locatedArea != null && TextUtils.equals(area.getAreaId(), locatedArea.getAreaId()) && TextUtils.equals(area.getAoiId(), locatedArea.getAoiId())) {
                continue;
            }

            return area;
        }
        // Null when the list is empty or every entry is the changed city or the located city.
        return null;
    }

    public static DBMenuArea getLocatedArea() {
        // The location is looked up again among the menu cities, so a located city that is not in
        // the menu yields null.
        DBMenuArea locationArea = LocationAreaRepository.getInstance().queryLocationArea();
        if (locationArea != null) {
            return LocationAreaRepository.getInstance().getMenuCityByAreaId(locationArea.getAreaId(), locationArea.getAoiId());
        } else {
            return null;
        }
    }

    /**
     * 比较目标城市地区是否不在城市地区列表里面
     *
     * @param originAreaList 城市地区列表
     * @param aimArea        目标城市地区
     * @return true 不在列表里面；  false 在列表里面
     */
    private static boolean isAreaAbsent(List<DBMenuArea> originAreaList, DBMenuArea aimArea) {
        // Null entries are dropped first, and a null target counts as present, so callers never
        // add it. If ListUtils.allNotEmpty rejects the cleaned list, the target counts as absent.
        originAreaList = ListUtils.removeNulls(originAreaList);
        if (aimArea == null) {
            return false;
        }
        if (!ListUtils.allNotEmpty(originAreaList)) {
            return true;
        }
        for (DBMenuArea dbMenuArea : originAreaList) {
            if (dbMenuArea != null && dbMenuArea.getRealNetAreaId() == aimArea.getRealNetAreaId()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isWidgetVisible(String widgetStyle) {
        // The key is built per style; for example "Widget4x3" reads
        // "widget_setting_visible_status_Widget4x3", and the value is false when nothing has been
        // saved.
        return SharedPrefsAccessor.getInstance().getBoolean("widget_setting_visible_status_" + widgetStyle, Boolean.FALSE);
    }

    public static void saveWidgetVisible(String widgetStyle, boolean widgetVisible) {
        SharedPrefsAccessor.getInstance().saveBoolean("widget_setting_visible_status_" + widgetStyle, widgetVisible);
    }

    public static boolean isCompatibleVisible() {
        // Set to true by syncWidgetVisibility once it has seeded every widget type's flag, so the
        // seeding runs only once.
        return SharedPrefsAccessor.getInstance().getBoolean("widget_setting_visible_status_compatible", Boolean.FALSE);
    }

    public static void saveCompatibleVisible(boolean isCompatibleVisible) {
        SharedPrefsAccessor.getInstance().saveBoolean("widget_setting_visible_status_compatible", isCompatibleVisible);
    }

    public static boolean shouldShowAnnounce() {
        // With no stored close time, 0 is compared against now, so the announcement shows unless
        // it was closed earlier on the current day.
        long lastCloseAnnounceTime = SharedPrefsAccessor.getInstance().getLong("widget_announce_close_time", 0L);
        return !DateUtil.isSameDay(lastCloseAnnounceTime, System.currentTimeMillis());
    }

    public static long getDataRefreshTime() {
        return SharedPrefsAccessor.getInstance().getLong("widget_weather_data_refresh_time");
    }

    public static void saveDataRefreshTime() {
        SharedPrefsAccessor.getInstance().saveLong("widget_weather_data_refresh_time", System.currentTimeMillis());
    }

    public static void saveRefreshArea(String areaId) {
        SharedPrefsAccessor.getInstance().saveString("widget_weather_data_refresh_area", areaId);
    }

    public static String getRefreshArea() {
        return SharedPrefsAccessor.getInstance().getString("widget_weather_data_refresh_area");
    }

    public static DTOWidgetWeatherEntity getCachedWeather(int areaId) {
        // The key is the prefix plus the area id; for example area 101 reads
        // "widget_weather_cache_data_key101", the same key saveWeatherCache writes.
        return KeyValueStore.get("widget_weather_cache_data_key" + areaId, DTOWidgetWeatherEntity.class);
    }

    public static long getAssistantRefreshTime() {
        // The assistant timestamp is a single global value, while the assistant cache itself is
        // stored per area.
        return SharedPrefsAccessor.getInstance().getLong("widget_weather_assistant_refresh_timestamp");
    }

    public static DTOWidgetWeatherAssistant getCachedAssistant(int areaId) {
        return KeyValueStore.get("widget_weather_assistant_cache_data_key" + areaId, DTOWidgetWeatherAssistant.class);
    }

    public static void saveAssistantRefreshTime() {
        SharedPrefsAccessor.getInstance().saveLong("widget_weather_assistant_refresh_timestamp", System.currentTimeMillis());
    }

    public static long getAdviceRefreshTime() {
        // As with the assistant, one advice timestamp covers every area's cached advice.
        return SharedPrefsAccessor.getInstance().getLong("widget_weather_advice_refresh_timestamp");
    }

    public static DTOWidgetTravelAdvice getCachedAdvice(int areaId) {
        return KeyValueStore.get("widget_weather_advice_cache_data_key" + areaId, DTOWidgetTravelAdvice.class);
    }

    public static void saveAdviceRefreshTime() {
        SharedPrefsAccessor.getInstance().saveLong("widget_weather_advice_refresh_timestamp", System.currentTimeMillis());
    }

    public static void saveAdviceCache(int areaId, DTOWidgetTravelAdvice advice) {
        KeyValueStore.put("widget_weather_advice_cache_data_key" + areaId, advice);
    }

    public static void saveWeatherCache(int areaId, DTOWidgetWeatherEntity widgetWeatherModel) {
        KeyValueStore.put("widget_weather_cache_data_key" + areaId, widgetWeatherModel);
    }

    public static void saveAssistantCache(int areaId, DTOWidgetWeatherAssistant weatherAssistant) {
        KeyValueStore.put("widget_weather_assistant_cache_data_key" + areaId, weatherAssistant);
    }

    /**
     * On first run seeds each widget's visibility from whether it is placed; afterwards
     * only clears the visibility of widgets that are no longer placed.
     */
    public static void syncWidgetVisibility() {
        // Nothing is synced where WidgetTypes reports that widget settings are unsupported.
        if (!WidgetTypes.isWidgetSettingSupported()) {
            return;
        }
        // First run only: each setting widget type's flag becomes whether it currently has placed
        // instances, and then the compatible flag marks the seeding as done.
        if (!isCompatibleVisible()) {
            for (String key : WidgetTypes.getSettingWidgetTypes()) {
                boolean visible = WidgetProviderHelper.hasWidgetInstances(key);
                saveWidgetVisible(key, visible);
            }
            saveCompatibleVisible(true);
        }
        // After seeding, this pass only turns flags off for widget types with no placed instances;
        // a newly placed widget is not switched to visible here.
        for (String key : WidgetTypes.getSettingWidgetTypes()) {
            if (!WidgetProviderHelper.hasWidgetInstances(key)) {
                saveWidgetVisible(key, false);
            }
        }
    }
}
