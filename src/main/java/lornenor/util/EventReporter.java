package lornenor.util;

import lornenor.webkit.internal.WebViewManager;

import android.text.TextUtils;

import com.statistic2345.IWlbClient;
import com.statistic2345.WlbStatistic;

public class EventReporter {

    /**
     * Empty ids and a missing statistics client are dropped without notice; sent ids get the
     * "lornenor_" prefix.
     */
    public static void reportEvent(String eventId) {

        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        IWlbClient client = WlbStatistic.getAppClient(WebViewManager.getContext());
        if (client == null) {
            return;
        }

        client.onEvent("lornenor_" + eventId);
    }
}
