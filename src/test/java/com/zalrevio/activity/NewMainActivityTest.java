package com.zalrevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.module.tools.TabToolsFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeSteps;
import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Before
    public void consentAndCity() {
        HomeSteps.wifi();
        HomeSteps.agreePolicy();
        HomeSteps.addBeijing();
    }

    @Test
    public void tabsDrawerAndBack() throws InterruptedException {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        HomeSteps.idle(Duration.ofSeconds(1));
        // the genuine app: no piracy warning
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // the weather page of the saved city, with the city list in the drawer
        assertTrue(home.isShowingMainFrag());
        assertEquals("北京", ((TextView) home.findViewById(R.id.tv_main_frag_title)).getText().toString());
        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        HomeSteps.frames(home);
        assertTrue(home.isDrawerOpen());
        TextView drawerCity = home.findViewById(R.id.tv_sliding_city_name);
        assertEquals("北京", drawerCity.getText().toString());
        back(home);
        assertFalse(home.isDrawerOpen());
        // back on the weather page offers to quit
        back(home);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // volume keys on the quit dialog are not back presses
        volumeDown();
        Thread.sleep(200);
        volumeDown();
        assertFalse(home.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(home.isFinishing());

        // the last tab is the tools page
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.ctl_home_tab)).getChildAt(0);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("TabToolsFragment") instanceof TabToolsFragment);
        assertFalse(home.isShowingMainFrag());
        // back returns to the weather page
        back(home);
        assertTrue(home.isShowingMainFrag());
    }

    private static void volumeDown() {
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
    }

    private static void back(NewMainActivity home) {
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        HomeSteps.frames(home);
    }
}
