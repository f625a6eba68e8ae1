/*
 * Supplies a voice MP3 for a URL, either from a cache directory per network area or by downloading
 * it, and reports to one IVoiceFileCallback held in a static field. load stores the callback,
 * checks the URL and builds the area directory; if a file named from the URL digest plus ".mp3"
 * exists with a matching md5 it is returned at once, otherwise a download under the suffix-less
 * name begins. The inner DownloadCallback reports progress, renames the finished file to add
 * ".mp3", and arms a timeout on a main-looper handler that pauses the download unless finish,
 * error or removal clears it first. The callback is nulled after each result, error or timeout, so
 * each stored callback gets at most one of them.
 */
package app.voice.file;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.melvinex.core.utils.Trace;
import com.lzy.okgo.model.Progress;
import com.zalrevio.component.okserver.download.DownloaderUtil;
import com.zalrevio.midware.voiceplay.voicereportload.loader.EnumVoiceLoadStatus;
import com.zalrevio.midware.voiceplay.voicereportload.loader.IVoiceFileCallback;

import app.service.proxy.MainServiceHelper;
import app.storage.FileUtils2;
import app.util.AppContext;
import app.util.DigestUtils;
import app.util.NetworkUtils;
import app.util.StringUtils;

import java.io.File;

public class VoiceFileManager {

    private static final String TAG = "VoiceFileManager";

    /**
     * Delay from the download's onBefore to the timeout; onProgress does not re-arm it, so it
     * bounds the whole download.
     */
    private static final long TIMEOUT_MS = 15_000L;

    private static final String VOICE_DIR = "Voice";

    private static final String MP3_SUFFIX = ".mp3";

