package com.zalrevio.homepage.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.module.tools.TabToolsFragment;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.HomeSteps;
import testsupport.StandIns;

/**
 * What a notification, widget or push intent opens on the home page: its city and its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentDispatcherTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void anIntentOpensItsCityAndTab() {
        HomeSteps.agreePolicy();
        HomeSteps.addBeijing();
        DBMenuArea shanghai = new DBMenuArea("58362", 1, "上海", "上海", null, null, 121.47, 31.23);
        AreaModel.getInstance().addArea(RuntimeEnvironment.getApplication(), shanghai);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                .putExtra("redirect_city_id", shanghai.getAreaId());
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, intent).setup().get();
        HomeSteps.idle(Duration.ofSeconds(1));
        assertTrue(home.isShowingMainFrag());
        assertEquals("上海", ((TextView) home.findViewById(R.id.tv_main_frag_title)).getText().toString());

        // a later intent to the running page: the tools tab
        home.onNewIntent(new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class).putExtra("main_tab_type", 8));
        HomeSteps.idle(Duration.ofSeconds(1));
        assertFalse(home.isShowingMainFrag());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("TabToolsFragment").isVisible());
        assertEquals("上海", AreaModel.getInstance().getCurrentArea().getAreaName());
    }
}
