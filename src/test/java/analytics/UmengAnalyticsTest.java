package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.HomeSteps;

@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Before
    public void agree() {
        HomeSteps.agreed();
    }

    @Test
    public void aCrashIsKeptOnTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("城市列表为空");
        }, "refresh");
        crashing.start();
        crashing.join();

        File[] crashes = new File(app.getFilesDir(), "umcrash").listFiles();
        assertEquals(1, crashes.length);
        String crash = new String(Files.readAllBytes(crashes[0].toPath()), "UTF-8");
        assertTrue(crash, crash.startsWith("thread=refresh") && crash.contains("城市列表为空"));
    }
}
