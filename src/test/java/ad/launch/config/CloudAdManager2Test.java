package ad.launch.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AdSteps;
import testsupport.StandIns;

/**
 * The ad config from the app server: fetched when the app changes between foreground and
 * background, not again within five minutes of an answer unless the home page reset it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAdManager2Test {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void theConfigIsNotFetchedAgainSoonAfterAnAnswerUnlessReset() throws Exception {
        CloudAdManager2 config = CloudAdManager2.getInstance();
        System.setProperty("weather.server.adSenseIds", "openScreen=100090,screen=100238");
        config.onBecameForeground(true, null);
        assertTrue(AdSteps.await(() -> "100238".equals(config.getAdId("screen"))));
        assertEquals("100090", config.getAdId("openScreen"));

        // the server's config changes; a switch right after the answer does not ask again
        System.setProperty("weather.server.adSenseIds", "openScreen=100091");
        config.onBecameBackground();
        AdSteps.run(2000);
        assertEquals("100090", config.getAdId("openScreen"));

        // the home page resets the config when it closes: the next switch asks at once
        config.reset();
        config.onBecameForeground(false, null);
        assertTrue(AdSteps.await(() -> "100091".equals(config.getAdId("openScreen"))));
        // positions the new config leaves out have no id any more
        assertEquals(null, config.getAdId("screen"));
    }
}
