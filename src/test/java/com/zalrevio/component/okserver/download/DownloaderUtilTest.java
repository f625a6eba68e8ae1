package com.zalrevio.component.okserver.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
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

        // a restart while the first run is still reading: the old run leaves the new one alone
        byte[] big = new byte[64 * 1024];
        new Random(7).nextBytes(big);
        CountDownLatch restarted = new CountDownLatch(1);
        CountDownLatch secondAsked = new CountDownLatch(1);
        CountDownLatch firstSent = new CountDownLatch(1);
        CountDownLatch secondGoesOn = new CountDownLatch(1);
        AtomicInteger asks = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/big.bin", exchange -> {
            boolean first = asks.incrementAndGet() == 1;
            if (!first) {
                secondAsked.countDown();
            }
            exchange.sendResponseHeaders(200, big.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(big, 0, big.length / 2);
                body.flush();
                (first ? restarted : secondGoesOn).await(10, TimeUnit.SECONDS);
                body.write(big, big.length / 2, big.length - big.length / 2);
            } catch (InterruptedException e) {
                throw new IOException(e);
            } finally {
                if (first) {
                    firstSent.countDown();
                }
            }
        });
        server.start();
        String bigUrl = "http://localhost:" + server.getAddress().getPort() + "/big.bin";
        try {
            DownloaderUtil.startDownload(bigUrl, dir.getPath(), "big.bin", null, 0, false);
            for (int i = 0; i < 100 && DownloaderUtil.getTask(bigUrl).progress.currentSize == 0; i++) {
                Thread.sleep(50);
            }
            DownloaderUtil.restartDownload(bigUrl, dir.getPath(), "big.bin");
            assertTrue(secondAsked.await(10, TimeUnit.SECONDS));
            restarted.countDown();
            assertTrue(firstSent.await(10, TimeUnit.SECONDS));
            Thread.sleep(300);
            assertEquals(Progress.LOADING, DownloaderUtil.getTask(bigUrl).progress.status);
            secondGoesOn.countDown();
            for (int i = 0; i < 100 && DownloaderUtil.getTask(bigUrl).progress.status != Progress.FINISH; i++) {
                Thread.sleep(50);
            }
            assertArrayEquals(big, Files.readAllBytes(new File(dir, "big.bin").toPath()));
        } finally {
            server.stop(0);
        }
    }
}
