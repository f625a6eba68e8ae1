package com.zalrevio.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.area.repository.api.AreaRepository;
import app.startup.MainAppDelegate;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.privacy.PrivacyStateManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ResidentNotificationSettingActivityTest {

    private static final int RESIDENT_ID = 100000;

    private Application app;
    private NotificationManager notifications;

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Before
    public void agree() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.startAppFlow();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Turns the page's switch off and on again, as the user would, and waits for the bar. */
    private Notification switchOffAndOn() throws InterruptedException {
        View toggle = Robolectric.buildActivity(ResidentNotificationSettingActivity.class).setup().get()
                .findViewById(R.id.notification_switch);
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(RESIDENT_ID));
        toggle.performClick();
        for (int i = 0; i < 100 && shadowOf(notifications).getNotification(RESIDENT_ID) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return shadowOf(notifications).getNotification(RESIDENT_ID);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void switchingOnShowsAPlaceholderWithoutACityAndTheCityWeatherOnceOneIsAdded() throws Exception {
        Notification placeholder = switchOffAndOn();
        assertEquals(app.getString(R.string.text_notification_no_location),
                text(placeholder.contentView.apply(app, null), com.lihang.R.id.text));

        AreaModel.getInstance().addArea(app, new DBMenuArea(AreaRepository.getInstance().getChinaCounty("56294", 2)));
        Notification bar = switchOffAndOn();

        assertEquals("resident", bar.getChannelId());
        View content = bar.contentView.apply(app, null);
        assertEquals("成都", text(content, R.id.tv_city));
        assertTrue(text(content, R.id.tv_temp).matches("-?\\d+°"));
        assertTrue(text(content, R.id.tv_today_temp).matches("-?\\d+~-?\\d+°"));
        // the weather description shows beside the temperature
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_weather_txt).getVisibility());
        assertFalse(text(content, R.id.tv_weather_txt).isEmpty());
    }
}
