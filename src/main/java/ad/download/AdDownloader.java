/*
 * Downloads one ad APK into the WebView cache directory and reports progress to a
 * DownloadListener. attach binds a config and restores any stored record and partial file.
 * startDownload then runs runDownload on a computation executor while holding fileLock.
 * runDownload works out the file size, starts RangeDownloadThread workers and polls them every 200
 * ms. pause and cancel only set the volatile stopState, which the polling loop reads to stop the
 * worker and then keep or discard the task. Once every byte has arrived, verifyApkFile parses the
 * package. Listener callbacks are posted as Runnables to the Schedulers2 config executor.
 */
package ad.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.apk.download.DownloadListener;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ad.event.tracking.AdEventTracker;
import executor.scheduler.Schedulers2;
import sdk.net.http.HttpUtils;
import sdk.support.util.Logger;

public class AdDownloader {
    /**
     * 广告应用下载类实现
     */

    private final Context context;
    /**
     * Download key copied from the config in attach; it serves as the store key, the log id and
     * the id passed to every listener callback.
     */
    public String adId;
    /**
     * Config bound by attach; runDownload, fail and verifyApkFile set its status to 0 for a fresh
     * task, 1 while preparing, 2 on a handled pause, 5 after verification and 6 on failure.
     */
    private ApkDownloadConfig taskInfo;
    /**
     * Run state: set to 1 when runDownload starts, 2 when a pause is handled, 3 on cancel or
     * failure, and 5 once the byte count matches the size; runDownload does nothing while it is 1.
     */
    private int downloadState = 0;
    /**
     * Stop request written by callers and read by the polling loop and the posted notifiers, hence
     * volatile: 1 after startDownload, 2 after pause, 3 after cancel or fail.
     */
    private volatile int stopState = 0;
    private RangeDownloadThread downloadThread;
    private File downloadFile;
    /**
     * Running byte count: restored from the partial file length in attach, reset to 0 for a fresh
     * start, and increased through addDownloadedBytes.
     */
    private long downloadedBytes = 0;
    private long totalBytes = 0;
    /**
     * Byte count at the previous poll, so speed is measured per polling interval rather than since
     * the start.
     */
    private long lastDownloadedBytes = 0;
    private DownloadListener listener;

    private final DownloadDao store;

    private final File cacheDir;

    /**
     * Held for the whole of runDownload; startDownload only tries to take it, so a second start
     * during an active run does nothing.
     */
    private final Lock fileLock = new ReentrantLock();


    public AdDownloader(Context context) {
        this.context = context;
        cacheDir = WebViewUtils.getCacheDir(context);
        store = DownloadDao.getInstance(context);
    }

