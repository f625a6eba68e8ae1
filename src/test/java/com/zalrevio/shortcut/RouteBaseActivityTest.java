package com.zalrevio.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalrevio.module.browser.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIns;

/**
 * The page a launcher shortcut starts: it opens the shortcut's target and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteBaseActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void opensTheUrlOrTheFallbackWhenNoAppTakesTheAction() {
        RouteBaseActivity page = start(new Intent().putExtra("showType", 3).putExtra("targetUrl", "https://example.com/tool"));
        assertTrue(page.isFinishing());
        assertEquals("https://example.com/tool", openedUrl(page));

        // as on a device, an action that no installed app handles cannot be started
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page = start(new Intent().putExtra("showType", 1).putExtra("targetAction", "com.example.NO_SUCH_ACTION")
                .putExtra("targetPackage", "com.example").putExtra("errorUrl", "https://example.com/error"));
        assertTrue(page.isFinishing());
        assertEquals("https://example.com/error", openedUrl(page));
    }

    private static RouteBaseActivity start(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteBaseActivity.class).putExtras(extras);
        return Robolectric.buildActivity(RouteBaseActivity.class, intent).setup().get();
    }

    private static String openedUrl(RouteBaseActivity page) {
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getBundleExtra("param_fragment_extras").getString("URL");
    }
}
