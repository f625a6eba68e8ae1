/*
 * Stores one integer bit mask per identifier per day inside a single string map persisted under
 * CACHE_KEY. Each key is today's date string followed by the identifier. getStatus and putStatus
 * each reload the whole map, and putStatus writes the whole map back. hasStatus and addStatus test
 * or set the bit that statusBit picks for a type name. filterCache rewrites the map keeping only
 * today's keys.
 */
package app.weather.abnormal.status;

import app.util.CacheUtils;
import app.util.TimeUtils;
import app.util.StringUtils;

import java.util.HashMap;

/**
 * 异常天气状态缓存
 */
public class AbnormalStatusCache {

    // 风力
    public static final int STATUS_WIND = 0b00000001;
    // 能见度
    public static final int STATUS_VISIBILITY = 0b00000010;
    // 湿度
    public static final int STATUS_HUMIDITY = 0b00000100;
    // 气压
    public static final int STATUS_PRESSURE = 0b00001000;

    // 紫外线
    public static final int STATUS_ULTRAVIOLET = 0b00010000;

    // 其他
    public static final int STATUS_OTHER = 0b00100000;

    public static final String CACHE_KEY = "all_day_abnormal_cache_kay";

    /**
     * 获取当天缓存的状态
     */
    public static int getStatus(String identifier) {
        HashMap<String, String> cacheMap = getCacheMap();

        // Prefixing today's date means the same identifier starts each day with no entry and reads
        // as 0.
        String value = cacheMap.get(TimeUtils.getTodayString() + identifier);

        if (StringUtils.isNotEmpty(value)) {
            return Integer.parseInt(value);
        }

        // An absent or empty value means no bits are set.
        return 0;
    }

    public static void putStatus(String identifier, int status) {
        HashMap<String, String> cacheMap = getCacheMap();
        cacheMap.put(TimeUtils.getTodayString() + identifier, String.valueOf(status));

        // The full map is rewritten, so old days' entries stay stored until filterCache runs.
        CacheUtils.putStringMap(CACHE_KEY, cacheMap);
    }

    public static HashMap<String, String> getCacheMap() {
        return CacheUtils.getStringMap(CACHE_KEY);
    }

    public static boolean hasStatus(int total, String type) {
        return (total & statusBit(type)) != 0;
    }

    /**
     * Setting a bit already present leaves the total unchanged, so repeated calls are harmless.
     */
    public static int addStatus(int total, String type) {
        return total | statusBit(type);
    }

    private static int statusBit(String type) {
        switch (type) {
            case "pressure":
                return STATUS_PRESSURE;
            case "wind":
                return STATUS_WIND;
            case "humidity":
                return STATUS_HUMIDITY;
            case "ultraviolet":
                return STATUS_ULTRAVIOLET;
            case "visibility":
                return STATUS_VISIBILITY;
            default:
                // Any unlisted type name, including unknown ones, shares this one bit.
                return STATUS_OTHER;
        }
    }

    // 只保留当天的缓存
    public static void filterCache() {
        HashMap<String, String> result = new HashMap<>();
        HashMap<String, String> cacheMap = getCacheMap();

        for (String key : cacheMap.keySet()) {
            String value = cacheMap.get(key);
            // Keys are kept only if they begin with today's date string, so every earlier day's
            // entry is dropped.
            if (key.startsWith(TimeUtils.getTodayString())) {
                result.put(key, value);
            }
        }

        CacheUtils.putStringMap(CACHE_KEY, result);
    }
}
