package host.plugin.core.install;

import com.galdetix.host.library.OnStatisticListener;

/**
 * Reports the outcome of each plug-in install to the host's statistics listener, when one is set.
 */
public final class PluginEventReporter {

    private static volatile OnStatisticListener listener;

    private PluginEventReporter() {
    }

    public static void setStatisticListener(OnStatisticListener statisticListener) {
        listener = statisticListener;
    }

    /**
     * The install status (success, fast_success, install_failed_NN) of a plug-in version.
     */
    public static void reportStatus(String version, String status) {
        OnStatisticListener l = listener;
        if (l != null) {
            l.onStatistic("plugin", "install", version, status);
        }
    }

    public static void reportEvent(String version, String event) {
        OnStatisticListener l = listener;
        if (l != null) {
            l.onStatistic(event);
        }
    }
}
