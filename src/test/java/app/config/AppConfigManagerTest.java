package app.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrevio.midware.config.AbConfigEntity;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.share.weather.ShareHelper;
import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Test
    public void theRemoteConfigClosesModulesAndAssignsExperiments() throws Exception {
        assertTrue(ShareHelper.isShareEnabled("首页天气"));
        WeatherServer.setAppConfig("{\"closeModule\":[\"share\"],\"abTests\":{\"homeCard\":[\"big\",\"small\"]}}");

        AppConfigManager.getInstance().requestAppConfig();
        List<String> values = Arrays.asList("big", "small");
        AbConfigEntity homeCard = new AbConfigEntity("homeCard", "ab_force_home_card", values);
        // the experiments are saved last, after the closed modules
        for (int i = 0; i < 600 && AbTestManager.getExperimentValue(homeCard) == null; i++) {
            Thread.sleep(50);
        }

        assertFalse(ShareHelper.isShareEnabled("首页天气"));
        String value = AbTestManager.getExperimentValue(homeCard);
        assertTrue(value, values.contains(value));
    }
}
