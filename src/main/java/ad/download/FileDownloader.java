/*
 * Downloads a URL into a file in the target's directory, resuming a partial temporary file with an
 * HTTP Range request and retrying up to the target's retry limit. The md5 of the URL names the
 * temporary file (md5 + ".cdf") and keys a static map of weakly held callbacks. Concurrent calls
 * for one URL therefore share one transfer: the first caller downloads, and later callers only
 * register and return. After the attempts end, each still-reachable callback gets onSuccess or
 * onFailure and the key is removed. downloadInBackground checks the name and directory, then runs
 * the same flow on the IO scheduler.
 */
package ad.download;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.core.download.DownloadCallback;
import com.norvabex.sspsdk.component.webview.WebViewUtils;

import executor.scheduler.Schedulers2;
import sdk.net.http.HttpUtils;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File downloader. Resumes partial downloads and notifies every callback waiting for the same URL.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FileDownloader {
    /**
     * Maps a URL's md5 to the callbacks waiting on its download; it is read and changed only under
     * the FileDownloader class lock. A present key means a download is in flight. Weak references
     * let a waiting caller be collected, and a collected caller is then skipped.
     */
    private static Map<String, List<WeakReference<DownloadCallback>>> callbacks = new HashMap<>();

    public static void download(DownloadTarget file, DownloadCallback callback) {
        String url = file.getName();
        String md5 = CommonUtils.md52(url);

        String fileName = file.getFileName();
        if (fileName == null) {
            String ext = "";
            if (!WebViewUtils.isEmpty(url)) {
                int pos = url.indexOf('?');
                String path = pos > 0 ? url.substring(0, pos) : url;
                pos = path.lastIndexOf('.');
                ext = pos > 0 && pos > path.lastIndexOf('/') ? path.substring(pos) : "";
            }
            fileName = md5 + ext;
            file.setFileName(fileName);
        }

        File localFile = new File(file.getDir(), file.getFileName());
        String exceptionInfo = ", file name: " + file.getFileName();
        // An existing target file counts as already downloaded: its length becomes the size and
        // only this caller is notified, without touching the callback map.
        if (!localFile.exists()) {
            synchronized (FileDownloader.class) {
                // A present key means another thread is downloading this URL. A null list is
                // replaced with a new one so that this caller is still registered.
                if (callbacks.containsKey(md5)) {
                    List<WeakReference<DownloadCallback>> list =
                            callbacks.get(md5);
                    if (list != null) {
                        list.add(new WeakReference<>(callback));
                    } else {
                        list = new ArrayList<>();
                        list.add(new WeakReference<>(callback));
                        callbacks.put(md5, list);
                    }
                    // A download of this URL is already running and will notify this caller.
                    return;
                } else {
                    List<WeakReference<DownloadCallback>> list =
                            new ArrayList<>();
                    list.add(new WeakReference<>(callback));
                    callbacks.put(md5, list);
                }
            }
            // -1 means failure, and any result other than 200 or 206 is reported as failure. If
            // getMaxRetries is zero or less, no attempt runs and the callbacks get onFailure. Each
            // retry calls downloadChunk, which resumes from whatever the earlier attempt left in
            // the temporary file.
            int result = -1;
            for (int i = 0; i < file.getMaxRetries(); i++) {
                try {
                    result = downloadChunk(file, url, md5);
                    if (result == HttpURLConnection.HTTP_OK
                            || result == HttpURLConnection.HTTP_PARTIAL) {
                        // The completed temporary file becomes the target file
                        File chunkFile = new File(file.getDir(), md5 + ".cdf");
                        if (chunkFile.exists()) {
                            // The temporary file is renamed only after a 200 or 206. On other
                            // results it stays on disk, so a later retry or call resumes from it.
                            chunkFile.renameTo(localFile);
                            chunkFile.toString();
                        }
                        break;
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_file_download", "downloadFile: ", e);
                    result = -1;
                }
            }
            // Notifies all callbacks, including those registered while the transfer ran. It then
            // removes the key so the next call starts a new download. Doing this under the lock
            // means no caller can register between the read and the removal and then be missed.
            synchronized (FileDownloader.class) {
                List<WeakReference<DownloadCallback>> cbs =
                        callbacks.get(md5);
                if (cbs != null) {
                    if (result == HttpURLConnection.HTTP_OK || result == HttpURLConnection.HTTP_PARTIAL) {
                        for (WeakReference<DownloadCallback> cb : cbs) {
                            DownloadCallback c = cb.get();
                            if (c != null) {
                                c.onSuccess(file);
                            }
                        }
                    } else {
                        for (WeakReference<DownloadCallback> cb : cbs) {
                            DownloadCallback c = cb.get();
                            if (c != null) {
                                c.onFailure(file);
                            }
                        }
                    }
                    callbacks.remove(md5);
                }
            }
        } else {
            file.setSize(localFile.length());
            callback.onSuccess(file);
        }
    }

    /**
     * Makes one GET attempt that asks for bytes from the current temporary-file length onward,
     * writes the body into that file, and stores the resulting size on the target. Returns the
     * HTTP status, or -1 when there is no connection or an exception occurs.
     */
    private static int downloadChunk(
            DownloadTarget file, String url, String md5) {
        long downloadedSize = -1;
        int result = -1;
        InputStream is = null;
        RandomAccessFile raf = null;
        HttpURLConnection conn = null;
        try {
            long downloadBytes = 0;
            File tmpFile = new File(file.getDir(), md5 + ".cdf");
            if (tmpFile.exists()) {
                tmpFile.toString();
                if (tmpFile.length() >= 0) {
                    downloadBytes = tmpFile.length();
                }
            }

            Map<String, String> header = new HashMap<>(1);
            // A missing or empty temporary file gives "bytes=0-", the whole file. A file already
            // holding 4096 bytes gives "bytes=4096-".
            header.put("Range", "bytes=" + downloadBytes + "-");

            conn = HttpUtils.openConnectionWithTimeout(url, "GET", 5000, header);
            if (conn == null) {
                file.setSize(downloadBytes);
                return -1;
            }
            int resCode = conn.getResponseCode();
            if (resCode == HttpURLConnection.HTTP_OK || resCode == HttpURLConnection.HTTP_PARTIAL) {
                byte[] buff = new byte[1024 * 1024];
                int rc = 0;
                // In "rwd" mode, every write to the file content is written synchronously to
                // storage.
                raf = new RandomAccessFile(tmpFile, "rwd");

                // A 206 means the range was honoured, so writing continues at the old end. A 200
                // means the whole body is sent again, so writing restarts at offset 0.
                if (resCode == HttpURLConnection.HTTP_PARTIAL) {
                    raf.seek(downloadBytes);
                    downloadedSize = downloadBytes;
                } else {
                    raf.seek(0);
                    downloadedSize = 0;
                }
                is = conn.getInputStream();
                while ((rc = is.read(buff)) != -1) {
                    raf.write(buff, 0, rc);
                    downloadedSize += rc;
                }
            }
            // Other status codes are returned unchanged with nothing written. If an exception
            // occurs before this line, result stays -1 even though some bytes may already be
            // saved.
            result = resCode;
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "ssp_file_download", e);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {
                    Logger.logError("ssp_sdk", "ssp_file_download", e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.logError("ssp_sdk", "ssp_file_download", e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        // After a full 200 or 206 body this is the file length. It stays -1 when no 200 or 206
        // body was started, and after an exception during the read it is the partial count.
        file.setSize(downloadedSize);
        return result;
    }

    /**
     * Returns without calling any callback when the URL is empty or no directory is set. Otherwise
     * download runs on the IO scheduler, and the callbacks fire on that thread.
     */
    public static void downloadInBackground(@NonNull final DownloadTarget file, final DownloadCallback callback) {
        if (WebViewUtils.isEmpty(file.getName()) || file.getDir() == null) {
            return;
        }
        Schedulers2.getIoScheduler()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        download(file, callback);
                    }
                });
    }
}
