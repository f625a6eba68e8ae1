package com.zalrevio.module.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.CityPages.agreeAndAddCity;
import static testsupport.CityPages.closeHome;
import static testsupport.CityPages.openHome;
import static testsupport.CityPages.tapTab;
import static testsupport.CityPages.text;
import static testsupport.CityPages.waitFor;

import android.content.Intent;
import android.os.Bundle;

import com.zalrevio.activity.NewMainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabToolsFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @After
    public void leave() {
        closeHome();
    }

    /** The string values of a bundle and the bundles in it. */
    private static String values(Bundle bundle) {
        StringBuilder out = new StringBuilder();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            out.append(value instanceof Bundle ? values((Bundle) value) : String.valueOf(value)).append(' ');
        }
        return out.toString();
    }

    @Test
    public void theToolsTabListsTheServerToolsAndOpensOne() {
        agreeAndAddCity("54511");
        NewMainActivity activity = openHome();
        // the app's own bottom tabs: weather, calendar, tools
        tapTab(activity, 8, 2);
        TabToolsFragment page = (TabToolsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("TabToolsFragment");
        waitFor(() -> page.mCommonRv.getChildCount() > 0 && page.mLifeRv.getChildCount() > 0, 30);

        assertEquals("天气预警\n历史天气\n降水预报\n", text(page.mCommonRv));
        assertEquals("生活指数说明\n", text(page.mLifeRv));
        page.mCommonRv.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertTrue(web.getComponent().getClassName().endsWith("WebViewActivity"));
        assertTrue(values(web.getExtras()), values(web.getExtras()).contains("/h5/history"));
    }
}
