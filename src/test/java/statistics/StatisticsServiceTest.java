package statistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrevio.privacy.PrivacyStateManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.startup.MainAppDelegate;

@RunWith(RobolectricTestRunner.class)
public class StatisticsServiceTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Test
    public void anEventSentBeforeTheStatisticsStartIsKeptOnceTheyDo() throws Exception {
        StatisticsService.send(new EventBuilder().setAction("click").setTarget("addCity").setSource("guide"));

        // what the privacy guide does when the user agrees, then the start flow it hands on to
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.onPrivacyAgreed();
        MainAppDelegate.startAppFlow();
        shadowOf(Looper.getMainLooper()).idle();

        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "wlb_stat/" + RuntimeEnvironment.getApplication().getPackageName() + ".log");
        String events = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(events, events.contains("addCity"));
    }
}
