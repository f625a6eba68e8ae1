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
import android.widget.TextView;

import app.startup.MainAppDelegate;

import com.galdetix.epermission.PermissionActivity;
import com.melvinex.core.framework.FragmentContainerActivity;
import com.zalrevio.R;
import com.zalrevio.notification.ResidentNotificationSettingActivity;
import com.zalrevio.privacy.PrivacyStateManager;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import testsupport.StandIns;

/**
 * The settings tab's fragment, shown in the app's fragment host page (the home page shows it as
 * tab 16 only when the remote tab configuration lists that tab).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void residentRowReadsOffAfterTheBarIsSwitchedOffAndPermissionRowShowsTheGrantedPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.startAppFlow();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        Intent host = new Intent(app, FragmentContainerActivity.class)
                .putExtra("param_fragment_class", SettingFragment.class);
        Activity settings = Robolectric.buildActivity(FragmentContainerActivity.class, host).setup().get();
        TextView status = settings.findViewById(R.id.function_text_notification);
        assertEquals(app.getString(R.string.switch_on), status.getText().toString());

        settings.findViewById(R.id.function_resident_notification_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent residentPage = shadowOf(app).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ResidentNotificationSettingActivity.class, residentPage).setup().get();
        page.findViewById(R.id.notification_switch).performClick();
        page.finish();
        shadowOf(settings).receiveResult(residentPage, Activity.RESULT_CANCELED, null);

        assertEquals(app.getString(R.string.switch_off), status.getText().toString());

        // a second later (the page takes one tap in half a second) the system permission row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settings.findViewById(R.id.rl_permission_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemPermissionSettingActivity.class.getName(), routed.getComponent().getClassName());
        SystemPermissionSettingActivity permissions = Robolectric.buildActivity(SystemPermissionSettingActivity.class, routed)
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

        assertTrue(permissions.locateSb.isChecked());
        assertFalse(permissions.deviceSb.isChecked());
        assertEquals(View.VISIBLE, permissions.floatWindowRv.getVisibility());
        assertTrue(permissions.floatWindowSb.isChecked());
    }
}
