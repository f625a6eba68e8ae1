package app.startup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.base.BaseApplication;
import app.launch.workflow.SdkInitInterceptor;
import app.prefs.SharedPrefsAccessor;
import app.util.StoragePaths;

import com.zalrevio.WeatherApplication;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.HomeSteps;
import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class MainAppDelegateTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void theApplicationRunsTheStartupChain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WeatherApplication);
        assertSame(app, BaseApplication.getApplication());
        assertTrue(BaseApplication.getInstance() instanceof MainAppDelegate);
        // before the chain: Rx errors go to the app's handler
        assertNotNull(RxJavaPlugins.getErrorHandler());
        // IoWaitTask migrates the prefs, then IoTask (which waits for it) records the app's open
        // and creates the weather folder
        SharedPrefsAccessor prefs = SharedPrefsAccessor.getInstance();
        assertTrue(HomeSteps.await(() -> prefs.getInt("share_pref_open_app_times") == 1));
        assertTrue(prefs.getBoolean("hasMigrated"));
        assertTrue(HomeSteps.await(() -> new File(StoragePaths.getStorageRoot(app), "weather").isDirectory()));
        // first start without consent: NoopTask stands in for the UI task, SDK init waits
        assertFalse(SdkInitInterceptor.isSdkInitialized());
    }
}
