package push.notification.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import app.startup.MainAppDelegate;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.MessageDelivery;

import com.zalrevio.privacy.PrivacyStateManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelManagerTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    private static NotificationMessage message(int id, String channelId) {
        NotificationMessage message = new NotificationMessage();
        message.notificationId = id;
        message.notificationTitle = "天气预警";
        message.notificationChannelId = channelId;
        message.notificationExtras = "{\"pushType\":\"alert\",\"supportGroup\":true}";
        return message;
    }

    @Test
    public void pushesGoToTheChannelTheyNameOnlyWhenTheAppCreatedIt() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.startAppFlow();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(manager.getNotificationChannel("resident").getSound());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("104223").getImportance());

        MessageDelivery.notificationArrived(app, message(700, "104223"));
        MessageDelivery.notificationArrived(app, message(710, "vendor_channel"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("104223", shadowOf(manager).getNotification(701).getChannelId());
        assertEquals("other", shadowOf(manager).getNotification(711).getChannelId());
        assertEquals("ALERT", shadowOf(manager).getNotification(711).getGroup());
    }
}