    /**
     * Static worker body, run on a background thread with fileLock held. It picks how to prepare
     * the file from the taskInfo status and whether the file exists, then loops until the worker
     * thread finishes, handling pause and cancel requests and posting progress between sleeps.
     */
    public static void runDownload(final AdDownloader item) {
        long tempLengthLong;
        if (item.downloadState != 1) {
            // A completed download whose file is still on disk is not fetched again; only its file
            // cache entry is cleared.
            if (item.downloadState == 5 && item.downloadFile != null && item.downloadFile.exists()) {
                Schedulers2.getConfig().execute(new CompletedFileHandler(item));
                return;
            }
            item.downloadState = 1;
            item.downloadFile = new File(item.cacheDir, item.taskInfo.getFileName());
            Logger.logObjects("ssp_downloader", item.adId, ",prepareDownload begin status:",
                    item.taskInfo.getStatus(), ",saveFile.path = " + item.downloadFile.getPath());
            // Fresh task: any old file is discarded, the length is fetched, the download event is
            // dispatched and a new record is inserted.
            if (item.taskInfo.getStatus() == 0) {
                if (item.downloadFile.exists()) {
                    item.downloadFile.delete();
                }
                item.downloadedBytes = 0;
                item.totalBytes = fetchContentLength(item.taskInfo.getDownloadUrl());
                // A length of 0 or -1 (request failed or length unknown) leaves tempLengthLong at
                // 0, which fails the task below.
                if (item.totalBytes <= 0) {
                    tempLengthLong = 0;
                } else {
                    HashMap<AdEventKey, Object> adDataMap = new HashMap<>();
                    adDataMap.put(AdEventKey.KEY_DOWNLOAD_TYPE, item.taskInfo.getFirstDownloadType());
                    AdEventTracker.getInstance().dispatchDownloadEvent(
                            item.adId, item.taskInfo.getExtraInfo(), AdEvent.AD_EVENT_DOWNLOAD, adDataMap);
                    item.taskInfo.setFileSize(item.totalBytes);
                    item.taskInfo.setStatus(1);
                    item.store.insert(item.taskInfo);
                    tempLengthLong = item.totalBytes;
                    if (item.listener != null && item.taskInfo != null) {
                        Schedulers2.getConfig().execute(
                                new BytesProgressNotifier(item, item.totalBytes, item.downloadedBytes));
                    }
                }
            } else if (!item.downloadFile.exists()) {
                item.downloadedBytes = 0;
                if (item.totalBytes > 0 || (item.totalBytes = fetchContentLength(item.taskInfo.getDownloadUrl())) > 0) {
                    item.taskInfo.setFileSize(item.totalBytes);
                    item.taskInfo.setStatus(1);
                    item.store.update(item.taskInfo);
                    tempLengthLong = item.totalBytes;
                    if (item.listener != null && item.taskInfo != null) {
                        Schedulers2.getConfig().execute(
                                new BytesProgressNotifier(item, item.totalBytes, item.downloadedBytes));
                    }
                } else {
                    tempLengthLong = 0;
                }
            } else {
                // File present: resume from the byte count and size that attach restored; the
                // record is not rewritten here.
                item.taskInfo.setFileSize(item.totalBytes);
                item.taskInfo.setStatus(1);
                tempLengthLong = item.totalBytes;
                if (item.listener != null && item.taskInfo != null) {
                    Schedulers2.getConfig().execute(
                            new BytesProgressNotifier(item, item.totalBytes, item.downloadedBytes));
                }
            }
            Logger.logObjects("ssp_downloader", item.adId, ",prepareDownload begin file size:", tempLengthLong,
                    ",download size:", item.downloadedBytes);

            // A non-positive size means there is no usable length, so nothing is downloaded.
            if (tempLengthLong <= 0) {
                item.fail();
                return;
            }

            try {
                int retryCount = 0;
                item.lastDownloadedBytes = item.downloadedBytes;
                long downloadStartTime = System.currentTimeMillis();
                long downloadEndTime;
                // A file that is already at full length skips the loop and goes straight to
                // verification.
                boolean downloading = item.downloadedBytes < item.totalBytes;
                while (downloading) {
                    // Pause request: stop the worker and persist status 2, so that attach can
                    // resume the task later.
                    if (item.stopState == 2) {
                        if (item.downloadState == 2) {
                            return;
                        }
                        if (item.downloadThread != null) {
                            item.downloadThread.cancel();
                        }
                        item.downloadState = 2;
                        item.taskInfo.setStatus(2);
                        item.store.update(item.taskInfo);
                        return;
                    }
                    // Cancel request: stop the worker, then drop the record and the partial file,
                    // so the next attach starts fresh.
                    if (item.stopState == 3) {
                        if (item.downloadThread != null) {
                            item.downloadThread.cancel();
                        }
                        item.downloadState = 3;
                        item.store.deleteByKey(item.adId);
                        item.downloadFile.delete();
                        return;
                    }
                    // Start a new thread when none exists or the running one failed or was cancelled
                    if (item.downloadThread == null || !item.downloadThread.isFinished()
                            && (item.downloadThread.isFailed() || item.downloadThread.isCancelled())) {
                        // retryCount is tested before it is incremented. Failures seen at values 0
                        // to 3 restart the worker. At the fifth failure, 4 > 3 breaks the loop,
                        // and the short byte count then fails the task.
                        if (item.downloadThread != null && item.downloadThread.isFailed() && retryCount++ > 3) {
                            break;
                        }
                        // Each new worker gets the total size and the current byte count, so a
                        // restart is handed the progress made so far.
                        item.downloadThread = new RangeDownloadThread(item, item.taskInfo.getDownloadUrl(),
                                item.downloadFile, item.totalBytes, item.downloadedBytes);
                        item.downloadThread.setPriority(Thread.NORM_PRIORITY);
                        item.downloadThread.start();
                    }

                    long currentBytes = item.downloadedBytes;
                    // c / t * 1000 / 10 equals c / t * 100; for example, 512 of 2048 bytes gives
                    // 25.0.
                    float progress = (float) currentBytes / item.totalBytes * 1000.0F / 10.0F;
                    downloadEndTime = System.currentTimeMillis();
                    float downloadCostTime = (downloadEndTime - downloadStartTime) / 1000F;
                    float bytesPerSec = 0.0F;
                    // KB/s truncated to one decimal: 100000 new bytes over 0.25 s give 400000 /
                    // 1024 = 390.625, times 10 cut to 3906, divided by 10 = 390.6. A zero interval
                    // reports 0.
                    if (downloadCostTime > 0.0f)
                        bytesPerSec = (int) ((item.downloadedBytes - item.lastDownloadedBytes) / downloadCostTime / 1024F
                                * 10.0F) / 10.0F;
                    item.notifyProgress(currentBytes, progress, bytesPerSec);
                    item.lastDownloadedBytes = item.downloadedBytes;
                    downloadStartTime = System.currentTimeMillis();

                    // Polling interval, so a stop request is noticed within about 200 ms.
                    Thread.sleep(200);

                    // The loop ends once the worker reports finished, whatever it wrote; the byte
                    // comparison below decides the outcome.
                    downloading = !item.downloadThread.isFinished();
                }
                // Only an exact match with the expected size counts as success. The 100 percent
                // update is posted before downloadState becomes 5, because notifyProgress posts
                // only while the state is 1.
                if (item.downloadedBytes == item.totalBytes) {
                    item.notifyProgress(item.downloadedBytes, 100.0F, 0.0F);
                    item.downloadState = 5;
                    item.verifyApkFile(item.downloadFile.getAbsolutePath());
                    item.downloadFile.length();
                } else {
                    Logger.logObjects("ssp_downloader", item.adId, "file download failed.");
                    item.fail();
                }
            } catch (Exception e) {
                // Any exception, including an interrupted sleep, fails the task.
                Logger.logObjects("ssp_downloader", item.adId, "file download exception.", e);
                item.fail();
            }
        }
    }


