package com.zalrevio.homepage.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.CitySteps.await;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.homepage.model.AreaModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
