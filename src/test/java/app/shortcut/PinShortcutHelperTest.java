package app.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.module.browser.WebViewActivity;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.HomeSteps;
import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class PinShortcutHelperTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void aPinnedShortcutOpensItsPageThroughTheHomePage() throws Exception {
        HomeSteps.agreePolicy();
        HomeSteps.addBeijing();
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        HomeSteps.idle(Duration.ofSeconds(1));
        String url = "https://example.com/rain";
        PinShortcutHelper.getInstance().pinShortcut(home, "rain", "降雨", "android.resource://" + home.getPackageName() + "/drawable/icon", "降雨地图", url);

        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        assertTrue(HomeSteps.await(() -> !shortcuts.getPinnedShortcuts().isEmpty()));
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals("rain", pinned.get(0).getId());
        assertEquals("降雨", pinned.get(0).getShortLabel().toString());

        // the launcher starts the shortcut's intent: the home page opens the page in the browser
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent launch = pinned.get(0).getIntent();
        NewMainActivity opened = Robolectric.buildActivity(NewMainActivity.class, launch).setup().get();
        HomeSteps.idle(Duration.ofSeconds(1));
        Intent page = shadowOf(opened).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getBundleExtra("param_fragment_extras").getString("URL"));
    }
}
