package com.zalrevio.midware.advertise.titleAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.MainFrag;
import com.zalrevio.module.browser.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AdSteps;
import testsupport.StandIns;

/**
 * The app's own title-bar ad, from the ad list of the app server's ad config: its picture in the
 * home page's title bar, its page opened by a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTitleAdViewTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
        System.setProperty("weather.server.adList", "newTitleBarAd=selfAd");
    }

    @Test
    public void homeTitleBarShowsTheAdWhoseTapOpensItsPage() throws Exception {
        NewMainActivity home = AdSteps.startHome().get();
        HomeTitleAdView titleAd = ((MainFrag) home.getSupportFragmentManager().findFragmentByTag("MainFrag")).mTitleAdCv;
        assertTrue(AdSteps.await(() -> titleAd.getVisibility() == View.VISIBLE));
        ImageView picture = AdSteps.find(titleAd, ImageView.class, null);
        assertNotNull(picture);

        picture.performClick();
        WebViewActivity page = AdSteps.next(WebViewActivity.class).get();
        AdSteps.run(200);
        assertEquals(System.getProperty("weather.host") + "/ad/newTitleBarAd",
                shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }
}
