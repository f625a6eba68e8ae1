package app.weather.city.change;

import app.weather.widget.refresh.WidgetRefreshManager;

import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;

/**
 * 城市变化（如定位城市落地到新的地区）后通知小组件按新城市重新取数据。from 作为刷新来源，
 * 小组件对 "CityChange" 来源不做重复请求过滤。
 */
public class CityChangeNotifier {
    private static final String TAG = "CityChangeNotifier";

    private static volatile CityChangeNotifier instance;

    public static CityChangeNotifier getInstance() {
        if (instance == null) {
            synchronized (CityChangeNotifier.class) {
                if (instance == null) {
                    instance = new CityChangeNotifier();
                }
            }
        }
        return instance;
    }

    public void notifyCityChange(DBMenuArea area, String from) {
        Trace.info(TAG, "notifyCityChange，areaId：" + (area == null ? "null" : area.getAreaId()) + "，from：" + from);
        WidgetRefreshManager manager = WidgetRefreshManager.getInstance();
        manager.refreshWeather(from, true, false);
        manager.refreshAssistant(from, true, false);
        manager.refreshAdvice(from, true, false);
    }
}
