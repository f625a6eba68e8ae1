package com.zalrevio.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import app.permission.request.PermissionChecker;
import com.galdetix.epermission.PermissionActivity;
import com.zalrevio.R;
import com.zalrevio.view.SwitchButton;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;

import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SystemPermissionSettingActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void theLocationSwitchStaysOffWhenTheUserDeniesAndTurnsOnWhenHeGrants() {
        ActivityController<SystemPermissionSettingActivity> settings =
                Robolectric.buildActivity(SystemPermissionSettingActivity.class).setup();
        answerPermissionPages(settings.get(), false);
        SwitchButton locate = settings.get().findViewById(R.id.sb_locate);
        assertFalse(locate.isChecked());

        settings.get().findViewById(R.id.rl_locate).performClick();
        answerPermissionPages(settings.get(), false);
        settings.pause().resume();
        answerPermissionPages(settings.get(), false);
        assertFalse(locate.isChecked());

        settings.get().findViewById(R.id.rl_locate).performClick();
        answerPermissionPages(settings.get(), true);
        settings.pause().resume();
        answerPermissionPages(settings.get(), false);
        assertTrue(locate.isChecked());

        // the strict contacts-write check takes its test contact out of the address book again
        ContentResolver contacts = RuntimeEnvironment.getApplication().getContentResolver();
        shadowOf(contacts).setCursor(ContactsContract.Data.CONTENT_URI, new RoboCursor());
        assertTrue(PermissionChecker.checkPermissionStrict(settings.get(), Manifest.permission.WRITE_CONTACTS));
        Uri testContact = shadowOf(contacts).getInsertStatements().get(0).getUri();
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, testContact);
        assertEquals(1, shadowOf(contacts).getDeletedUris().size());
        assertTrue(shadowOf(contacts).getDeletedUris().get(0).toString().startsWith(testContact + "/"));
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
