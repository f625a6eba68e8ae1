/*
 * Keeps the national and US AQI rankings in a key-value store, each with its own timestamp
 * preference and a shared 30-minute freshness window. Cache reads check the timestamp first and
 * load the stored list only when it is fresh. Network fetches replace the stored list and stamp
 * the current time only when the result passes ListUtils.allNotEmpty. getChnRank combines both
 * paths for the national ranking: it returns the cached list if it is fresh and non-empty, and
 * otherwise fetches from the network.
 */
package app.aqi.ui;

import app.storage.KeyValueStore;
import app.util.ListUtils;
import app.prefs.SharedPrefsAccessor;
import app.request.RequestApiProvider;

import androidx.annotation.Nullable;

import com.melvinex.core.utils.Trace;
import com.zalrevio.data.remote.model.DTOAqiRank;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AqiRankCache {

    private static final String TAG = "AqiRankCache";
    /**
     * The window is 30 × 60 × 1000 = 1,800,000 ms, and both rankings share it.
     */
    private static final long CACHE_DURATION_MS = TimeUnit.MINUTES.toMillis(30);


    public static List<DTOAqiRank> getChnRank() {
        List<DTOAqiRank> result = getChnRankFromCache();
        if (ListUtils.allNotEmpty(result)) {
            return result;
        } else {
            // The network result is returned as is, so a failed request gives the caller null.
            return fetchChnRankFromNet();
        }
    }

    @Nullable
    public static List<DTOAqiRank> getChnRankFromCache(){
        if (isChnCacheFresh()) {
            return KeyValueStore.getList("aqi_chn_rank_content_cache", DTOAqiRank.class);
        }
        return null;
    }

    public static List<DTOAqiRank> fetchChnRankFromNet(){
        List<DTOAqiRank> result = null;
        try {
            // Any exception is logged and swallowed, which leaves result null and skips the cache
            // write below.
            result = RequestApiProvider.getRequestApi().getChnAqiRank().execute().body();
        } catch (Exception e) {
            Trace.errorWithThrowable(TAG, "getChnAqiRankByNet occur error", e);
        }

        if (ListUtils.allNotEmpty(result)) {
            KeyValueStore.put("aqi_chn_rank_content_cache", result);
            // The timestamp is written after the list, so a fresh timestamp refers to content that
            // is already stored.
            SharedPrefsAccessor.getInstance().saveLong("aqi_chn_rank_update_time", System.currentTimeMillis());
        }

        return result;
    }

    private static boolean isChnCacheFresh() {
        long cacheTime = SharedPrefsAccessor.getInstance().getLong("aqi_chn_rank_update_time");
        long gap =  System.currentTimeMillis() - cacheTime;
        // Example: a list saved 10 minutes ago gives a gap of 600,000 ms, which is below 1,800,000
        // and so fresh; after 40 minutes the gap is 2,400,000 and the list is stale. Math.abs also
        // counts a stored time up to 30 minutes in the future as fresh.
        return Math.abs(gap) < CACHE_DURATION_MS;
    }

    public static long getChnRankUpdateTime(){
        // Returns the raw stored timestamp without any freshness check.
        return SharedPrefsAccessor.getInstance().getLong("aqi_chn_rank_update_time");
    }

    /**
     * Mirrors the national fetch with separate store keys; there is no combined getter for the US
     * ranking.
     */
    public static List<DTOAqiRank> fetchUsaRankFromNet() {
        List<DTOAqiRank> result = null;
        try {
            result = RequestApiProvider.getRequestApi().getUsaAqiRank().execute().body();
        } catch (Exception e) {
            Trace.errorWithThrowable(TAG, "getUsaAqiRankByNet occur error", e);
        }

        if (ListUtils.allNotEmpty(result)) {
            KeyValueStore.put("aqi_usa_rank_content_cache", result);
            SharedPrefsAccessor.getInstance().saveLong("aqi_usa_rank_update_time", System.currentTimeMillis());
        }

        return result;
    }

    @Nullable
    public static List<DTOAqiRank> getUsaRankFromCache() {
        if (isUsaCacheFresh()) {
            return KeyValueStore.getList("aqi_usa_rank_content_cache", DTOAqiRank.class);
        }
        return null;
    }

    private static boolean isUsaCacheFresh() {
        long cacheTime = SharedPrefsAccessor.getInstance().getLong("aqi_usa_rank_update_time");
        long gap =  System.currentTimeMillis() - cacheTime;
        return Math.abs(gap) < CACHE_DURATION_MS;
    }

}
