/*
 * Keeps a process-wide map from area id to the short weather summary shown for each menu city,
 * persisted in a key-value store under one key. load merges the stored map into memory and then
 * calls refreshWeather, which uses the refreshing flag so that only one request is in flight at a
 * time. fetchWeather builds a request string from the menu areas in the repository. The response
 * replaces the whole map, is saved, and is pruned of areas no longer in the repository; then the
 * flag is cleared and a WeatherChangedEvent is posted on RxBus. updateWeather lets a full weather
 * result change one entry outside that cycle.
 */
package app.slidingmenu.presenter;

import app.core.http.ErrorHandlingObserver;
import app.storage.KeyValueStore;
import app.util.AqiUtils;
import app.util.ListUtils;
import app.util.StringUtils;
import app.base.RxBus;
import app.weather.util.WeatherDataUtil;
import user.area.store.LocationAreaRepository;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.data.remote.model.DTOLeftCityWea;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.event.EventHub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeftCityWeatherCache {

    private static final String TAG = "LeftCityWeatherCache";

    private static final String CACHE_KEY = "left_city_weahter_content_cache";
    /**
     * Static and concurrent so getWeather can read it while a response is being written.
     * ConcurrentHashMap rejects null keys and values, which putWeather filters out before every
     * put.
     */
    private static Map<String, DTOLeftCityWea> cityWeather = new ConcurrentHashMap<>();
    /**
     * Guarded by the class lock. It stays true until finish runs on a response or a failure, or
     * until fetchWeather finds nothing to request.
     */
    private static boolean refreshing = false;

    /**
     *加载数据，并触发请求
     */
    public static void load() {
        Trace.d(TAG, "loadWeather");
        Map<String, DTOLeftCityWea> map = readFromLocal();
        // Stored entries are put over whatever the map already holds rather than replacing it.
        if(map != null && map.size() > 0) {
            for(Map.Entry<String, DTOLeftCityWea> entry : map.entrySet()) {
                putWeather(entry.getKey(), entry.getValue());
            }
        }
        refreshWeather();
    }

    /**
     * Returns the live map, not a copy, so clearing it (as onNext does) empties the cache for
     * every reader.
     */
    public static Map getCache() {
        return cityWeather;
    }

    public static void addWeather(String netAreaId, DTOLeftCityWea leftCityWea) {
        putWeather(netAreaId, leftCityWea);
    }

    public static void saveLocal() {
        saveToLocal();
    }

    public static void removeStaleAreas() {
        pruneUnusedAreas();
    }

    /**
     * 获取新的一份数据之后，重置状态
     */
    private static synchronized void resetRefreshState() {
        // Synchronized on the class, like refreshWeather, so clearing the flag cannot interleave
        // with another refresh checking it.
        refreshing = false;
        notifyWeatherChanged();
    }

    public static void resetState() {
        resetRefreshState();
    }

    @Nullable
    public static DTOLeftCityWea getWeather(String netAreaId){
        // Empty ids return early; ConcurrentHashMap.get throws on a null key.
        if(TextUtils.isEmpty(netAreaId)){
            return null;
        }
        return cityWeather.get(netAreaId);
    }

    @Nullable
    private static Map<String, DTOLeftCityWea> readFromLocal() {
        Trace.d(TAG, "getFromLocal");
        return KeyValueStore.getMap(CACHE_KEY,DTOLeftCityWea.class);
    }

    /**
     * 发送通知给bus-UI更新
     */
    private static void notifyWeatherChanged() {
        Trace.d(TAG, "notifyWeatherChanged");
        RxBus.getInstance().post(new EventHub.WeatherChangedEvent());
    }

    public static void updateWeather(String netAreaId, AreaWeatherInfo item) {
        // Returns early only when both the id is empty and the item is null. Other bad input is
        // handled further down: buildWeatherEntry returns null for a null item, and putWeather
        // drops an empty id.
        if (TextUtils.isEmpty(netAreaId) && item == null) {
            return;
        }
        Pair<String, DTOLeftCityWea> entry = buildWeatherEntry(item);
        if(entry != null) {
            // The entry is stored under the caller's netAreaId, not the cityId that
            // buildWeatherEntry paired with it.
            putWeather(netAreaId, entry.second);
            // Posted whenever an entry could be built, even if putWeather dropped it because the
            // id was empty.
            notifyWeatherChanged();
        }
    }

    private static void putWeather(String key, DTOLeftCityWea leftCityWea) {
        if (!TextUtils.isEmpty(key) && leftCityWea != null) {
            cityWeather.put(key, leftCityWea);
        }
    }

    private static void pruneUnusedAreas() {
        //查询所有数据
        List<DBMenuArea> cities = LocationAreaRepository.getInstance().loadAllMenuAreas(false);
        //将cache的数据全部重新排列到list
        List<String> keys = new ArrayList<>(cityWeather.keySet());
        // keys is a copy of the cache's key set, so removing from it below never touches the cache
        // itself.
        if(cities == null || keys.size() == 0) {
            return;
        }
        for(DBMenuArea areaItem : cities) {
            if(areaItem == null) {
                continue;
            }
            if(StringUtils.isNotEmpty(areaItem.getAreaId())) {
                keys.remove(areaItem.getAreaId());
            }
        }

        // Whatever is left belongs to no repository area. For example, if the cache holds A, B and
        // C and the repository lists A and C, only B is removed.
        for(String key : keys) {
            cityWeather.remove(key);
        }
    }

    /**
     * 加载数据之后，就立刻刷新
     */
    public static synchronized void refreshWeather() {
        Trace.d(TAG, "refreshWeather");
        // A call made while a request is in flight does nothing; that request's finish posts the
        // change event instead.
        if (refreshing) {
            return;
        }
        refreshing = true;
        fetchWeather();
    }

    private static void fetchWeather() {
        //查询所有数据
        List<DBMenuArea> areas = LocationAreaRepository.getInstance().loadAllMenuAreas(false);

        // With no areas, the flag is cleared here without posting any event.
        if (!ListUtils.allNotEmpty(areas)) {
            refreshing = false;
            return;
        }

        StringBuilder areasStr = new StringBuilder();

        int size = areas.size();
        for (int index = 0; index < size; index++) {
            DBMenuArea menuAreaItem = areas.get(index);
            if (menuAreaItem == null || !StringUtils.isNotEmpty(menuAreaItem.getNetAreaId())) {
                continue;
            }
            int realNetAreaId = menuAreaItem.getRealNetAreaId();
            int realNetAreaType = menuAreaItem.getRealNetAreaType();
            if (areasStr.length() > 0) {
                areasStr.append("|");
            }
            // Each area contributes "id,type", and areas are joined by "|"; for example, ids 101
            // and 202 with types 1 and 2 give "101,1|202,2".
            areasStr.append(realNetAreaId);
            areasStr.append(",");
            areasStr.append(realNetAreaType);
        }
        // When every area lacked a net area id, nothing is requested and the flag is cleared so
        // later refreshes can run.
        if (!StringUtils.isNotEmpty(areasStr)) {
            refreshing = false;
            return;
        }

        ErrorHandlingObserver<List<DTOLeftCityWea>> errorHandlingSubscriber = new ErrorHandlingObserver<List<DTOLeftCityWea>>() {
            @Override
            public void onNext(List<DTOLeftCityWea> leftCityWeas) {
                //拉取到数据时的操作
                if(leftCityWeas != null){
                    //数据库中的地点数据
                    DBMenuArea locationCity =  LocationAreaRepository.getInstance().getLocationCity();

                    // Only the first result whose parsed id matches the location city is tagged as
                    // the location, and it takes that city's own net id and type.
                    if(locationCity != null && locationCity.hasRealLocationArea()){
                        for(DTOLeftCityWea cityWea : leftCityWeas){
                            if(cityWea == null || !StringUtils.isNotEmpty(cityWea.getNetAreaId())){
                                continue;
                            }
                            // 网络返回的地点数据
                            int netAreaId = AqiUtils.parseRealNetAreaId(cityWea.getNetAreaId());
                            // 如果网络返回的是地点数据
                            if(netAreaId ==  locationCity.getRealNetAreaId()){
                                cityWea.setLocation(true);
                                cityWea.setNetAreaId(locationCity.getNetAreaId());
                                cityWea.setNetAreaType(locationCity.getNetAreaType());
                                break;
                            }
                        }
                    }

                    // The whole cache is replaced by the response, so an area missing from the
                    // response loses its entry. Between this clear and the refill below, readers
                    // see an empty map.
                    getCache().clear();

                    for(DTOLeftCityWea leftCityWea : leftCityWeas){
                        if(leftCityWea == null){
                            continue;
                        }
                        // Results are keyed by their area id, the same id that pruneUnusedAreas
                        // compares against; a result with an empty area id is skipped.
                        addWeather(leftCityWea.getAreaId(),leftCityWea);
                    }
                    saveLocal();
                }
                // A null list leaves the cache unchanged but still runs finish, so the flag never
                // stays set.
                finish();
            }

            private void finish() {
                // Pruning runs before the event is posted, so listeners only see areas that are
                // still in the menu.
                removeStaleAreas();
                resetState();
            }

            /**
             * 请求出错时，也将refresh的状态重置
             */
            @Override
            public void onFailure(long code, String msg) {
                Trace.logDefault(msg);
                // A failure keeps the existing cache but still prunes it and clears the flag, so
                // the next refreshWeather can send a request.
                finish();
            }
        };
        WeatherDataUtil.fetchLeftCityWeather(areasStr.toString(), errorHandlingSubscriber);
    }

    private static void saveToLocal() {
        Trace.d(TAG, "saveLocal");
        // Writes the whole map under CACHE_KEY, the same key readFromLocal reads back.
        KeyValueStore.put(CACHE_KEY, cityWeather);
    }

    @Nullable
    private static Pair<String, DTOLeftCityWea> buildWeatherEntry(AreaWeatherInfo areaWeatherInfo) {
        // The check needs a non-empty days7 list, but the entry is built from getToday. A null
        // today or an empty cityId also yields null.
        if (areaWeatherInfo == null || areaWeatherInfo.getDays7() == null || areaWeatherInfo.getDays7().size() == 0) {
            return null;
        }
        OneDayWeather days7 = areaWeatherInfo.getToday();
        String cityId = areaWeatherInfo.getCityId();

        if (!TextUtils.isEmpty(cityId) && days7 != null) {
            DTOLeftCityWea leftCityWea = new DTOLeftCityWea();
            leftCityWea.setNetAreaId(cityId);
            leftCityWea.isNight = areaWeatherInfo.isNight;
            leftCityWea.setWholeTemp(days7.getWholeTemp());
            // The icon follows today's own isNight flag, while the entry's isNight is copied from
            // the area-level flag.
            leftCityWea.setWeatherIcon(!days7.isNight ? days7.getDayImg() : days7.getNightImg());
            return new Pair<>(cityId, leftCityWea);
        }
        return null;
    }
}
