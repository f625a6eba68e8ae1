package testsupport;

import adserver.AdServer;
import appservers.CollectorServer;
import appservers.FeedbackServer;
import appservers.UpdateServer;
import weatherserver.WeatherServer;

/**
 * Starts the loopback stand-ins of the servers that the app talks to and points the app at them
 * through their system properties. Call it from @BeforeClass: that runs before Robolectric creates
 * the Application, whose clients read the properties once.
 */
public final class StandIns {

    private StandIns() {
    }

    public static void start() throws Exception {
        System.setProperty("weather.host", WeatherServer.start());
        System.setProperty("ssp.server.url", AdServer.start());
        // The mediation plug-in's waterfall: the in-house SDK's two ad sources.
        System.setProperty("adplugin.sources", "10054,10055");
        CollectorServer.start();
        UpdateServer.start();
        FeedbackServer.start();
    }
}
