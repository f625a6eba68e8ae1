package com.melvinex.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.CitySteps.await;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zalrevio.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.schedulers.Schedulers;
import testsupport.CitySteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class ImageServiceTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Test
    public void homeShowsTheForecastIconsItLoads() throws Exception {
        // the 15-day trend's weather icons are loaded by resource id
        Activity home = CitySteps.home("54511");
        View[] icon = new View[1];
        assertTrue(await(() -> (icon[0] = home.findViewById(R.id.iv_wea_day_item_15)) != null
                && ((ImageView) icon[0]).getDrawable() != null));
    }

    @Test
    public void aBitmapIsLoadedFromItsAddressAndAMissingOneFails() throws Exception {
        String server = System.getProperty("ssp.server.url");
        Bitmap[] loaded = new Bitmap[2];
        Throwable[] failed = new Throwable[2];
        String[] urls = {server + "/creative/feed-1-feed.png", server + "/none.png"};
        for (int i = 0; i < 2; i++) {
            int n = i;
            ImageService.loadBitmap(RuntimeEnvironment.getApplication(), urls[i]).subscribeOn(Schedulers.io())
                    .subscribe(bitmap -> loaded[n] = bitmap, error -> failed[n] = error);
        }
        assertTrue(await(() -> (loaded[0] != null || failed[0] != null) && (loaded[1] != null || failed[1] != null)));

        assertEquals(640, loaded[0].getWidth());
        assertNull(loaded[1]);
        assertTrue(failed[1].getMessage().contains("none.png"));
    }
}
