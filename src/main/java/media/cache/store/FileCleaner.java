package media.cache.store;

import java.io.Closeable;
import java.io.File;

/**
 * File removal for the creative cache.
 */
public final class FileCleaner {

    private FileCleaner() {
    }

    /**
     * Deletes a file, or a directory with all it holds.
     *
     * @return whether it is gone
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = listFiles(file);
        for (File child : children) {
            delete(child);
        }
        return file.delete();
    }

    /**
     * The directory's entries; empty for a file or an unreadable directory.
     */
    public static File[] listFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new File[0] : files;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing left to release
            }
        }
    }
}