    /**
     * Marks the task failed: state 3, status 6, byte count reset, and partial file and stored
     * record removed. A pending pause (stopState 2) is kept, which also keeps FailureNotifier
     * silent for a paused task.
     */
    private void fail() {
        downloadState = 3;
        if (stopState != 2) {
            stopState = 3;
        }
        taskInfo.setStatus(6);
        downloadedBytes = 0;
        if (downloadFile != null) {
            downloadFile.delete();
        }
        store.deleteByKey(adId);
        if (listener != null && taskInfo != null) {
            Schedulers2.getConfig().execute(new FailureNotifier(this));
        }
    }

    /**
     * Posts onProgress only during an active run. The posted task checks stopState again when it
     * runs, so a pause issued after posting suppresses it.
     */
    private void notifyProgress(final long downloadedBytes, final float percent, final float bps) {
        if (listener != null && taskInfo != null && downloadState == 1) {
            Schedulers2.getConfig().execute(new Runnable() {
                @Override
                public void run() {
                    if (AdDownloader.getStopState(AdDownloader.this) != 2) {
                        AdDownloader.getListener(AdDownloader.this).onProgress(adId, downloadedBytes, percent, bps);
                    }
                }
            });
        }
    }

    /**
     * Checks that the finished file parses as an APK through PackageManager.getPackageArchiveInfo;
     * a parse failure or an empty package name fails the task and deletes the file.
     */
    private void verifyApkFile(String path) {
        String pkgName = null;

        Context localContext = context;
        try {
            PackageInfo packageInfo = localContext.getPackageManager()
                    .getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null)
                pkgName = packageInfo.packageName;
        } catch (Exception e) {
            Logger.logError("ssp_downloader", "getApkFileInfo: ", e);
        }
        if (TextUtils.isEmpty(pkgName)) {
            fail();
            return;
        }

