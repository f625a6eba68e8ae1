package com.zalrevio.homepage.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.CitySteps.await;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.MainFrag;
import com.zalrevio.homepage.model.AreaModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.CitySteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SlidingMenuFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    /** The drawer's row of the city with this name, or null. */
    public static View row(Activity home, String city) {
        ListView list = home.findViewById(R.id.lv_sliding_city);
        View name = CitySteps.text(list, city);
        while (name != null && name.getParent() != list) {
            name = (View) name.getParent();
        }
        return name;
    }

    @Test
    public void tappingACityInTheDrawerShowsItsPage() throws Exception {
        Activity home = CitySteps.homeWithDrawer("54511", "59287", "56294");
        TextView title = home.findViewById(R.id.tv_main_frag_title);
        assertEquals("北京", title.getText().toString());

        row(home, "广州").performClick();

        assertTrue(await(() -> "广州".contentEquals(title.getText())));
        assertEquals("59287", AreaModel.getInstance().getCurrentArea().getAreaId());
    }

    @Test
    public void draggingACityByItsHandleReordersTheCitiesAndHomesPages() throws Exception {
        Activity home = CitySteps.homeWithDrawer("54511", "59287", "56294");
        home.findViewById(R.id.tv_sliding_edit).performClick();
        assertTrue(await(() -> row(home, "成都").findViewById(R.id.iv_city_drag).isShown()));

        // 成都's handle, pressed and drawn up over the rows to the top of the list
        View handle = row(home, "成都").findViewById(R.id.iv_city_drag);
        int[] at = new int[2];
        handle.getLocationOnScreen(at);
        int x = at[0] + handle.getWidth() / 2;
        int y = at[1] + handle.getHeight() / 2;
        ListView list = home.findViewById(R.id.lv_sliding_city);
        int[] top = new int[2];
        list.getLocationOnScreen(top);
        long down = SystemClock.uptimeMillis();
        touch(home, down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = y - 20; step > top[1]; step -= 20) {
            touch(home, down, MotionEvent.ACTION_MOVE, x, step);
        }
        touch(home, down, MotionEvent.ACTION_UP, x, top[1] + 1);

        List<String> order = new ArrayList<>();
        AreaModel.getInstance().getMenuAreas().forEach(area -> order.add(area.getAreaId()));
        assertEquals(Arrays.asList("56294", "54511", "59287"), order);
        MainFrag mainFrag = (MainFrag) ((NewMainActivity) home).getSupportFragmentManager().findFragmentByTag("MainFrag");
        assertTrue(await(() -> "56294".equals(mainFrag.pageFragments.get(0).getArea().getAreaId())));
        assertEquals("59287", mainFrag.pageFragments.get(2).getArea().getAreaId());
    }

    private static void touch(Activity home, long downTime, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        home.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }
}
