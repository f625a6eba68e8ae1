package app.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.area.repository.api.AreaRepository;
import app.startup.MainAppDelegate;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.module.floatwindow.FloatWindowDialogActivity;
import com.zalrevio.module.floatwindow.FloatWindowSettingActivity;
import com.zalrevio.module.floatwindow.view.FloatWindowView;
import com.zalrevio.privacy.PrivacyStateManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    /** The float window among the views added to the window manager, or null. */
    private static View floatWindow(Context context) {
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof FloatWindowView) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void switchedOnItShowsTheCityWeatherOnceTheAppIsLeftAndHidesOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.startAppFlow();
        AreaModel.getInstance().addArea(app, new DBMenuArea(AreaRepository.getInstance().getChinaCounty("59287", 2)));
        ShadowSettings.setCanDrawOverlays(true);

        ActivityController<FloatWindowSettingActivity> settings = Robolectric.buildActivity(FloatWindowSettingActivity.class).setup();
        FloatWindowSettingActivity page = settings.get();
        assertFalse(page.mFloatWindowSb.isChecked());
        page.findViewById(R.id.rl_floatWindow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // shown everywhere, not only on the home screen
        page.findViewById(R.id.rl_home_show).performClick();
        assertTrue(page.mFloatWindowSb.isChecked());

        settings.pause().stop();
        for (int i = 0; i < 100 && floatWindow(app) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View window = floatWindow(app);
        String title = ((TextView) window.findViewById(R.id.tv_float_title)).getText().toString();
        assertTrue(title, title.startsWith("广州 "));

        // a tap opens the float window's page of the main app
        window.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(FloatWindowDialogActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        settings.start().resume();
        assertNull(floatWindow(app));
    }

    @Test
    public void withoutTheOverlayPermissionTheSwitchPlaysItsGuide() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowSettings.setCanDrawOverlays(false);

        FloatWindowSettingActivity page = Robolectric.buildActivity(FloatWindowSettingActivity.class).setup().get();
        page.findViewById(R.id.rl_floatWindow).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
    }
}
