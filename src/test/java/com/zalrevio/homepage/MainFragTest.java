package com.zalrevio.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.CityPages.agreeAndAddCity;
import static testsupport.CityPages.closeHome;
import static testsupport.CityPages.idle;
import static testsupport.CityPages.openHome;
import static testsupport.CityPages.text;
import static testsupport.CityPages.waitFor;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.adapter.HomeWeatherAdapter.ItemType;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainFragTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @After
    public void leave() {
        closeHome();
    }

    private static MainFrag mainFrag(NewMainActivity activity) {
        return (MainFrag) activity.getSupportFragmentManager().findFragmentByTag("MainFrag");
    }

    private static ListView list(MainFrag mainFrag, int page) {
        return ((OneDayWeatherFrag) mainFrag.pageFragments.get(page)).mListView;
    }

    private static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows;
    }

    private static String pageState(NewMainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_main_frag_page_state)).getText().toString();
    }

    @Test
    public void eachSavedCityGetsAPageWithItsWeatherModules() {
        agreeAndAddCity("59287");
        // 深圳 is in the city database; the weather server has no weather for it (404)
        agreeAndAddCity("440300");
        NewMainActivity activity = openHome();
        MainFrag mainFrag = mainFrag(activity);
        waitFor(() -> list(mainFrag, 0).getAdapter().getCount() > 1, 30);

        assertEquals(2, mainFrag.pageFragments.size());
        assertEquals("广州", mainFrag.mTvTitle.getText().toString());
        waitFor(() -> "更新成功".equals(pageState(activity)), 10);
        ListView list = list(mainFrag, 0);
        // the real-time area at the top: the temperature now, the weather and the air
        assertTrue(text(list), text(list).matches("-?\\d+°\n\\S+  空气\\S+ \\d+\n"));
        List<Object> rows = rows(list);
        for (ItemType module : new ItemType[]{ItemType.TODAY_TOMORROW, ItemType.HOURS_WEATHER, ItemType.FIFTEEN_DAYS,
                ItemType.FORTY_WEATHER_TREND, ItemType.HISTORY_WEATHER_ENTRY, ItemType.REAL_TIME_INDEX,
                ItemType.AIR_QUALITY, ItemType.WEATHER_MAP, ItemType.LIFE_INDEX}) {
            assertTrue(module + " in " + rows, rows.contains(module));
        }
        // scroll through the page: every module draws
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            list.setSelection(i);
            idle();
            seen.append(text(list));
        }
        assertTrue(seen.toString(), seen.toString().contains("24小时天气") && seen.toString().contains("空气质量")
                && seen.toString().contains("广州生活指数") && seen.toString().contains("气温\n降水\n空气质量"));

        // swipe to the second city, whose refresh fails
        mainFrag.viewpager.setCurrentItem(1);
        waitFor(() -> "网络异常，更新失败".equals(pageState(activity)), 20);
        assertEquals("深圳", mainFrag.mTvTitle.getText().toString());
        assertEquals(1, list(mainFrag, 1).getAdapter().getCount());
    }
}
