package com.talrelin.locate.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.CitySteps.await;

import android.app.Activity;
import android.widget.TextView;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.city.SelectCityActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.CitySteps;
import user.area.store.LocationAreaRepository;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CitySteps.Places.class)
public class LocationManagerTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Test
    public void addLocatedCityLocatesTheDistrictAndAddsIt() throws Exception {
        CitySteps.online();
        CitySteps.at(23.13, 113.36, "广东省", "广州市", "天河区");
        SelectCityActivity.launch(Robolectric.buildActivity(Activity.class).setup().get());
        Activity page = Robolectric.buildActivity(SelectCityActivity.class, CitySteps.started(SelectCityActivity.class)).setup().get();

        page.findViewById(R.id.ll_add_locate_city).performClick();
        CitySteps.answerLocationPrompt(true);

        assertEquals("loc_440106", CitySteps.started(NewMainActivity.class).getStringExtra("areaid"));
        TextView tip = page.findViewById(R.id.tv_add_locate_city);
        assertEquals("当前定位：天河区", tip.getText().toString());
        DBMenuArea located = LocationAreaRepository.getInstance().getLocationCity();
        assertEquals("天河", located.getAreaName());
        assertEquals(113.36, located.getLocationInfo().getLongitude(), 1e-6);
    }
}
