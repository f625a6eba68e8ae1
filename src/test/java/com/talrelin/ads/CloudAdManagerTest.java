package com.talrelin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zalrevio.activity.CoveryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import adserver.AdServer;
import testsupport.AdSteps;
import testsupport.StandIns;

/**
 * The app's splash ad through the mediation plug-in: the splash position's id from the app server's
 * ad config, the ad served by the in-house SDK from the ad server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAdManagerTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
        // the app server's ad config: the splash position's sense id
        System.setProperty("weather.server.adSenseIds", "openScreen=100090");
    }

    @Test
    public void hotStartShowsTheServersSplashAndClosesItAfterTheCountdown() throws Exception {
        ActivityController<CoveryActivity> cover = AdSteps.comeBack(AdSteps.startHome());
        assertNotNull(cover);
        ImageView creative = AdSteps.splashCreative(cover.get());
        assertNotNull(creative);
        Bitmap bitmap = ((BitmapDrawable) creative.getDrawable()).getBitmap();
        // the server's portrait splash creative
        assertEquals(360, bitmap.getWidth());
        assertEquals(640, bitmap.getHeight());
        assertFalse(cover.get().isFinishing());
        // the impression's tracking, and the SDK's own pingback of it
        assertTrue(AdSteps.await(() -> AdSteps.received("GET /track?e=impression&cr=100090-0")));
        assertTrue(AdSteps.await(() -> AdServer.received().stream()
                .anyMatch(r -> r.startsWith("POST /pingback {\"tracking\"") && r.contains("cr-100090-0"))));

        // the five-second countdown ends the splash
        assertTrue(AdSteps.await(() -> cover.get().isFinishing()));
    }
}
