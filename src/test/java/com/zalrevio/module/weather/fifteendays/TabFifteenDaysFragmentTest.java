package com.zalrevio.module.weather.fifteendays;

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

import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.MainFrag;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabFifteenDaysFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        // the server's bottom tabs: weather, 15 days, tools
        System.setProperty("weather.server.tabs", "main,fifteenDays,tools");
        testsupport.StandIns.start();
    }

    @After
    public void leave() {
        closeHome();
    }

    @Test
    public void theFifteenDayTabShowsEachDayOfTheCityAndAnErrorForAnUnknownCity() {
        agreeAndAddCity("59287");
        // 深圳 is in the city database; the weather server has no weather for it
        agreeAndAddCity("440300");
        agreeAndAddCity("54511");
        NewMainActivity activity = openHome();
        // the home page's today, e.g. "10~22°"
        String todayRange = homeToday(activity).replace("°", "");

        tapTab(activity, 6, 1);
        TabFifteenDaysFragment page = (TabFifteenDaysFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("TabFifteenDaysFragment");
        waitFor(() -> page.mViewPager.getVisibility() == View.VISIBLE && page.mViewPager.getChildCount() > 0, 30);
        String tabs = text(page.mTabIndicator);
        assertTrue(tabs, tabs.startsWith("昨天\n") && tabs.contains("今天\n") && tabs.contains("明天\n"));
        assertEquals(16, page.mViewPager.getAdapter().getCount());
        // opened on today
        assertEquals(1, page.mViewPager.getCurrentItem());
        waitFor(() -> text(page.mViewPager).contains("逐小时天气"), 20);
        DailyWeatherFragment today = (DailyWeatherFragment) page.getTabNavigationFragments().get(1);
        assertTrue(text(today.mRecyclerView), text(today.mRecyclerView).startsWith(todayRange + "\n"));

        // back home, on to the second city, then the 15-day tab again
        tapTab(activity, 0, 0);
        MainFrag mainFrag = (MainFrag) activity.getSupportFragmentManager().findFragmentByTag("MainFrag");
        mainFrag.viewpager.setCurrentItem(1);
        tapTab(activity, 6, 1);
        waitFor(() -> activity.findViewById(R.id.rl_network_error) != null
                && activity.findViewById(R.id.rl_network_error).isShown(), 30);
        assertEquals("深圳", page.mTvTitle.getText().toString());

        // on to 北京: the day pages are 北京's, not the first city's
        tapTab(activity, 0, 0);
        mainFrag.viewpager.setCurrentItem(2);
        String beijingRange = homeToday(activity).replace("°", "");
        tapTab(activity, 6, 1);
        waitFor(() -> page.getTabNavigationFragments().size() > 1 && text(((DailyWeatherFragment) page
                .getTabNavigationFragments().get(1)).mRecyclerView).startsWith(beijingRange + "\n"), 30);
    }
}
