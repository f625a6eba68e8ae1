package com.zalrevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.guide.SmartVoiceGuideManager;

import com.zalrevio.R;
import com.zalrevio.smartvoice.view.SmartVoiceGuideView;
import com.zalrevio.view.NotificationPermissionDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.HomeSteps;
import testsupport.StandIns;

/**
 * The guides the home page offers one after another once the launch config has arrived.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NewMainActivityGuidesTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Before
    public void device() {
        // a phone with notifications of the app switched off, on Wi-Fi, with home-screen widgets
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_APP_WIDGETS, true);
        HomeSteps.wifi();
        HomeSteps.agreePolicy();
        HomeSteps.addBeijing();
    }

    @Test
    public void notificationDialogThenPopGuideThenVoiceGuide() throws Exception {
        ActivityController<NewMainActivity> home = Robolectric.buildActivity(NewMainActivity.class).setup();
        HomeSteps.idle(Duration.ofSeconds(5));
        // the launch config is asked for when the app comes back to the foreground
        for (int i = 0; i < 50 && permissionDialog() == null; i++) {
            home.pause().stop();
            Thread.sleep(100);
            home.restart().start().resume();
            HomeSteps.idle(Duration.ofSeconds(3));
        }
        Dialog dialog = permissionDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_notification_permission_confirm).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        // the pop guide has no content on the server, so the voice guide follows
        ViewGroup decor = (ViewGroup) home.get().getWindow().getDecorView();
        assertTrue(HomeSteps.await(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof SmartVoiceGuideView));
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.smart_voice_guide_play),
                ((TextView) ((ViewGroup) guide).getChildAt(0)).getText().toString());
        // once a day
        assertFalse(SmartVoiceGuideManager.shouldShowPlayGuide());
    }

    // (the piracy check may show its own warning meanwhile)
    private static Dialog permissionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NotificationPermissionDialog) {
                return dialog;
            }
        }
        return null;
    }
}
