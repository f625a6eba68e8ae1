package app.weather.widget.refresh;

import app.prefs.SharedPrefsAccessor;
import app.widget.util.WidgetProviderHelper;

import com.melvinex.core.utils.Trace;
import com.zalrevio.widget.presenter.WidgetAdviceViewModel;
import com.zalrevio.widget.presenter.WidgetAssistantViewModel;
import com.zalrevio.widget.presenter.WidgetDataViewModel;

/**
 * 小组件数据刷新入口：天气、天气助手、出行建议各由自己的 ViewModel 请求，这里只转发并兜住异常
 */
public class WidgetRefreshManager {
    private static final String TAG = "WidgetRefreshManager";
    /**
     * 小组件读取的公告关闭时间，当天内关闭过则不展示公告
     */
    private static final String ANNOUNCE_CLOSE_TIME_KEY = "widget_announce_close_time";

    private static volatile WidgetRefreshManager instance;

    public static WidgetRefreshManager getInstance() {
        if (instance == null) {
            synchronized (WidgetRefreshManager.class) {
                if (instance == null) {
                    instance = new WidgetRefreshManager();
                }
            }
        }
        return instance;
    }

    public void refreshWeather(String from, boolean isNeedRefreshNow, boolean isUserOperate) {
        try {
            WidgetDataViewModel.getInstance().refreshWeather(from, isNeedRefreshNow, isUserOperate);
        } catch (Exception e) {
            Trace.error(TAG, "refreshWeather error，from：" + from + "，" + e);
        }
    }

    public void refreshAssistant(String from, boolean isNeedRefreshNow, boolean isUserOperate) {
        try {
            WidgetAssistantViewModel.getInstance().requestWidgetAssistant(from, isNeedRefreshNow, isUserOperate);
        } catch (Exception e) {
            Trace.error(TAG, "refreshAssistant error，from：" + from + "，" + e);
        }
    }

    public void refreshAdvice(String from, boolean isNeedRefreshNow, boolean isUserOperate) {
        try {
            WidgetAdviceViewModel.getInstance().requestAdvice(from, isNeedRefreshNow, isUserOperate);
        } catch (Exception e) {
            Trace.error(TAG, "refreshAdvice error，from：" + from + "，" + e);
        }
    }

    /**
     * Closing stores the time, so the announcement stays hidden for the rest of the day; showing
     * clears it. Placed widgets are redrawn either way.
     */
    public void setAnnounceShow(boolean show) {
        if (show) {
            SharedPrefsAccessor.getInstance().remove(ANNOUNCE_CLOSE_TIME_KEY);
        } else {
            SharedPrefsAccessor.getInstance().saveLong(ANNOUNCE_CLOSE_TIME_KEY, System.currentTimeMillis());
        }
        WidgetProviderHelper.updateAllWidgets();
    }
}
