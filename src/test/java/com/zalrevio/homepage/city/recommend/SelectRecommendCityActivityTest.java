package com.zalrevio.homepage.city.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import app.config.city.CityPresenter;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.model.AreaModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.HomeSteps;
import testsupport.CitySteps;
import user.area.store.LocationAreaRepository;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CitySteps.Places.class)
public class SelectRecommendCityActivityTest {

    private Activity page;

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    /**
     * The user agreed to the privacy policy and has no city yet: home opens the new user's city
     * page, which asks for the location at once.
     */
    @Before
    public void newUserWithoutCity() throws Exception {
        CitySteps.online();
        HomeSteps.agreed();
        CityPresenter.launchCitySelectionDefault(Robolectric.buildActivity(Activity.class).setup().get());
        page = Robolectric.buildActivity(SelectRecommendCityActivity.class, CitySteps.started(SelectRecommendCityActivity.class)).setup().get();
    }

    private static String openedCity() throws InterruptedException {
        return CitySteps.started(NewMainActivity.class).getStringExtra("areaid");
    }

    @Test
    public void preciseLocationAddsTheLocatedCity() throws Exception {
        // Beijing's geocoder answer names no district: the city itself is matched
        CitySteps.at(39.90, 116.40, "北京市", "北京市", null);
        CitySteps.answerLocationPrompt(true);

        assertEquals("loc_54511", openedCity());
        // the note on the location permission covered the page only while the prompt was up
        assertNull(CitySteps.text(page.getWindow().getDecorView(), "位置信息权限使用说明"));
        DBMenuArea located = LocationAreaRepository.getInstance().getLocationCity();
        assertEquals("北京", located.getAreaName());
        assertEquals(39.90, located.getLocationInfo().getLatitude(), 1e-6);
    }

    @Test
    public void refusedLocationAddsTheCityOfTheIp() throws Exception {
        CitySteps.answerLocationPrompt(false);

        // the weather server's IP lookup answers Beijing (54511, type 1)
        assertEquals("54511", openedCity());
        assertNotNull(AreaModel.getInstance().findArea("54511", null));
    }
}
