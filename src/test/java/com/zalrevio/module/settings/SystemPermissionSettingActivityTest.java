package com.zalrevio.module.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import app.startup.MainAppDelegate;

import com.galdetix.epermission.PermissionActivity;
import com.melvinex.core.framework.FragmentContainerActivity;
import com.zalrevio.R;
import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.view.SwitchButton;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SystemPermissionSettingActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void settingsRowRoutesToThePageThatShowsWhichPermissionsAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.startAppFlow();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        Intent host = new Intent(app, FragmentContainerActivity.class)
                .putExtra("param_fragment_class", SettingFragment.class);
        Robolectric.buildActivity(FragmentContainerActivity.class, host).setup().get()
                .findViewById(R.id.rl_permission_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemPermissionSettingActivity.class.getName(), routed.getComponent().getClassName());
        SystemPermissionSettingActivity page = Robolectric.buildActivity(SystemPermissionSettingActivity.class, routed)
                .setup().get();
        // The location state is read through the permission library's request page; the system
        // answers it at once, as the permissions are granted already.
        Activity requestPage = Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(requestPage).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                asked.requestedPermissions);
        requestPage.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(page.locateSb.isChecked());
        assertFalse(page.deviceSb.isChecked());
        assertEquals(View.VISIBLE, page.floatWindowRv.getVisibility());
        assertTrue(page.floatWindowSb.isChecked());
    }

    @Test
    public void grantingLocationTurnsItsSwitchOn() {
        ActivityController<SystemPermissionSettingActivity> settings =
                Robolectric.buildActivity(SystemPermissionSettingActivity.class).setup();
        answerPermissionPages(settings.get(), false);
        SwitchButton locate = settings.get().findViewById(R.id.sb_locate);
        assertFalse(locate.isChecked());

        settings.get().findViewById(R.id.rl_locate).performClick();
        answerPermissionPages(settings.get(), true);
        settings.pause().resume();
        answerPermissionPages(settings.get(), false);

        assertTrue(locate.isChecked());
    }

    @Test
    public void denyingLocationLeavesItsSwitchOff() {
        ActivityController<SystemPermissionSettingActivity> settings =
                Robolectric.buildActivity(SystemPermissionSettingActivity.class).setup();
        settings.get().findViewById(R.id.rl_locate).performClick();
        answerPermissionPages(settings.get(), false);
        settings.pause().resume();
        answerPermissionPages(settings.get(), false);

        assertFalse(((SwitchButton) settings.get().findViewById(R.id.sb_locate)).isChecked());
    }

    /**
     * Plays the system's part for each permission page the app opened: the user grants what is
     * asked (grant) or the request is answered from what is already granted.
     */
    private static void answerPermissionPages(Activity from, boolean grant) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null || !PermissionActivity.class.getName().equals(next.getComponent().getClassName())) {
                continue;
            }
            Activity page = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                if (grant) {
                    shadowOf(app).grantPermissions(asked.requestedPermissions[i]);
                }
                results[i] = app.checkSelfPermission(asked.requestedPermissions[i]);
            }
            page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
