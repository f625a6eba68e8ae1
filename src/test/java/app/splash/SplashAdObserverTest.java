package app.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.zalrevio.activity.CoveryActivity;
import com.zalrevio.activity.NewMainActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.AdSteps;
import testsupport.HomeSteps;
import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SplashAdObserverTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void comingBackToTheAppShowsTheHotSplashWhichClosesWithoutAnAd() throws Exception {
        HomeSteps.wifi();
        HomeSteps.agreePolicy();
        HomeSteps.addBeijing();
        ActivityController<NewMainActivity> home = Robolectric.buildActivity(NewMainActivity.class).setup();
        // the observer is registered by the delayed startup tasks
        HomeSteps.idle(Duration.ofSeconds(5));
        // to the background and back, more than 5 s after the page was last seen
        ActivityController<CoveryActivity> hot = AdSteps.comeBack(home);
        assertNotNull(hot);
        assertTrue(hot.getIntent().getBooleanExtra("intent_key_hot_splash_ad", false));

        // the splash page asks the ad SDK (its stand-in has no fill) and closes itself
        CoveryActivity splash = hot.get();
        HomeSteps.idle(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        assertFalse(SplashAdManager.isShowing());
    }
}
