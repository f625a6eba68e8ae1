package app.weather.widget.config;

import app.util.AppContext;

import android.content.Context;
import android.content.Intent;

/**
 * 小组件设置页保存配置后通知小组件进程：保存了需要重新取数的配置（添加小组件、换城市）时按
 * 来源刷新该类型的数据，改了透明度等外观配置时重绘小组件。由 WidgetProcessReceiver 处理。
 */
public class WidgetConfigStore {
    private static final String ACTION_WIDGET_DATA = "com.zalrevio.widget.managerWidgetData";
    private static final String ACTION_WIDGET_STATUS = "com.zalrevio.widget.managerAlphaStatus";

    private static volatile WidgetConfigStore instance;

    public static WidgetConfigStore getInstance() {
        if (instance == null) {
            synchronized (WidgetConfigStore.class) {
                if (instance == null) {
                    instance = new WidgetConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * A saved setting that changes the widget's data: the widget of this style fetches again,
     * with from as the refresh source, at once when refreshNow is set.
     */
    public void saveFlag(String from, String widgetStyle, boolean refreshNow) {
        Intent intent = newIntent(ACTION_WIDGET_DATA);
        intent.putExtra("from", from);
        intent.putExtra("WIDGET_STYLE", widgetStyle);
        intent.putExtra("isNeedRefreshNow", refreshNow);
        intent.putExtra("isUserOperate", true);
        AppContext.getContext().sendBroadcast(intent);
    }

    /**
     * A saved setting that changes only the widget's look: placed widgets are redrawn.
     */
    public void clear(String widgetStyle) {
        Intent intent = newIntent(ACTION_WIDGET_STATUS);
        intent.putExtra("WIDGET_STYLE", widgetStyle);
        AppContext.getContext().sendBroadcast(intent);
    }

    private static Intent newIntent(String action) {
        Context context = AppContext.getContext();
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
