package com.zalrevio.midware.advertise.selfScreenAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AdSteps;
import testsupport.StandIns;

/**
 * The app's own interstitial, from the ad list of the app server's ad config: a new user's first
 * start may show it (the day's first show is allowed for new users, none shown yet today).
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdHelperTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
        System.setProperty("weather.server.adList", "screen=1");
    }

    @Test
    public void homeShowsTheInterstitialOnTheFirstStartUntilTheUserClosesIt() throws Exception {
        AdSteps.startHome();
        assertTrue(AdSteps.await(() -> InterstitialAdHelper.screenAdState == InterstitialAdHelper.ScreenAd.SHOWING));
        Dialog interstitial = ShadowDialog.getLatestDialog();
        View ad = interstitial.getWindow().getDecorView();
        assertNotNull(AdSteps.find(ad, ImageView.class, null));

        AdSteps.close(ad);
        assertFalse(interstitial.isShowing());
        assertEquals(InterstitialAdHelper.ScreenAd.GONE, InterstitialAdHelper.screenAdState);
    }
}
