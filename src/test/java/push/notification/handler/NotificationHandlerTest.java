package push.notification.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.area.repository.api.AreaRepository;
import app.startup.MainAppDelegate;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.MessageDelivery;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.activity.NewMainActivity;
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
import weather.push.tag.PushTagManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

    private Application app;

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Before
    public void agreeAndAddCities() {
        app = RuntimeEnvironment.getApplication();
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        // starts the push SDK, which registers the device
        MainAppDelegate.startAppFlow();
        AreaModel.getInstance().addArea(app, new DBMenuArea(AreaRepository.getInstance().getChinaCounty("54511", 2)));
        AreaModel.getInstance().addArea(app, new DBMenuArea(AreaRepository.getInstance().getChinaCounty("58362", 2)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NotificationMessage message(int id, String title, String extras) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = "msg" + id;
        message.notificationId = id;
        message.notificationTitle = title;
        message.notificationContent = title + "，详情请点击";
        message.notificationExtras = extras;
        return message;
    }

    @Test
    public void arrivedPushIsShownInItsGroupAndTappingItOpensItsCity() {
        // extras that are not JSON: the message is reposted under OTHER
        MessageDelivery.notificationArrived(app, message(400, "天气提醒", "not json"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("OTHER", shadowOf(manager).getNotification(401).getGroup());

        NotificationMessage rain = message(500, "上海明天有雨",
                "{\"pushType\":\"rain_day\",\"areaId\":\"58362\",\"areaType\":\"2\",\"supportGroup\":true}");

        MessageDelivery.notificationArrived(app, rain);
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf(manager).getNotification(501);
        assertEquals("上海明天有雨", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("WEATHER", shown.getGroup());
        assertTrue((shadowOf(manager).getNotification(200001).flags & Notification.FLAG_GROUP_SUMMARY) != 0);

        // the user taps it: the home page it opens hands the push on, which opens its city
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(app.getPackageName(), tapped.getPackage());
        Robolectric.buildActivity(NewMainActivity.class, tapped).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("action_select_city", opened.getAction());
        assertEquals("58362", opened.getStringExtra("redirect_city_id"));
        assertEquals("rain", opened.getStringExtra("push_type"));
    }

    @Test
    public void openedWebPushWithoutAreaOpensItsPageForTheDefaultCity() {
        MessageDelivery.notificationOpened(app, message(600, "天气资讯",
                "{\"pushType\":\"web\",\"webUrl\":\"https://news.example/a?id=1\",\"webTitle\":\"资讯\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("action_webview", opened.getAction());
        assertEquals("https://news.example/a?id=1&msgId=msg600", opened.getStringExtra("redirect_webview_content"));
        assertEquals("54511", opened.getStringExtra("redirect_city_id"));
    }

    @Test
    public void tagUpdateSetsOneTagPerSavedCityOnThePushChannel() throws Exception {
        PushTagManager.getInstance().updateTags("app start");

        String tags = "";
        for (int i = 0; i < 100 && !tags.contains("area_58362"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            tags = PushTagManager.getInstance().getUserTags();
        }
        assertTrue(tags, tags.contains("area_54511"));
        assertTrue(tags, tags.contains("area_58362"));
    }
}
