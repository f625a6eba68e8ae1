package com.zalrevio.module.weather.aqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.CityPages.agreeAndAddCity;
import static testsupport.CityPages.closeHome;
import static testsupport.CityPages.openHome;
import static testsupport.CityPages.tapTab;
import static testsupport.CityPages.text;
import static testsupport.CityPages.waitFor;

import android.view.View;
import android.widget.TextView;

import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.R;

import java.time.LocalDate;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AQIFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        // the server's bottom tabs: weather, air, tools
        System.setProperty("weather.server.tabs", "main,aqi,tools");
        testsupport.StandIns.start();
    }

    @After
    public void leave() {
        closeHome();
    }

    @Test
    public void theAirTabShowsTheCityAqiItsPastDaysAndTheRanking() {
        agreeAndAddCity("56294");
        NewMainActivity activity = openHome();
        tapTab(activity, 13, 1);
        AQIFragment page = (AQIFragment) activity.getSupportFragmentManager().findFragmentByTag("AQIFragment");
        waitFor(() -> page.mRankLv.getAdapter().getCount() > 0 && page.mHistoryContainer.getVisibility() == View.VISIBLE, 30);

        assertEquals("成都", page.mTitleTv.getText().toString());
        assertTrue(page.mValueTv.getText().toString().matches("\\d+"));
        // the past days, oldest first, up to yesterday: date, AQI, level
        String[] history = text(page.mHistoryLl).split("\n");
        assertEquals(LocalDate.now().minusDays(1).toString().substring(5), history[history.length - 3]);
        // every city of the ranking, best first, the current city marked
        int count = page.mRankLv.getAdapter().getCount();
        assertEquals(6, count);
        int last = 0;
        for (int i = 0; i < count; i++) {
            View row = page.mRankLv.getAdapter().getView(i, null, page.mRankLv);
            int aqi = Integer.parseInt(((TextView) row.findViewById(R.id.tv_value)).getText().toString());
            assertTrue(aqi >= last);
            last = aqi;
            boolean current = "成都".equals(((TextView) row.findViewById(R.id.tv_city_name)).getText().toString());
            assertEquals(current, row.findViewById(R.id.default_city_hint).getVisibility() == View.VISIBLE);
        }
    }
}
