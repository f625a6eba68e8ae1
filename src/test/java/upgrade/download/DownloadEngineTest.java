package upgrade.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity;
import com.light2345.appinfo.AppInfoActivity;
import com.zalrevio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.AboutPage;
import appservers.UpdateServer;

import testsupport.HomeSteps;
import testsupport.AdSteps;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
        File apk = File.createTempFile("release", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("dex\n035".getBytes());
            // a v1 signature: the channel goes into the archive comment, which it does not cover
            zip.putNextEntry(new ZipEntry("META-INF/CERT.SF"));
            zip.write("Signature-Version: 1.0\n".getBytes());
        }
        UpdateServer.addRelease(900, "9.0.0", apk, "修复了已知问题");
    }

    @Before
    public void agree() {
        HomeSteps.agreed();
    }

    @Test
    public void theAboutPageFindsTheNewVersionDownloadsItAndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AboutPage.openAboutPage(app);
        Activity about = Robolectric.buildActivity(AppInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        clickText(about, app.getString(R.string.about_item_version_name));

        Activity dialog = openNext(app);
        // back puts the offer off; asking again offers it again
        dialog.onBackPressed();
        clickText(about, app.getString(R.string.about_item_version_name));
        dialog = openNext(app);
        clickText(dialog, "立即更新");
        Activity confirm = openNext(app);
        clickText(confirm, "继续下载");
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(DialogAppInstallForUpdateActivity.TYPE_DOWNLOADING, next.getIntExtra("type", 0));
        Activity downloading = Robolectric.buildActivity(DialogAppInstallForUpdateActivity.class, next).setup().get();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getIntExtra("type", 0) == DialogAppInstallForUpdateActivity.TYPE_INSTALL) {
                break;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // the progress page gives way to the installer's
        assertTrue(downloading.isFinishing());
        Activity install = Robolectric.buildActivity(DialogAppInstallForUpdateActivity.class, next).setup().get();
        clickText(install, "立即安装");

        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(app.getContentResolver().openInputStream(installer.getData()).available() > 0);
    }

    private static Activity openNext(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return Robolectric.buildActivity(DialogAppInstallForUpdateActivity.class, next).setup().get();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no page opened");
    }

    private static void clickText(Activity activity, String text) {
        View view = AdSteps.find(activity.getWindow().getDecorView(), TextView.class, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