        // The downloaded event fires only on the first verification, because status 5 is set right
        // after. The parsed name is compared before setApkName overwrites the configured one, and
        // it is sent only when the two differ.
        if (taskInfo.getStatus() != 5) {
            HashMap<AdEventKey, Object> adDataMap = new HashMap<>(8);
            if (!TextUtils.equals(pkgName, taskInfo.getApkName())) {
                adDataMap.put(AdEventKey.KEY_REAL_APK_NAME, pkgName);
            }
            adDataMap.put(AdEventKey.KEY_DOWNLOAD_TYPE, taskInfo.getFirstDownloadType());
            AdEventTracker.getInstance().dispatchDownloadEvent(
                    adId, taskInfo.getExtraInfo(), AdEvent.AD_EVENT_DOWNLOADED, adDataMap);
        }


        taskInfo.setStatus(5);
        taskInfo.setApkName(pkgName);

        store.update(taskInfo);

        // Completion is reported with the parsed package name stored just above.
        if (listener != null && taskInfo != null) {
            Schedulers2.getConfig().execute(new PackageNameNotifier(this, path));
        }
        WebViewUtils.clearFileCache(path);
    }

    /**
     * Sends a GET with a timeout of 5000 and reads the length only from a 2xx response. Any other
     * code or any exception yields 0, including a missing header on older releases, where
     * parseLong throws. getContentLengthLong can yield -1; runDownload treats either value as
     * failure.
     */
    private static long fetchContentLength(String url) {

        HttpURLConnection conn = null;
        long contentLength = 0;
        try {

            // Open a connection
            conn = HttpUtils.openConnectionWithTimeout(url, "GET", 5000, null);

            // check the respond code from server
            if (conn != null && conn.getResponseCode() >= HttpURLConnection.HTTP_OK &&
                    conn.getResponseCode() < HttpURLConnection.HTTP_MULT_CHOICE) {
                // getContentLengthLong exists from API 24; earlier releases parse the header text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentLength = conn.getContentLengthLong();
                } else {
                    String length = conn.getHeaderField("content-length");
                    contentLength = Long.parseLong(length);
                }
            }
        } catch (Exception e) {
            Logger.logError("ssp_downloader", "open HttpURLConnection failed.", e);
        } finally {
            // The connection is used only to read headers, so it is closed whether or not the
            // request worked.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return contentLength;
    }

    /**
     * Static accessors that the Runnable notifier classes in this package use to read downloader
     * state.
     */
    public static File getDownloadFile(AdDownloader downloader) {
        return downloader.downloadFile;
    }

    public static int getStopState(AdDownloader downloader) {
        return downloader.stopState;
    }

    public static DownloadListener getListener(AdDownloader downloader) {
        return downloader.listener;
    }

    public static Lock getFileLock(AdDownloader downloader) {
        return downloader.fileLock;
    }

    public static ApkDownloadConfig getTaskInfo(AdDownloader downloader) {
        return downloader.taskInfo;
    }

    /**
     * Adds a delta rather than setting a total; synchronized so that concurrent increments are not
     * lost.
     */
    public synchronized void addDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes += downloadedBytes;
    }

    /**
     * Binds the config and listener, and must run before startDownload because runDownload reads
     * taskInfo. A stored record whose file still exists is resumed, with the byte count taken from
     * the file length and the size and state from the record. Otherwise the task is marked fresh
     * (status 0), and a record whose file is gone is deleted.
     */
    public void attach(@NonNull ApkDownloadConfig config, @NonNull DownloadListener listener) {
        taskInfo = config;
        adId = config.getDownloadKey();
        this.listener = listener;
        ApkDownloadConfig info = store.findByKeyOrUrl(adId);
        if (info == null) {
            taskInfo.setStatus(0);
        } else if (cacheDir == null) {
            taskInfo.setStatus(0);
        } else {
            downloadFile = new File(cacheDir, info.getFileName());
            if (downloadFile.exists()) {
                downloadedBytes = downloadFile.length();
                totalBytes = info.getFileSize();
                if (info.getStatus() == 5) {
                    downloadState = 5;
                }
                if (this.listener != null && taskInfo != null) {
                    Schedulers2.getConfig().execute(new BytesProgressNotifier(this, totalBytes, downloadedBytes));
                }
                // Stored values replace the passed ones, so a resume keeps the URL, file name and
                // size that the partial file came from.
                taskInfo.setDownloadUrl(info.getDownloadUrl()); // override old value
                taskInfo.setStatus(info.getStatus());
                taskInfo.setFileName(info.getFileName());
                taskInfo.setFileSize(info.getFileSize());
                taskInfo.setDownloadLength(info.getDownloadLength());
                taskInfo.setFirstDownloadType(info.getFirstDownloadType());
                store.update(taskInfo);
            } else {
                store.deleteByKey(adId);
                taskInfo.setStatus(0);
            }
        }
    }

    /**
     * Whole percent, truncated, and 0 before the size is known; for example, 1500 of 3000 bytes
     * gives 150000 / 3000 = 50.
     */
    public int getPercent() {
        return totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public int getStopState() {
        return stopState;
    }

    /**
     * A completed download cannot be paused. Otherwise only the flag is set, and the polling loop
     * stops the worker and persists status 2. The paused notice is posted here because the other
     * notifiers go quiet once stopState is 2.
     */
    public void pause() {
        if (downloadState == 5) {
            return;
        }

        stopState = 2;
        float progress = (float) downloadedBytes / totalBytes * 1000.0F / 10.0F;
        if (listener != null && taskInfo != null) {
            Schedulers2.getConfig().execute(new PercentProgressNotifier(this, progress));
        }
    }

    /**
     * Only sets the flag; on its next pass the polling loop stops the worker and deletes the
     * record and the file.
     */
    public void cancel() {
        stopState = 3;
    }

    /**
     * With no cache directory, the failure is only reported and nothing is stored or deleted. A
     * missing directory is created first, and if that fails the task fails.
     */
    public void startDownload() {
        if (cacheDir == null) {
            if (listener != null && taskInfo != null) {
                Schedulers2.getConfig().execute(new FailureNotifier(this));
            }
            return;
        }

        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                fail();
                return;
            }
        }
        // Clears an earlier pause or cancel request before the run starts; otherwise the loop
        // would stop at once.
        stopState = 1;

        Schedulers2.getComputationScheduler().execute(new Runnable() {
            @Override
            public void run() {
                // tryLock rather than lock: a second start while a run holds the lock returns
                // without waiting and without running.
                if (getFileLock(AdDownloader.this).tryLock()) {
                    try {
                        runDownload(AdDownloader.this);
                    } finally {
                        getFileLock(AdDownloader.this).unlock();
                    }
                } else {
                    String downloadKey = adId;
                }
            }
        });
    }
}
