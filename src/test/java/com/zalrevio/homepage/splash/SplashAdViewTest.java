package com.zalrevio.homepage.splash;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import ad.launch.config.CloudAdManager2;

import com.zalrevio.activity.CoveryActivity;
import com.zalrevio.activity.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.AdSteps;
import testsupport.StandIns;

/**
 * The cold splash: a returning user's start from the launcher shows the splash ad over home.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdViewTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
        System.setProperty("weather.server.adSenseIds", "openScreen=100090");
    }

    @Test
    public void theLauncherShowsAReturningUserTheSplashOverHome() throws Exception {
        // a new user's first start goes without it; then all pages are closed (the app, going to
        // the background, fetches its ad config), the process stays
        AdSteps.startHome().pause().stop().destroy();
        assertTrue(AdSteps.await(() -> CloudAdManager2.getInstance().getAdId("openScreen") != null));
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NewMainActivity> home = Robolectric.buildActivity(NewMainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();

        // the creative and its 跳过 over home; 跳过 ends it and leaves home
        assertNotNull(AdSteps.splashCreative(home.get()));
        SplashAdView splash = AdSteps.find(home.get().getWindow().getDecorView(), SplashAdView.class, null);
        View skip = splash.findViewById(com.norvabex.sspsdk.R.id.qy_splash_countdown);
        assertTrue(skip.isShown());
        AdSteps.tap(skip);
        assertTrue(AdSteps.await(() -> splash.getParent() == null));
        assertTrue(home.get().isShowingMainFrag());

        // a later return to the app shows the hot splash again
        ActivityController<CoveryActivity> hot = AdSteps.comeBack(home);
        assertNotNull(hot);
        assertNotNull(AdSteps.splashCreative(hot.get()));
    }
}
