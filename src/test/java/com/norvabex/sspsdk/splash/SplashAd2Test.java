package com.norvabex.sspsdk.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;

import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;
import com.zalrevio.activity.CoveryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServer;
import testsupport.AdSteps;
import testsupport.StandIns;

/**
 * The in-house SDK's splash: a tap on it reports the click and opens the advertiser's landing page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAd2Test {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
        System.setProperty("weather.server.adSenseIds", "openScreen=100090");
    }

    @Test
    public void aTapOnTheSplashOpensItsLandingPage() throws Exception {
        ActivityController<CoveryActivity> cover = AdSteps.comeBack(AdSteps.startHome());
        ImageView creative = AdSteps.splashCreative(cover.get());
        assertNotNull(creative);

        AdSteps.tap(creative);
        // the click tracking, its macros filled: the time and where the finger went down
        assertTrue(AdSteps.await(() -> AdServer.received().stream()
                .anyMatch(r -> r.matches("GET /track\\?e=click&cr=100090-0&ts=\\d+&x=5&y=5&.*"))));
        ActivityController<QyDetailPageActivityNew> landing = AdSteps.next(QyDetailPageActivityNew.class);
        assertNotNull(landing);
        WebView page = AdSteps.find(landing.get().getWindow().getDecorView(), WebView.class, null);
        assertEquals(System.getProperty("ssp.server.url") + "/landing?slot=100090", shadowOf(page).getLastLoadedUrl());

        // a confirm() on the landing page that the user backs out of still answers the page's script
        JsResult answer = new JsResult(result -> { });
        shadowOf(page).getWebChromeClient().onJsConfirm(page, shadowOf(page).getLastLoadedUrl(), "离开此页？", answer);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(answer).wasCancelled());
    }
}