    private static volatile VoiceFileManager instance;
    /**
     * Static, so a process holds one pending callback; a new load replaces any earlier one still
     * waiting.
     */
    private static IVoiceFileCallback callback;
    /**
     * Last reported percentage, reset to 0 when a download begins and handed to onDownloadTimeout.
     */
    private static int progress;
    /**
     * Runs on the main thread; a what == 0 message carries the URL given as the DownloadCallback
     * tag, which is passed to pauseDownload.
     */
    private static final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                Trace.info(TAG, "voiceFileManagerHandler remove dialog on timeout.");
                DownloaderUtil.pauseDownload((String) msg.obj);
                if (getCallback() != null) {
                    getCallback().onDownloadTimeout(getProgress());
                    setCallback(null);
                }
                // Clears every queued message, not only this one, since a single handler serves
                // all downloads.
                getTimeoutHandler().removeCallbacksAndMessages(null);
            }
        }
    };

    public static void prefetch(String fileUrl) {

    }

    public static void clear() {

    }


    public static IVoiceFileCallback getCallback() {
        return callback;
    }

    public static IVoiceFileCallback setCallback(IVoiceFileCallback newCallback) {
        callback = newCallback;
        return newCallback;
    }

    public static int getProgress() {
        return progress;
    }

    public static int setProgress(int value) {
        progress = value;
        return value;
    }

    /**
     * Lets the inner DownloadCallback reach dispatchError on the outer instance.
     */
    public static void reportError(VoiceFileManager manager, EnumVoiceLoadStatus status, String message) {
        manager.dispatchError(status, message);
    }

    public static Handler getTimeoutHandler() {
        return timeoutHandler;
    }


    /**
     * Double-checked locking; the volatile field ensures a thread that sees non-null also sees a
     * fully built instance.
     */
    public static VoiceFileManager getInstance() {
        if (instance == null) {
            synchronized (VoiceFileManager.class) {
                if (instance == null) {
                    instance = new VoiceFileManager();
                }
            }
        }
        return instance;
    }

    private static String getVoiceDir() {
        return MainServiceHelper.getBaseDirectory() + File.separator
                + VOICE_DIR;
    }

    public void load(String url, String fileMd5, int netAreaId, IVoiceFileCallback callback) {
        VoiceFileManager.callback = callback;
        prepareAndLoad(url, fileMd5, netAreaId);
    }

    private void prepareAndLoad(String url, String fileMd5, int netAreaId) {
        // An invalid url and md5 pair reports ERROR_URL with a null message before any disk work.
        if (!StringUtils.isValidUrl(url, fileMd5)) {
            dispatchError(EnumVoiceLoadStatus.ERROR_URL, null);
            return;
        }
        // Example: a base directory "/data/app" and area 3 give "/data/app/Voice/3".
        String voiceFilePath = getVoiceDir() + File.separator + netAreaId;
        FileUtils2.makeDirs(voiceFilePath);
        // The makeDirs result is checked by testing existence afterwards; failure reports
        // ERROR_PATH with the directory path as the message.
        if (!FileUtils2.exists(voiceFilePath)) {
            dispatchError(EnumVoiceLoadStatus.ERROR_PATH, voiceFilePath);
            return;
        }
        loadVoiceFile(url, fileMd5, voiceFilePath);

    }

    private void loadVoiceFile(final String url, String fileMd5, String path) {
        // The download is saved under this suffix-less name, and onFinish renames it to add
        // ".mp3", so only completed files can match the cache check below.
        String fileName = DigestUtils.md5(url);
        String realAllFilePath = path + File.separator + fileName;
        // A cached file is reused only when its digest equals fileMd5; a mismatch falls through to
        // downloading again.
        if (FileUtils2.exists(realAllFilePath + MP3_SUFFIX)
                && FileUtils2.isMd5Matched(realAllFilePath + MP3_SUFFIX, fileMd5)) {
            if (callback != null) {
                callback.onResult(realAllFilePath + MP3_SUFFIX);
                callback = null;
            }
            return;
        }
        FileUtils2.ensureDirectory(path);
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            dispatchError(EnumVoiceLoadStatus.ERROR_NETWORK, "NO_NETWORK");
            return;
        }

        // A download already running for this URL is paused before a new one with a fresh callback
        // starts.
        if (DownloaderUtil.isDownloading(url)) {
            DownloaderUtil.pauseDownload(url);
        }
        DownloaderUtil.downloadWithListener(url, path + File.separator, fileName,
                new DownloadCallback(url, realAllFilePath));
    }

    private void dispatchError(EnumVoiceLoadStatus error, String msg) {
        if (callback != null) {
            callback.onError(error, msg);
            callback = null;
        }
    }

    public class DownloadCallback extends shared.feature.download.core.task.DownloadCallback {

        private final String targetPath;

        /**
         * The tag is the URL; scheduleTimeout puts it in the message, and the timeout handler
         * passes it to pauseDownload.
         */
        public DownloadCallback(Object tag, String realAllFilePath) {
            super(tag);
            this.targetPath = realAllFilePath;
        }

        private void scheduleTimeout() {
            Message timeoutMessage = Message.obtain();
            // Must be 0 to match the check in timeoutHandler.
            timeoutMessage.what = 0;
            timeoutMessage.obj = tag;
            getTimeoutHandler().sendMessageDelayed(timeoutMessage, TIMEOUT_MS);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onFinish(File file, Progress progress) {
            String voiceFilePath = targetPath + MP3_SUFFIX;
            // If the rename fails, ERROR_COMMON "FILE_RENAME_FAILED" is reported; the timeout is
            // cleared either way.
            if (FileUtils2.renameFile(targetPath, voiceFilePath)) {
                if (getCallback() != null) {
                    getCallback().onResult(voiceFilePath);
                    setCallback(null);
                }
            } else {
                reportError(VoiceFileManager.this,
                        EnumVoiceLoadStatus.ERROR_COMMON, "FILE_RENAME_FAILED");
            }
            getTimeoutHandler().removeCallbacksAndMessages(null);
        }

        @Override
        public void onError(Progress progress) {
            // Stays empty when progress or its exception is null, so onError may receive "".
            String errorMessage = "";
            if (progress != null && progress.exception != null) {
                errorMessage = progress.exception.getMessage();
            }
            reportError(VoiceFileManager.this, EnumVoiceLoadStatus.ERROR_COMMON, errorMessage);
            // Deletes the partial suffix-less file; the cache check only looks for the ".mp3"
            // name.
            FileUtils2.deleteFile(targetPath);
            getTimeoutHandler().removeCallbacksAndMessages(null);
        }

        @Override
        public void onBefore(Progress progress) {
            if (getCallback() != null) {
                getCallback().onDownloadStart();
            }
            // Progress restarts at 0 and the timeout is armed here, before any data arrives.
            VoiceFileManager.setProgress(0);
            scheduleTimeout();
        }

        @Override
        public void onRemove(Progress progress) {
            // Removal clears the timeout but sends no callback, so the stored callback stays
            // pending until the next load replaces it.
            getTimeoutHandler().removeCallbacksAndMessages(null);
        }

        @Override
        public void onProgress(Progress progress) {
            if (getCallback() != null) {
                // Maps fraction 0..1 onto 20..100: 0.5 gives 0.5*80+20 = 60, and the cast
                // truncates 0.99 to 99.2 then 99; progress is stored only while a callback exists.
                setProgress((int) (progress.fraction * 80 + 20));
                getCallback().onDownloadProgress(getProgress());
            }
        }
    }

}
