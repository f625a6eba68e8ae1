/*
 * Keeps one process-wide cache of AreaWeatherInfo per area in two tiers: a ConcurrentHashMap keyed
 * by area flag, and KeyValueStore entries keyed by a fixed prefix plus the same flag. Reads go
 * through getWeather, which tries memory and then the store, and copies a store hit into memory.
 * Each tier deletes an entry whose data version is not on today's date. updateWeather writes both
 * tiers, while saveWeatherAsync writes memory and LeftCityWeatherCache from a task and never
 * touches the store. clearCache empties memory and removes the store entries of the areas
 * AreaModel lists at that moment.
 */
package app.weather.helper;

import app.slidingmenu.presenter.LeftCityWeatherCache;
import app.storage.KeyValueStore;
import app.resources.DateUtil;
import app.util.ListUtils;
import app.util.ThreadUtils;

import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.homepage.model.AreaModel;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AreaWeatherManager {

    private static final String TAG = "AreaWeatherManager";
    private static final String WEATHER_DATA_KEY = "weather_cache_key";
    /**
     * Memory tier, area flag to info. It is a ConcurrentHashMap because the task queued by
     * saveWeatherAsync and direct callers of getWeather or updateWeather can reach it at the same
     * time.
     */
    private ConcurrentHashMap<String, AreaWeatherInfo>
            memoryCache = new ConcurrentHashMap<>();

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference
     * before the constructor has finished.
     */
    private static volatile AreaWeatherManager instance;

    public static AreaWeatherManager getInstance() {
        if (instance == null) {
            synchronized (AreaWeatherManager.class) {
                if (instance == null) {
                    instance = new AreaWeatherManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null area is ignored. Any exception from either write is printed and swallowed. Memory is
     * updated before LeftCityWeatherCache, and the KeyValueStore copy is left as it was.
     */
    private void saveWeather(DBMenuArea area, AreaWeatherInfo weatherInfo) {
        if (area != null) {
            try {
                putToMemory(area, weatherInfo);
                LeftCityWeatherCache.updateWeather(area.getAreaId(), weatherInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The lock covers only handing the work to ThreadUtils.execute. The save itself runs later
     * inside the task, so two calls can finish in either order.
     */
    public synchronized void saveWeatherAsync(DBMenuArea area, AreaWeatherInfo weatherInfo) {
        ThreadUtils.execute(() -> saveWeather(area, weatherInfo));
    }

    private void putToMemory(DBMenuArea area, AreaWeatherInfo weatherInfo) {
        memoryCache.put(area.getAreaFlag(),weatherInfo);
    }

    private void saveToFile(DBMenuArea dbMenuArea,
                            AreaWeatherInfo weatherInfo) {
        KeyValueStore.put(WEATHER_DATA_KEY + dbMenuArea.getAreaFlag(), weatherInfo);
    }

    /**
     * A null area is ignored. Memory is written before the store, so a reader in between still
     * gets the new value from memory.
     */
    public void updateWeather(DBMenuArea area, AreaWeatherInfo weatherInfo) {
        if (area != null) {
            putToMemory(area, weatherInfo);
            saveToFile(area, weatherInfo);
        }
    }

    /**
     * getDataVersion is compared as a time in millis against now. For example, an entry stamped at
     * 23:00 yesterday and read at 08:00 today is removed, and null is returned, which sends
     * getWeather on to the store.
     */
    private AreaWeatherInfo loadFromMemory(DBMenuArea dbMenuArea) {
        AreaWeatherInfo weatherInfo = memoryCache.get(dbMenuArea.getAreaFlag());
        if (weatherInfo != null) {
            if (DateUtil.isSameDay(System.currentTimeMillis(), weatherInfo.getDataVersion())) {
                return weatherInfo;
            }
            Trace.info(TAG,
                    "getCacheWeaFromMemory fail， " + dbMenuArea.getAreaFlag() + "，isn't same day");
            // 数据过期了(不是同一天），删除缓存
            memoryCache.remove(dbMenuArea.getAreaFlag());
            weatherInfo = null;
        }
        return weatherInfo;
    }

    /**
     * Applies the same same-day rule as loadFromMemory, but a stale hit deletes the store key, so
     * the next read finds nothing at all.
     */
    private AreaWeatherInfo loadFromFile(DBMenuArea area) {
        String key = WEATHER_DATA_KEY + area.getAreaFlag();
        AreaWeatherInfo weatherInfo = KeyValueStore.get(key, AreaWeatherInfo.class);
        if (weatherInfo != null) {
            if (DateUtil.isSameDay(System.currentTimeMillis(), weatherInfo.getDataVersion())) {
                return weatherInfo;
            }
            Trace.info(TAG, "getCacheWeaFromFile fail，" + area.getAreaFlag()
                    + "，isn't same day");
            // 数据过期了(不是同一天），删除缓存
            KeyValueStore.remove(key);
            weatherInfo = null;
        }
        return weatherInfo;
    }

    /**
     * Store entries are found only through AreaModel's current list. Entries for areas no longer
     * listed stay in the store, and null list items are skipped.
     */
    public void clearCache() {
        memoryCache.clear();
        List<DBMenuArea> listAreas = AreaModel.getInstance().getAreaList();
        if (ListUtils.allNotEmpty(listAreas)) {
            for (DBMenuArea areaTemp : listAreas) {
                if (areaTemp == null) {
                    continue;
                }
                KeyValueStore.remove(WEATHER_DATA_KEY + areaTemp.getAreaFlag());
            }
        }
    }

    /**
     * A null area yields null. A fresh store hit is copied into memory, so the next call for that
     * flag is answered from memory alone. Null from both tiers is logged and returned.
     */
    public AreaWeatherInfo getWeather(DBMenuArea area) {
        AreaWeatherInfo weatherInfo = null;
        if (area != null) {
            weatherInfo = loadFromMemory(area);
            if (weatherInfo == null) {
                weatherInfo = loadFromFile(area);
                if (weatherInfo != null) {
                    putToMemory(area, weatherInfo);
                } else {
                    Trace.info(TAG, "getCacheWeather fail，no memory and file cache，" + area.getAreaFlag());
                }
            }
        }
        return weatherInfo;
    }

    /**
     * If AreaModel has no current area, getWeather receives null and this returns null.
     */
    public AreaWeatherInfo getCurrentWeather() {
        return getWeather(AreaModel.getInstance().getCurrentArea());
    }
}
