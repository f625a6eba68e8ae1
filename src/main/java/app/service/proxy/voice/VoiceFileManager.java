/*
 * Downloads voice files through DownloaderUtil and reports success to a single VoiceFileListener,
 * either when the file already exists or when a new download has been renamed to .mp3 and passed
 * its MD5 check. Every URL handed on is remembered in a set, so cancelAllDownloads can pause them
 * all and then empty the set. Failures are only logged; the listener is never called for errors.
 * clearTempDir separately wipes the temporary directory at most once per calendar day, tracked by
 * a saved timestamp.
 */
package app.service.proxy.voice;

import app.base.BaseApplication;
import app.prefs.SharedPrefsAccessor;
import shared.feature.download.core.task.DownloadCallback;
import app.storage.FileUtils2;
import app.util.ListUtils;
import app.util.NetworkUtils;
import app.util.TimeUtils;

import android.text.TextUtils;

import com.melvinex.core.utils.Trace;
import com.lzy.okgo.model.Progress;
import com.zalrevio.component.okserver.download.DownloaderUtil;
import com.zalrevio.module.downloadvoice.VoiceFile;
import com.zalrevio.module.downloadvoice.VoiceFileListener;

import java.io.File;
import java.util.HashSet;
import java.util.List;

/**
 * 语音文件管理类
 */
public class VoiceFileManager {
    private static final String TAG = "VoiceFileManager";
    /**
     * Holds URLs that were started or were found already downloading; entries stay until
     * cancelAllDownloads runs, even after a download finishes.
     */
    private HashSet<String> downloadingUrls = new HashSet<>();
    /**
     * Only one listener is kept; while it is null, successes are not reported to anyone.
     */
    private VoiceFileListener listener;

    public VoiceFileManager() {
    }

    public void setListener(VoiceFileListener listener) {
        this.listener = listener;
    }

    public void downloadVoiceFile(final VoiceFile voiceFile) {
        if (voiceFile != null && voiceFile.isCanDownload()) {
            Trace.info(TAG, "download start，fileUrl：" + voiceFile.getFileUrl());
            // An existing file skips the download; if there is no listener, the method simply
            // returns.
            if (voiceFile.isExists()) {
                if (listener != null) {
                    Trace.info(TAG, "download suspend，file is exists，fileUrl：" + voiceFile.getFileUrl());
                    listener.onSuccess(voiceFile);
                }
                return;
            }
            // Without a network connection the method logs and returns without tracking the URL or
            // telling the listener.
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                Trace.error(TAG, "download suspend，no net connected，fileUrl：" + voiceFile.getFileUrl());
                return;
            }
            // The URL is recorded before the in-progress check, so a download that was already
            // running can still be paused by cancelAllDownloads.
            if (downloadingUrls != null) {
                downloadingUrls.add(voiceFile.getFileUrl());
            }
            if (DownloaderUtil.isDownloading(voiceFile.getFileUrl())) {
                Trace.error(TAG, "download suspend , is downloading，fileUrl：" + voiceFile.getFileUrl());
                return;
            }
            // The save directory must exist before the downloader writes its temporary file there.
            FileUtils2.ensureDirectory(voiceFile.getSavePath());
            DownloaderUtil.downloadWithListener(voiceFile.getFileUrl(),
                    voiceFile.getSavePath(),
                    voiceFile.getTempFileName(), new DownloadCallback(voiceFile.getFileUrl()) {
                        @Override
                        public void onStart(Progress progress) {
                        }

                        @Override
                        public void onProgress(Progress progress) {
                        }

                        @Override
                        public void onError(Progress progress) {
                            Trace.info(TAG, "fileUrl：" + voiceFile.getFileUrl() + " onError");
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            Trace.info(TAG, "fileUrl：" + voiceFile.getFileUrl() + " onFinish");
                            // The final path is the downloaded path with .mp3 appended, for
                            // example voice.tmp becomes voice.tmp.mp3; a failed rename or an MD5
                            // mismatch is only logged.
                            String newTempFilePath = file.getPath();
                            String finalFilePath = newTempFilePath + ".mp3";
                            //下载完成则重命名文件名
                            boolean rename = FileUtils2.renameFile(newTempFilePath, finalFilePath);
                            if (rename) {
                                boolean checkMd5Success = FileUtils2.checkFileMd5(finalFilePath, voiceFile.getFileMd5());
                                if (checkMd5Success) {
                                    if (listener != null) {
                                        listener.onSuccess(voiceFile);
                                    }
                                } else {
                                    Trace.error(TAG, "fileUrl：" + voiceFile.getFileUrl() + " md5 is wrong");
                                }
                            } else {
                                Trace.error(TAG, "fileUrl：" + voiceFile.getFileUrl() + " rename failed");
                            }
                        }

                        @Override
                        public void onRemove(Progress progress) {
                        }

                        @Override
                        public void onBefore(Progress progress) {

                        }
                    });
        } else {
            Trace.error(TAG, "download suspend，voiceFile is null or can't download");
        }
    }

    public void downloadVoiceFiles(List<VoiceFile> voiceFiles) {
        // Each file is started on its own; a null entry that reaches downloadVoiceFile is logged
        // and skipped.
        if (ListUtils.allNotEmpty(voiceFiles)) {
            for (VoiceFile voiceFile : voiceFiles) {
                downloadVoiceFile(voiceFile);
            }
        }
    }

    public void clearTempDir() {
        long lastClearTime = SharedPrefsAccessor.getInstance().getLong("pigg_chat_temp_file_clear_timestamp", 0L);
        // Clears when no timestamp has been saved or the saved one falls on a different day from
        // now, then stores the current time, so repeated calls on the same day clear only once.
        if (lastClearTime == 0 || !TimeUtils.isSameDay(System.currentTimeMillis(), lastClearTime)) {
            Trace.info(TAG, "clearTempDir");
            FileUtils2.clearDirectory(VoiceFile.getTempFileRootPath());
            SharedPrefsAccessor.getInstance().saveLong("pigg_chat_temp_file_clear_timestamp", System.currentTimeMillis());
        } else {
            Trace.info(TAG, "today has clear temp dir,isn't need clear");
        }
    }

    public void cancelAllDownloads() {
        if (downloadingUrls != null && !downloadingUrls.isEmpty()) {
            for (String fileUrl : downloadingUrls) {
                if (!TextUtils.isEmpty(fileUrl)) {
                    Trace.info(TAG, "cancel download,fileUrl：" + fileUrl);
                    DownloaderUtil.pauseDownload(fileUrl);
                }
            }
            // Because the set is emptied after pausing, a second call does nothing until new
            // downloads are started.
            downloadingUrls.clear();
        }

    }
}
