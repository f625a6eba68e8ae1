/*
 * Caches the home page background per area id, valid only on the calendar day it was stored. It
 * can also share that background with other areas whose weather type matches. cacheHomeBg writes
 * the value to KeyValueStore and a timestamp to shared preferences, and posts an event when the
 * area is the current one. loadHomeBg honours the day limit, and refreshSimilarAreaBg copies a
 * still-valid background to each listed area with the same weather type key. The rest gives a
 * header height per platform and stores the current weather icon type per area.
 */
package app.startup.lottie.bg;

import app.base.RxBus;
import app.prefs.SharedPrefsAccessor;
import app.storage.KeyValueStore;
import app.resources.DateUtil;
import app.util.DensityUtil;
import app.util.StringUtils;
import app.weather.helper.AreaWeatherManager;

import android.text.TextUtils;
import android.util.Pair;

import com.melvinex.core.platform.TQPlatform;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.bganim.home.DTOHomeBg;
import com.zalrevio.event.EventHub;
import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.data.remote.model.weather.compat.RealTimeWeather;
import com.zalrevio.data.remote.model.weather.compat.SkWeather;
import com.zalrevio.homepage.model.AreaModel;

import java.util.List;

public class HomeBgCacheUtil {

    /**
     * The value and timestamp are stored per area id. loadHomeBg returns the value only on the
     * same calendar day as the timestamp. The home page hears of a new background of the city it
     * shows.
     */
    public static void cacheHomeBg(DTOHomeBg bgValue, String areaId) {
        // An empty id stores nothing and posts no event.
        if (TextUtils.isEmpty(areaId)) {
            return;
        }
        // The area id is appended directly to both keys, so value and timestamp are written
        // separately and can only be read as a pair by id.
        KeyValueStore.put("weather_type_bg_key" + areaId, bgValue);
        SharedPrefsAccessor.getInstance().saveLong("weather_type_bg_cache_timestamp_" + areaId, System.currentTimeMillis());
        DBMenuArea currentArea = AreaModel.getInstance().getCurrentArea();
        if (currentArea != null && TextUtils.equals(areaId, currentArea.getAreaId())) {
            RxBus.getInstance().post(new EventHub.HomeBgChangedEvent(bgValue));
        }
    }

    /**
     * 按天气类型刷新背景
     */
    public static void refreshSimilarAreaBg(DBMenuArea updateArea, AreaWeatherInfo updateAreaWeatherInfo) {
        if (updateArea == null) {
            return;
        }
        String updateAreaId = updateArea.getAreaId();
        // Loaded once before the loop. A null result (expired or absent) is not copied.
        DTOHomeBg homeBg = HomeBgCacheUtil.loadHomeBg(updateAreaId);
        if (homeBg == null) {
            return;
        }
        List<Pair<String, String>> areaSet = AreaModel.getInstance().getAreaIdPairs();
        if (areaSet == null) {
            return;
        }
        String updateWeatherType = getWeatherTypeKey(updateAreaWeatherInfo);
        // Without a weather type for the updated area no match is possible, so nothing is copied.
        if (!StringUtils.isNotEmpty(updateWeatherType)) {
            return;
        }
        for (int i = 0; i < areaSet.size(); i++) {
            Pair<String, String> areaPair = areaSet.get(i);
            if (areaPair == null) {
                continue;
            }
            // Pair.equals compares both elements, so only the exact pair of the updated area is
            // skipped.
            if (areaPair.equals(new Pair<>(updateAreaId, updateArea.getAoiId()))) {
                continue;
            }
            // The pair's two elements identify the area; its first element is the area id used for
            // caching.
            DBMenuArea matchArea = AreaModel.getInstance().getArea(areaPair.first, areaPair.second);
            if (matchArea == null) {
                continue;
            }
            AreaWeatherInfo matchWeatherInfo = AreaWeatherManager.getInstance().getWeather(matchArea);
            if (matchWeatherInfo == null) {
                continue;
            }
            String matchWeatherKey = getWeatherTypeKey(matchWeatherInfo);
            if (!StringUtils.isNotEmpty(matchWeatherKey)) {
                continue;
            }
            if (TextUtils.equals(updateWeatherType, matchWeatherKey)) {
                // Each copy goes through cacheHomeBg, so it gets a fresh timestamp and posts an
                // event if that area is current.
                cacheHomeBg(homeBg, areaPair.first);
            }
        }

    }


    /**
     * 加载缓存中的背景图数据
     */
    public static DTOHomeBg loadHomeBg(String areaId) {
        if (TextUtils.isEmpty(areaId)) {
            return null;
        }
        long lastSaveTime = SharedPrefsAccessor.getInstance()
                .getLong("weather_type_bg_cache_timestamp_" + areaId);
        // Expiry is by calendar day, not age, e.g. stored at 23:50 and read at 00:10 returns null
        // after twenty minutes.
        if (!DateUtil.isSameDay(System.currentTimeMillis(), lastSaveTime)) {
            return null;
        }
        return KeyValueStore.get("weather_type_bg_key" + areaId, DTOHomeBg.class);
    }

    public static int getHeaderHeight() {
        if (TQPlatform.isMainPlatform()) {
            // Heights are given in dp and converted to pixels; any platform not listed falls back
            // to 400 dp.
            return DensityUtil.dp2px(443.0F);
        } else if (TQPlatform.isMediumPlatform()) {
            return DensityUtil.dp2px(260.0F);
        } else if (TQPlatform.isCompactPlatform()||TQPlatform.isMiniPlatform()) {
            return DensityUtil.dp2px(250.0F);
        } else if (TQPlatform.isLitePlatform()||TQPlatform.isSimplePlatform()||TQPlatform.isBasicPlatform()) {
            return DensityUtil.dp2px(306.0F);
        }
        return DensityUtil.dp2px(400.0F);
    }

    public static void cacheWeatherIconType(DTOWeather weather, String areaId) {
        // When no type is available the stored value is overwritten with an empty string rather
        // than left stale.
        if (weather != null && weather.getSkWeather() != null && StringUtils.isNotEmpty(weather.getSkWeather().getType())) {
            String todayIcon = weather.getSkWeather().getType();
            SharedPrefsAccessor.getInstance().saveString("weather_icon_type_key" + areaId, todayIcon);
        } else {
            SharedPrefsAccessor.getInstance().saveString("weather_icon_type_key" + areaId, "");
        }
    }

    /**
     * 获取字符类型的天气类型
     */
    public static String getWeatherTypeKey(AreaWeatherInfo areaWeatherInfo) {
        if (areaWeatherInfo == null) {
            return "";
        }
        RealTimeWeather realTimeWeather = areaWeatherInfo.getSk();
        SkWeather skWeather = areaWeatherInfo.getSk_weather();
        OneDayWeather todayWeather = areaWeatherInfo.getToday();
        //优先判断skWeather
        if (skWeather != null && realTimeWeather != null && StringUtils.isNotEmpty(skWeather.getType())) {
            return skWeather.getType();
        }
        if (todayWeather == null) {
            return "";
        }
        // Otherwise today's forecast image is used as the key, choosing the day or night image by
        // the current time.
        if (DateUtil.isDaytime()) {
            //白天
            return todayWeather.getDayImg();
        }
        return todayWeather.getNightImg();

    }
}
