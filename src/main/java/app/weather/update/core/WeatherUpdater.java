package app.weather.update.core;

import app.weather.util.WeatherDataUtil;

import android.content.Context;

import com.melvinex.repository.db.model.DBMenuArea;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 首页天气更新入口：更新走 WeatherDataUtil.fetchWeather；切换城市后，新城市的天气请求结束前视为
 * 切换中
 */
public class WeatherUpdater {
    private static final Set<String> changingAreas = ConcurrentHashMap.newKeySet();

    public static void update(Context context, DBMenuArea area, boolean isUserForceRefresh, String scene) {
        WeatherDataUtil.fetchWeather(context, area, isUserForceRefresh, scene);
    }

    public static void changeArea(Context context, DBMenuArea area) {
        if (area == null) {
            return;
        }
        changingAreas.add(area.getAreaFlag());
        WeatherDataUtil.fetchWeather(context, area, false, "changeArea");
        // A request that could not start ends the change at once.
        if (!WeatherDataUtil.isFetching(area)) {
            changingAreas.remove(area.getAreaFlag());
        }
    }

    /**
     * True while the weather request started by changeArea for this area is still running.
     */
    public static boolean isAreaChanging(DBMenuArea area) {
        if (area == null) {
            return false;
        }
        String flag = area.getAreaFlag();
        if (changingAreas.contains(flag) && !WeatherDataUtil.isFetching(area)) {
            changingAreas.remove(flag);
        }
        return changingAreas.contains(flag);
    }
}
