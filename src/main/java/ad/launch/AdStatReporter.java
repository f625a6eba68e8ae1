package ad.launch;

import statistics.EventBuilder;
import statistics.StatisticsService;

/**
 * Statistics of the launch ad config request: "qq" when it is sent, "qqcg" on a response and
 * "qqsb" on a failure.
 */
public class AdStatReporter {

    private static final String TYPE_LAUNCH_ADS = "launchAds";

    public static void report(String action) {
        StatisticsService.send(new EventBuilder()
                .setAction(action)
                .setType(TYPE_LAUNCH_ADS));
    }
}
