package app.upgrade.core.stats;

import android.content.Context;

import com.statistic2345.IWlbClient;
import com.statistic2345.WlbPropEvent;
import com.statistic2345.WlbStatistic;

import java.util.Map;

/**
 * 升级过程的统计事件，交给应用的统计客户端
 */
public class EventReporter {

    public static void onEvent(Context context, String eventId) {
        IWlbClient client = context == null ? null : WlbStatistic.getAppClient(context);
        if (client != null) {
            client.onEvent(eventId);
        }
    }

    /**
     * 带属性的事件：label 作为事件类型，data 作为扩展属性
     */
    public static void onEventWithData(Context context, String eventId, String label, Map<String, String> data) {
        IWlbClient client = context == null ? null : WlbStatistic.getAppClient(context);
        if (client == null) {
            return;
        }
        WlbPropEvent event = client.newPropEvent(eventId);
        if (event == null) {
            return;
        }
        event.type(label).addExtendProps(data).send();
    }
}
