package com.zalrevio.module.weather.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.CityPages.agreeAndAddCity;
import static testsupport.CityPages.closeHome;
import static testsupport.CityPages.homeToday;
import static testsupport.CityPages.idle;
import static testsupport.CityPages.openHome;
import static testsupport.CityPages.tapTab;
import static testsupport.CityPages.text;
import static testsupport.CityPages.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.MainFrag;
import com.zalrevio.homepage.OneDayWeatherFrag;
import com.zalrevio.homepage.adapter.HomeWeatherAdapter;
import com.zalrevio.module.weather.lifeindex.LivingIndexDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWeatherFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        // the server's bottom tabs: weather, life, tools
        System.setProperty("weather.server.tabs", "main,liveWeather,tools");
        testsupport.StandIns.start();
    }

    @After
    public void leave() {
        closeHome();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theLifeTabShowsTheLiveWeatherAndAnIndexOpensItsDetail() {
        agreeAndAddCity("55591");
        NewMainActivity activity = openHome();
        homeToday(activity);

        // a life index cell of the home page opens its detail page
        MainFrag mainFrag = (MainFrag) activity.getSupportFragmentManager().findFragmentByTag("MainFrag");
        ListView list = ((OneDayWeatherFrag) mainFrag.pageFragments.get(0)).mListView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == HomeWeatherAdapter.ItemType.LIFE_INDEX) {
                list.setSelection(i);
            }
        }
        idle();
        View cell = findText(list, "紫外线指数");
        ((View) cell.getParent()).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivingIndexDetailActivity.class.getName(), detail.getComponent().getClassName());
        LivingIndexDetailActivity detailPage = Robolectric.buildActivity(LivingIndexDetailActivity.class, detail)
                .setup().get();
        waitFor(() -> detailPage.findViewById(R.id.ll_knowledge).getVisibility() == View.VISIBLE, 20);
        assertEquals("紫外线指数", ((TextView) detailPage.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("拉萨", ((TextView) detailPage.findViewById(R.id.tv_city)).getText().toString());
        assertTrue(((TextView) detailPage.findViewById(R.id.tv_knowledge)).getText().toString().startsWith("正午前后"));

        // the life tab: the live weather, one line a reading
        tapTab(activity, 19, 1);
        LiveWeatherFragment page = (LiveWeatherFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("LiveWeatherFragment");
        waitFor(() -> page.mDetailsLl.getChildCount() > 0 && page.mAqiLl.getVisibility() == View.VISIBLE, 30);
        assertEquals("拉萨", page.mTitleTv.getText().toString());
        String[] readings = text(page.mDetailsLl).split("\n");
        assertEquals(6, readings.length);
        assertTrue(readings[0], readings[0].matches("\\d+级.+风"));
        assertTrue(readings[1], readings[1].matches("-?\\d+°体感温度"));
        assertTrue(readings[2], readings[2].matches("\\d+%湿度"));
        assertTrue(readings[5], readings[5].endsWith("公里能见度"));
        assertTrue(text(page.mRainLl).contains("未来两小时") || text(page.mRainLl).contains("下"));
        assertFalse(page.mErrorView.isShown());
    }
}
