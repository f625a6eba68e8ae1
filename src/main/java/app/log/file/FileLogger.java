/*
 * Appends timestamped text lines to one file in a given directory, and deletes that file before a
 * write once it has grown past 2 MiB. Instances come only from create, which stores the directory
 * and file name. Each append call creates the directory if needed, may drop the old file, then
 * opens, writes and closes its own appending Okio sink.
 */
package app.log.file;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okio.BufferedSink;
import okio.Okio;

public class FileLogger {
    /**
     * 2097152 bytes is 2 × 1024 × 1024, i.e. 2 MiB, compared against File.length(), which is also
     * in bytes.
     */
    private static final long MAX_FILE_SIZE = 2097152L;
    private static final String FILE_SUFFIX = ".dat";
    private final String directory;
    private final String fileName;

    private FileLogger(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    private void ensureDirectory() {
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private void trimOversized() {
        File file = new File(directory, fileName);
        // The check runs before the write, so the file can end slightly over the limit. For
        // example, a file at 2,097,000 bytes is kept and the next line is appended to it.
        if (file.length() > MAX_FILE_SIZE) {
            file.delete();
        }
    }

    public static FileLogger create(String directory, String fileName) {
        return new FileLogger(directory, fileName);
    }

    private static String currentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public boolean deleteFile() {
        File file = new File(directory, fileName);
        // True when the file was absent or was removed; false only when an existing file could not
        // be deleted.
        return !file.exists() || file.delete();
    }

    public void append(String content) {
        if (content == null) return;
        BufferedSink sink = null;
        try {
            ensureDirectory();
            // Trimming is skipped when the content alone is at least 2 MiB, so such content is
            // appended to the existing file.
            if (content.getBytes().length < MAX_FILE_SIZE) {
                trimOversized();
            }
            File targetFile = new File(directory, fileName);
            sink = Okio.buffer(Okio.appendingSink(targetFile));
            // Each record has the form " | yyyy-MM-dd HH:mm:ss | content | " followed by a
            // newline.
            sink.writeUtf8(" | ").writeUtf8(currentTimestamp()).writeUtf8(" | ")
                    .writeUtf8(content).writeUtf8(" | ").writeUtf8("\n");
        } catch (Exception e) {
            // Exceptions from creating the directory, opening the file or writing are printed
            // here, not passed to the caller.
            e.printStackTrace();
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
