package com.zalrevio.homepage.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.CitySteps.await;
import static testsupport.CitySteps.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.model.AreaModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.CitySteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SelectCityActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    /** The add-city page as the drawer's "add city" opens it. */
    private static Activity openAddCity() throws InterruptedException {
        Activity drawerHost = Robolectric.buildActivity(Activity.class).setup().get();
        SelectCityActivity.launch(drawerHost);
        return open(CitySteps.started(SelectCityActivity.class), "国内城市");
    }

    private static Activity open(Intent intent, String shownText) throws InterruptedException {
        Activity page = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        assertTrue(shownText, await(() -> text(page.getWindow().getDecorView(), shownText) != null));
        return page;
    }

    private static void tap(Activity page, String cell) throws InterruptedException {
        assertTrue(cell, await(() -> text(page.getWindow().getDecorView(), cell) != null));
        View view = text(page.getWindow().getDecorView(), cell);
        // the cell's text sits inside the item view that takes the tap
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void browsingProvinceCityAndDistrictAddsTheTownAndOpensIt() throws Exception {
        Activity provinces = openAddCity();
        tap(provinces, "广东");
        Activity cities = open(CitySteps.started(SelectCityActivity.class), "广州市");
        tap(cities, "广州市");
        Activity districts = open(CitySteps.started(SelectCityActivity.class), "天河区");
        tap(districts, "天河区");
        // the district's row of towns opens under it
        tap(districts, "五山街道");

        Intent home = CitySteps.started(NewMainActivity.class);
        assertEquals("440106001", home.getStringExtra("areaid"));
        assertNotNull(AreaModel.getInstance().findArea("440106001", null));
    }

    @Test
    public void searchShowsNoResultThenAddsTheCityFoundByPinyin() throws Exception {
        Activity page = openAddCity();
        page.findViewById(R.id.view_search).performClick();
        EditText input = page.findViewById(R.id.et_city_search);
        input.setText("xyz");
        assertTrue(await(() -> page.findViewById(R.id.rel_search_no_result).isShown()));

        input.setText("chengdu");
        tap(page, "成都市");

        Intent home = CitySteps.started(NewMainActivity.class);
        assertEquals("56294", home.getStringExtra("areaid"));
        assertNotNull(AreaModel.getInstance().findArea("56294", null));
    }
}
