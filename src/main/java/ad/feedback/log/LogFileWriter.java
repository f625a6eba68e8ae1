/*
 * Writes log text into two files in turn, so disk use stays at about two size limits. The
 * constructor picks the smaller existing file to continue in. writeLog appends until the running
 * count passes the limit, then switches to the other file and truncates it. getLogFiles returns
 * whichever of the two files hold content. If no storage directory can be obtained or created,
 * both files stay null: writes are dropped and getLogFiles returns an empty list.
 */
package ad.feedback.log;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;

public class LogFileWriter {

    /**
     * Here 1024 * 2000 = 2,048,000. It is compared against the summed String.length() of the
     * records written to the active file.
     */
    private static final long LOG_FILE_MAX_BYTE = 1024 * 2000;

    /**
     * Index 0 selects primaryLogFile and index 1 selects secondaryLogFile.
     */
    private long bytesWritten = 0;
    private int activeFileIndex = 0;
    private File primaryLogFile;
    private File secondaryLogFile;

    public static class InstanceHolder {
        private static final LogFileWriter sInstance = new LogFileWriter();

        public static LogFileWriter getInstance() {
            return sInstance;
        }
    }

    @NonNull
    public List<File> getLogFiles() {
        List<File> files = new ArrayList<>(2);
        if (primaryLogFile != null && primaryLogFile.exists() && primaryLogFile.length() > 0) {
            files.add(primaryLogFile);
        }
        if (secondaryLogFile != null && secondaryLogFile.exists() && secondaryLogFile.length() > 0) {
            files.add(secondaryLogFile);
        }
        return files;
    }

    public void writeLog(String log) {
        // Once the active file exceeds the limit, switch to the other file and overwrite it
        boolean append = true;
        // Example: with bytesWritten at 2,048,100 and an 80-character record, the index flips from
        // 0 to 1, the count restarts at 80, and the secondary file is opened with append=false,
        // which truncates it.
        if (bytesWritten > LOG_FILE_MAX_BYTE) {
            append = false;
            activeFileIndex ^= 1;
            bytesWritten = log.length();
        } else {
            bytesWritten += log.length();
        }

        File activeFile = activeFileIndex == 1 ? secondaryLogFile : primaryLogFile;
        // The counter has already been updated when this check runs, even if the write is then
        // skipped.
        if (activeFile == null || TextUtils.isEmpty(log)) {
            return;
        }
        // The try-with-resources branch requires KITKAT or later. Older versions close both
        // writers by hand in finally, and close failures are only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(activeFile, append))) {
                writer.write(log);
                writer.flush();
            } catch (Exception e) {
                Logger.logError("", "ssp_log_file", e);
            }
        } else {
            BufferedWriter writer = null;
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(activeFile, append);
                writer = new BufferedWriter(fileWriter);
                writer.write(log);
                writer.flush();
            } catch (Exception e) {
                Logger.logError("", "ssp_log_file", e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        Logger.logError("", "ssp_log_file", e);
                    }
                }
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                        Logger.logError("", "ssp_log_file", e);
                    }
                }
            }
        }
    }

    private LogFileWriter() {
        File dir = WebViewUtils.getStorageDir(AppLifecycle.getContext());
        if (dir == null) {
            return;
        }
        if (dir.exists() || dir.mkdirs()) {
            primaryLogFile = new File(dir, "cupid_ssp_ad_1.log");
            secondaryLogFile = new File(dir, "cupid_ssp_ad_2.log");
            // Continue with the smaller of the two files
            bytesWritten = primaryLogFile.length();
            long secondaryLength = secondaryLogFile.length();
            if (secondaryLength < bytesWritten) {
                bytesWritten = secondaryLength;
                activeFileIndex = 1;
            }
        }
    }
}
