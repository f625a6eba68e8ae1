/*
 * Caches DTOWeather per area in two tiers: a ConcurrentHashMap keyed by area flag, and
 * KeyValueStore entries keyed by a prefix plus that flag. The prefix differs from the one in
 * AreaWeatherManager, so the two caches never share store keys. saveWeather writes both tiers.
 * getWeather reads memory, then the store, and copies a store hit into memory. Each tier removes
 * an entry whose data version falls on another day, and clearCache wipes memory plus the store
 * keys of the areas AreaModel currently lists.
 */
package app.weather.helper;

import app.storage.KeyValueStore;
import app.resources.DateUtil;
import app.util.ListUtils;

import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.homepage.model.AreaModel;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DTOWeather 的缓存管理器
 */
public class DTOWeatherManager {

    private static final String TAG = "DTOWeatherManager";
    private static final String WEATHER_DATA_KEY = "weather_data_key_";
    /**
     * Memory tier, area flag to DTOWeather. It is concurrent so that calls from several threads
     * can read and write it without an outside lock.
     */
    private ConcurrentHashMap<String, DTOWeather>
            memoryCache = new ConcurrentHashMap<>();
    /**
     * volatile, so the double-checked locking in getInstance publishes only a fully constructed
     * instance.
     */
    private static volatile DTOWeatherManager instance;

    public static DTOWeatherManager getInstance() {
        if (instance == null) {
            synchronized (DTOWeatherManager.class) {
                if (instance == null) {
                    instance = new DTOWeatherManager();
                }
            }
        }
        return instance;
    }

    private void putToMemory(DBMenuArea area, DTOWeather dtoWeather) {
        memoryCache.put(area.getAreaFlag(), dtoWeather);
    }

    private void saveToFile(DBMenuArea dbMenuArea,
                            DTOWeather dtoWeather) {
        KeyValueStore.put(WEATHER_DATA_KEY + dbMenuArea.getAreaFlag(), dtoWeather);
    }

    /**
     * A null area is ignored. Memory is written first and then the store, both under the same area
     * flag.
     */
    public void saveWeather(DBMenuArea area, DTOWeather dtoWeather) {
        if (area != null) {
            putToMemory(area, dtoWeather);
            saveToFile(area, dtoWeather);
        }
    }

    /**
     * Removes store keys only for areas in AreaModel's current list, skipping null items. Memory
     * is cleared for every flag.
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
     * A null area yields null. When memory misses or is stale, a fresh store hit is put back into
     * memory, and a miss in both tiers is logged.
     */
    public DTOWeather getWeather(DBMenuArea area) {
        DTOWeather dtoWeather = null;
        if (area != null) {
            dtoWeather = loadFromMemory(area);
            if (dtoWeather == null) {
                dtoWeather = loadFromFile(area);
                if (dtoWeather != null) {
                    putToMemory(area, dtoWeather);
                } else {
                    Trace.info(TAG, "getCacheWeather fail，no memory and file cache，" + area.getAreaFlag());
                }
            }
        }
        return dtoWeather;
    }

    public DTOWeather getCurrentWeather() {
        return getWeather(AreaModel.getInstance().getCurrentArea());
    }

    /**
     * Returns null for a null area, a missing key, or a stale entry. A stale entry's key is also
     * removed, so later reads fail quickly.
     */
    private DTOWeather loadFromFile(DBMenuArea area) {
        if (area != null) {
            String key = WEATHER_DATA_KEY + area.getAreaFlag();
            DTOWeather dtoWeather = KeyValueStore.get(key, DTOWeather.class);
            if (dtoWeather != null) {
                if(DateUtil.isSameDay(System.currentTimeMillis(), dtoWeather.getDataVersion())){
                    return dtoWeather;
                }
                Trace.info(TAG, "getCacheWeaFromFile fail，" + area.getAreaFlag() + "，isn't same day");
                // 数据过期了(不是同一天），删除缓存
                KeyValueStore.remove(key);
            }
        }
        return null;
    }

    /**
     * The entry is kept only while getDataVersion falls on the same calendar day as now; otherwise
     * it is removed and null is returned.
     */
    private DTOWeather loadFromMemory(DBMenuArea dbMenuArea) {
        DTOWeather dtoWeather = memoryCache.get(dbMenuArea.getAreaFlag());
        if (dtoWeather != null) {
            if (DateUtil.isSameDay(System.currentTimeMillis(), dtoWeather.getDataVersion())) {
                return dtoWeather;
            }
            Trace.info(TAG,
                    "getCacheWeaFromMemory fail， " + dbMenuArea.getAreaFlag() + "，isn't same day");
            // 数据过期了(不是同一天），删除缓存
            memoryCache.remove(dbMenuArea.getAreaFlag());
        }
        return null;
    }

}
