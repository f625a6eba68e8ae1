package com.zalrevio.component.okserver.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appservers.UpdateServer;
import shared.feature.download.core.task.DownloadCallback;

@RunWith(RobolectricTestRunner.class)
public class DownloaderUtilTest {

    private static final byte[] CONTENT = "weather voice package".getBytes();
    private static String url;

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
        File file = File.createTempFile("voice", ".apk");
        Files.write(file.toPath(), CONTENT);
        UpdateServer.addRelease(800, "8.0.0", file, "");
        url = System.getProperty(UpdateServer.PROPERTY) + "/download/" + file.getName();
    }

    @Test
    public void aFileIsDownloadedIntoTheFolderAsked() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice");
        AtomicReference<File> finished = new AtomicReference<>();
        DownloaderUtil.downloadWithListener(url, dir.getPath(), "guide.mp3", new DownloadCallback(url) {
            public void onBefore(Progress progress) { }
            public void onStart(Progress progress) { }
            public void onProgress(Progress progress) { }
            public void onError(Progress progress) { }
            public void onFinish(File file, Progress progress) {
                finished.set(file);
            }
            public void onRemove(Progress progress) { }
        });
        for (int i = 0; i < 100 && finished.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(finished.get());
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(dir, "guide.mp3").toPath()));
        assertFalse(DownloaderUtil.isDownloading(url));
    }
}
