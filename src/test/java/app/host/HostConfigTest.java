package app.host;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostConfigTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Test
    public void aReleaseBuildHasNoEnvironmentSwitchAndTheLocalHostWins() {
        // version 1.1.3 of a release build: not a test environment
        String page = "https://tianqi.weather.example/api/weather/home";
        assertEquals(page, HostConfig.replaceHostInUrl(page));
        assertEquals("https://tianqi-app.weather.example", HostConfig.getWapBaseUrl());
        assertEquals(System.getProperty("weather.host"), HostConfig.getApiBaseUrl());
    }
}
