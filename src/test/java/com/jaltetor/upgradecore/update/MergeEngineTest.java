package com.jaltetor.upgradecore.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.apk.channel.reader.ExtraReader;
import app.apk.extrainfo.ExtraInfoEditor;
import app.bootstrap.AboutPage;
import app.startup.MainAppDelegate;
import appservers.UpdateServer;

import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity;
import com.light2345.appinfo.AppInfoActivity;
import com.zalrevio.R;
import com.zalrevio.privacy.PrivacyStateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.AdSteps;
import testsupport.CitySteps;
import testsupport.HomeSteps;

@RunWith(RobolectricTestRunner.class)
public class MergeEngineTest {

    private static File installed;
    private static File release;

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
        installed = apk("dex\n035 of 1.1.3");
        release = apk("dex\n035 of 9.0.0, which is longer");
        UpdateServer.addRelease(900, "9.0.0", release, "");
        System.setProperty(UpdateServer.PATCH_BASE_PROPERTY, installed.getPath());
    }

    private static File apk(String dex) throws Exception {
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(dex.getBytes());
            zip.putNextEntry(new ZipEntry("META-INF/CERT.SF"));
            zip.write("Signature-Version: 1.0\n".getBytes());
        }
        return apk;
    }

    @Before
    public void agree() {
        // what the privacy guide does when the user agrees
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.onPrivacyAgreed();
        // the app runs from the installed APK, on Wi-Fi
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = installed.getPath();
        HomeSteps.wifi();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onWifiThePatchIsMergedIntoTheNewApkThatTheInstallerGets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AboutPage.openAboutPage(app);
        click(Robolectric.buildActivity(AppInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get(),
                app.getString(R.string.about_item_version_name));
        click(Robolectric.buildActivity(DialogAppInstallForUpdateActivity.class,
                CitySteps.started(DialogAppInstallForUpdateActivity.class)).setup().get(), "立即更新");

        Intent installer = null;
        for (long end = System.currentTimeMillis() + 30_000; installer == null && System.currentTimeMillis() < end; ) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                installer = next;
            } else if (next == null) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertNotNull("no installer opened", installer);
        File given = File.createTempFile("given", ".apk");
        // (left open: Robolectric cannot close a content stream on this JDK)
        Files.copy(app.getContentResolver().openInputStream(installer.getData()), given.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // merged from the patch, and without the channel and origin stamped on it, the server's new APK
        assertEquals(MergeEngine.diffSource, ExtraReader.readExtraValue(given, MergeEngine.apkFromKey));
        ExtraInfoEditor.removeExtraString2(given, given);
        assertArrayEquals(Files.readAllBytes(release.toPath()), Files.readAllBytes(given.toPath()));
    }

    private static void click(Activity activity, String text) {
        View view = AdSteps.find(activity.getWindow().getDecorView(), TextView.class, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
