package host.plugin.core.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galdetix.host.library.PluginClient;
import com.galdetix.host.library.PluginInfo;
import com.zalbevan.protocol.sdk.ILoadManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.shell.core.InstallListener;
import testsupport.AdSteps;
import testsupport.StandIns;

/**
 * The ad plug-in host: installing and loading the mediation plug-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginInstallerTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void theAdShellInstallsAndLoadsTheMediationPlugin() throws Exception {
        AdSteps.startHome();

        PluginInfo plugin = PluginInstaller.getPluginInfo("cloud_ad_plugin");
        assertNotNull(plugin);
        // read from the manifest the plug-in carries (fast install)
        assertEquals("com.galdetix.plugin.cloudad", plugin.packageInfo.packageName);
        assertEquals("11.32.01", plugin.packageInfo.versionName);
        assertTrue(plugin.packageInfo.applicationInfo.metaData.getBoolean("support_androidx"));
        // the plug-in runs in its own context, with its own application
        assertTrue(plugin.context instanceof PluginContext);
        assertTrue(plugin.context.getApplicationContext() instanceof Application);
        assertFalse(plugin.context.getApplicationContext() == RuntimeEnvironment.getApplication());
        // the host reaches the plug-in's ad loader through its bridges, and remembers the install
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(new PluginClient(app, "cloud_ad_plugin").obtainPluginBridge(ILoadManager.KEY, ILoadManager.class));
        assertTrue(PluginStateStore.isSameVersion("cloud_ad_plugin"));
    }

    @Test
    public void aPackageThatCannotBeReadFailsTheInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "broken.apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        final List<Integer> failures = new ArrayList<>();
        boolean installed = new PluginClient(app, "broken_plugin").install(apk.getPath(), false, new InstallListener() {
            @Override
            public void onFailed(int type) {
                failures.add(type);
            }
        });
        assertFalse(installed);
        assertEquals(List.of(-2), failures);
        assertNull(PluginInstaller.getPluginInfo("broken_plugin"));
        assertFalse(PluginStateStore.isSameVersion("broken_plugin"));
    }
}
