package com.zalrevio.module.weather.fortydays.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.CityPages.agreeAndAddCity;
import static testsupport.CityPages.closeHome;
import static testsupport.CityPages.homeToday;
import static testsupport.CityPages.openHome;
import static testsupport.CityPages.tapTab;
import static testsupport.CityPages.text;
import static testsupport.CityPages.waitFor;

import android.view.View;

import com.zalrevio.activity.NewMainActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabFortyDaysFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @After
    public void leave() {
        closeHome();
    }

    @Test
    public void theCalendarTabShowsFortyDaysFromToday() {
        agreeAndAddCity("50953");
        NewMainActivity activity = openHome();
        String todayRange = homeToday(activity);

        // the app's own bottom tabs: weather, calendar (40 days), tools
        tapTab(activity, 7, 1);
        TabFortyDaysFragment page = (TabFortyDaysFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("TabFortyDaysFragment");
        waitFor(() -> page.mLanveVioContentView.getVisibility() == View.VISIBLE, 30);

        assertEquals("哈尔滨", page.mLanveVioTitleView.getText().toString());
        // the first day cell is today: its date, lunar date and the home page's temperatures
        String[] cells = text(page.mCalendarViewPager).split("\n");
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), cells[0]);
        assertEquals(todayRange, cells[2]);
        assertTrue(text(page.mLanveVioHistoryView).contains("去年今日天气"));
    }
}
