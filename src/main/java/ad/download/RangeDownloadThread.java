/*
 * Downloads one URL from startPos to its end on its own thread. It writes into a local file at the
 * matching offset and reports each chunk to the AdDownloader through addDownloadedBytes. Other
 * threads call cancel and poll the three status getters. finished is set only when the stream ends
 * normally; isFailed is set on connection failure, cancellation or any exception.
 */
package ad.download;

import android.os.SystemClock;

import sdk.net.http.HttpUtils;
import sdk.support.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;

public class RangeDownloadThread extends Thread {

    private final String url;
    private final File file;

    /**
     * Only logged: the Range request is open-ended and reads until the server ends the stream.
     */
    private final long endPos;

    private final AdDownloader listener;

    /**
     * Advanced by each written chunk, so it holds the next file offset to write.
     */
    private long startPos;

    // 是否下载完成
    private volatile boolean finished = false;
    private volatile boolean isCanceled = false;
    // 是否下载失败
    private volatile boolean isFailed = false;

    public RangeDownloadThread(AdDownloader listener, String url, File file, long endPos, long startPos) {
        this.url = url;
        this.file = file;

        this.listener = listener;

        this.endPos = endPos;
        this.startPos = startPos;
    }

    /**
     * Only sets the flag; a running download notices it at the next chunk, after the current read
     * returns.
     */
    public void cancel() {
        isCanceled = true;
    }

    /**
     * Shares its lock with the write loop, so a caller waits until any chunk in progress is
     * written and counted.
     */
    public synchronized boolean isFailed() {
        return isFailed;
    }

    public boolean isFinished() {
        return finished;
    }

    public synchronized boolean isCancelled() {
        return isCanceled;
    }


    @Override
    public void run() {
        int length ;
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        byte[] buffer = new byte[1024 * 1024];

        long startTime;
        isFailed = false;
        HttpURLConnection conn = null;

        try {
            HashMap<String, String> header = new HashMap<>(1);
            // Requests bytes from startPos onward, for example bytes=4096- for a startPos of 4096;
            // the 5000 is passed as the timeout.
            header.put("Range", "bytes=" + startPos + "-");

            startTime = SystemClock.elapsedRealtime();
            conn = HttpUtils.openConnectionWithTimeout(url, "GET", 5000, header);
            if (conn != null && !isCanceled) {
                inputStream = conn.getInputStream();
            } else {
                Logger.logObjects("ssp_downloader", listener.adId,
                        "network fail or isInterrupt.");
                isFailed = true;
                return;
            }

            // Mode rwd writes each change to the file's content through to storage before write
            // returns.
            randomAccessFile = new RandomAccessFile(file, "rwd");

            Logger.logObjects("ssp_downloader", listener.adId,
                    " cost:", (SystemClock.elapsedRealtime() - startTime),
                    ", responseCode = ",
                    conn.getResponseCode(), ", startPos = ", startPos, ", endPos = ", endPos,
                    ", Content-Range = ", conn.getHeaderField("Content-Range"),
                    ", Content-Length = ", conn.getContentLength(),
                    ", local file size = ", randomAccessFile.length());

            if (startPos > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The server ignored Range and sends the whole file, so it is written from 0.
                listener.addDownloadedBytes(-startPos);
                // For example, with 4096 bytes already on disk, a 200 response subtracts 4096 from
                // the progress total and the whole body is rewritten from offset 0.
                startPos = 0;
            }

            randomAccessFile.seek(startPos);

            // Reads up to 1 MiB per call, and a shorter read writes only its own length.
            while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                // 在锁内检查取消状态并写入数据
                synchronized (this) {
                    if (isCanceled) {
                        isFailed = true;
                        return;
                    }

                    randomAccessFile.write(buffer, 0, length);
                    startPos += length;
                    listener.addDownloadedBytes(length);
                }
            }

            finished = true;
        } catch (Exception e) {
            isFailed = true;
            Logger.logError("ssp_downloader", listener.adId, e);
        } finally {
            // Each resource is closed on every exit path, early returns included; close errors are
            // only logged.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    Logger.logError("ssp_sdk", "ssp_downloader", e);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.logError("ssp_sdk", "ssp_downloader", e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
