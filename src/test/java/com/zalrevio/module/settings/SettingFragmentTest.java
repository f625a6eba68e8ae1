package com.zalrevio.module.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.startup.MainAppDelegate;

import com.melvinex.core.framework.FragmentContainerActivity;
import com.zalrevio.R;
import com.zalrevio.notification.ResidentNotificationSettingActivity;
import com.zalrevio.privacy.PrivacyStateManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void residentRowReadsOffAfterTheUserSwitchesTheBarOffInItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.startAppFlow();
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
    }
}
