/*
 * Forwards statistic events to a statistics client that is built once per instance from
 * ShellBuildConfig values and the channel passed to the constructor. The four-argument onStatistic
 * sends an event with page, type and position properties, while the one-argument form sends a bare
 * event.
 */
package ads.sdk.bridge;

import android.text.TextUtils;

import com.zalbevan.shell.sdk.CloudSdk;
import com.galdetix.host.library.OnStatisticListener;
import com.statistic2345.IWlbClient;
import com.statistic2345.WlbStatistic;

/**
 * 埋点回调类
 * 1. 收到的埋点参数通过统计客户端进行发送
 */
public class StatisticListener implements OnStatisticListener {
    private final IWlbClient client;

    public StatisticListener(String channel) {
        this.client = WlbStatistic.newClientBuilder(CloudSdk.getApplication())
                .projectName(ShellBuildConfig.statProjectName)
                .appKey(ShellBuildConfig.statAppKey)
                .versionName(ShellBuildConfig.appVersionName)
                .versionCode(ShellBuildConfig.appVersionCode)
                .channel(channel)
                .build();
    }

    @Override
    public void onStatistic(String pageName, String type, String position, String event) {
        if (client != null) {
            client.newPropEvent(event)
                    .pageName(pageName)
                    .type(type)
                    .position(position)
                    .send();
        }
    }


    @Override
    public void onStatistic(String event) {
        // Null or empty event names are dropped here, whereas the four-argument form passes on
        // whatever it is given.
        if (client != null && !TextUtils.isEmpty(event)) {
            client.onEvent(event);
        }
    }
}
