package app.request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrevio.privacy.PrivacyStateManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.startup.MainAppDelegate;
import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoReporterTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Test
    public void aNewOfficialUserReportsTheDeviceOnce() throws Exception {
        // what the privacy guide does when the user agrees, then the start flow it hands on to
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.onPrivacyAgreed();
        MainAppDelegate.startAppFlow();
        for (int i = 0; i < 100 && !WeatherServer.requests().contains("POST /api/device/report"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(WeatherServer.requests().toString(), WeatherServer.requests().contains("POST /api/device/report"));
    }
}
