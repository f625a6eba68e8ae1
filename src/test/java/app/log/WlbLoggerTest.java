package app.log;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import app.client.dispatch.ClientManager;
import app.report.AppReporter;
import app.util.AppPackageUtils;
import app.util.crypto.Md5Utils;
import app.util.crypto.AesCipher;
import appservers.CollectorServer;

import testsupport.HomeSteps;

@RunWith(RobolectricTestRunner.class)
public class WlbLoggerTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Before
    public void agree() {
        Application app = RuntimeEnvironment.getApplication();
        // the app runs in its own main process and may read the network state, as on a device
        ShadowProcess.setPid(4242);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
                Collections.singletonList(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 4242, null)));
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        HomeSteps.agreed();
    }

    @Test
    public void anAppLogIsUploadedToTheCollector() throws Exception {
        WlbLogger.logError("api_weather_main", "req_error code=500");
        String log = null;
        for (int i = 0; i < 120 && log == null; i++) {
            Thread.sleep(100);
            // the log SDK's worker waits on the device clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (CollectorServer.Report report : CollectorServer.reports()) {
                if (report.action.equals("logSdk")) {
                    log = AesCipher.decrypt(AppPackageUtils.getMetaDataValue(RuntimeEnvironment.getApplication(), "WLB_APPKEY"),
                            report.params.get("data"));
                }
            }
        }
        assertTrue(log, log.contains("api_weather_main") && log.contains("req_error code"));

        // a crash report goes to the collector's sendData among the log events
        Application app = RuntimeEnvironment.getApplication();
        AppReporter.reportCrash(app, new IllegalStateException("crash-marker"));
        String key = Md5Utils.stringMd5(ClientManager.getMainClient(app).getAppKey());
        String sent = "";
        for (int i = 0; i < 120 && !sent.contains("crash-marker"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (CollectorServer.Report report : CollectorServer.reports()) {
                if (report.action.equals("sendData")) {
                    // the collector's data form: url-encoded base64 of the json xor-ed with the key's md5
                    byte[] data = Base64.getMimeDecoder().decode(URLDecoder.decode(report.params.get("data"), "UTF-8"));
                    for (int b = 0; b < data.length; b++) {
                        data[b] ^= key.charAt(b % key.length());
                    }
                    sent = new String(data, "UTF-8");
                }
            }
        }
        assertTrue(sent, sent.contains("\"logEvents\"") && sent.contains("crash-marker"));
    }
}
