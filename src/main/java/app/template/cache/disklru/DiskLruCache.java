package app.template.cache.disklru;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * The template cache's disk LRU cache, kept on Jake Wharton's DiskLruCache: an entry holds a fixed
 * number of string values under a key.
 */
public final class DiskLruCache implements Closeable {

    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion,
                valueCount, maxSize));
    }

    /** The entry under key, or null when there is none or it is being written. */
    public Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    /** An editor for the entry under key, or null when another edit is in progress. */
    public Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(key, editor);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    @Override
    public void close() throws IOException {
        cache.close();
    }

    /** Closes the cache and deletes everything it stored. */
    public void delete() throws IOException {
        cache.delete();
    }

    public final class Editor {
        private final String key;
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        private Editor(String key, com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.key = key;
            this.editor = editor;
        }

        public void set(int index, String value) throws IOException {
            editor.set(index, value);
        }

        /**
         * Publishes the edit; true when the entry can be read back afterwards (a failed write
         * removes the entry).
         */
        public boolean commit() throws IOException {
            editor.commit();
            com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot == null) {
                return false;
            }
            snapshot.close();
            return true;
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }

    public final class Snapshot implements Closeable {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        private Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public String getString(int index) throws IOException {
            return snapshot.getString(index);
        }

        @Override
        public void close() {
            snapshot.close();
        }
    }
}
