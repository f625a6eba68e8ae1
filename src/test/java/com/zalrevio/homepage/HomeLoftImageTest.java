package com.zalrevio.homepage;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AdSteps;
import testsupport.StandIns;

/**
 * Home's loft picture, the second-floor entry of the ad list in the app server's ad config.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLoftImageTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
        System.setProperty("weather.server.adList", "secondFloorAd=loft");
    }

    @Test
    public void homeShowsTheLoftPictureOnceTheAdConfigArrives() throws Exception {
        NewMainActivity home = AdSteps.startHome().get();
        ImageView loft = home.findViewById(R.id.iv_top_loft_image);
        assertTrue(AdSteps.await(() -> loft.getDrawable() instanceof BitmapDrawable));
        // the stand-in's picture: a disc in the colour of its name
        Bitmap picture = ((BitmapDrawable) loft.getDrawable()).getBitmap();
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        int colour = 0xFF000000 | "secondFloorAd.png".hashCode() & 0xFFFFFF;
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p == colour));
    }
}
