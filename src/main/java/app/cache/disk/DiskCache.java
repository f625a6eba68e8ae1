/*
 * Wraps one DiskLruCache, held in a static field, that stores web resources under string keys with
 * four values per entry: md5 at index 0, body bytes at 1, mime type at 2 and encoding at 3. init
 * or initDiskCache must open the cache before saveWebSource, getWebSource or containsWebSource do
 * anything. Until then, or after flush closes it, they return false or null. Bodies read back are
 * wrapped in MarkedInputStream so they can be reset and read again.
 */
package app.cache.disk;

import com.jakewharton.disklrucache.DiskLruCache;

import lornenor.util.AppUtils;
import lornenor.util.Logger;
import lornenor.webkit.internal.core.WebSource;
import lornenor.webkit.internal.core.config.ConfigManager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskCache {
    private static final String TAG = "diskCache";
    public static volatile DiskCache instance;

    /**
     * Shared by every instance. It is null until initDiskCache opens it and is assigned only
     * there, so once closed it stays closed.
     */
    public static volatile DiskLruCache diskLruCache;

    /**
     * Builds <filesDir>/<name>; for example, "fast_h5" gives <filesDir>/fast_h5. It returns null
     * if getFilesDir returns null.
     */
    public static File getCacheFile(Context context, String name) {
        File file = null;

        file = context.getFilesDir();
        if (file != null) {
            file = new File(file.getAbsolutePath() + File.separator + name);
        }

        return file;
    }

    public static void init(Context context) throws IOException {
        if (context == null) {
            Logger.infoWithTag(TAG, "DiskCache init context is null");
            return;
        }
        initDiskCache(context, getCacheFile(context, "fast_h5"));

    }

    public static void initDiskCache(Context context, File cacheDir) throws IOException {
        if (context == null) {
            Logger.infoWithTag(TAG, "DiskCache init context is null");
            return;
        }
        if (cacheDir != null) {
            Logger.infoWithTag(TAG, "DiskCache cacheDir:" + cacheDir.getAbsolutePath());
            if (diskLruCache == null) {
                // Opens only on the first call, and later calls keep the existing cache even with
                // another directory. The app version code is passed as the cache version, so
                // DiskLruCache discards old entries after an app update. The size limit comes from
                // ConfigManager.
                diskLruCache = DiskLruCache.open(cacheDir, AppUtils.getVersionCode(context), 4, ConfigManager.getInstance().getCacheSizeLimit());
            }
        }
    }

    /**
     * Double-checked locking; volatile on instance keeps other threads from seeing a half-built
     * object.
     */
    public static DiskCache getInstance() {
        if (instance == null) {
            synchronized (DiskCache.class) {
                if (instance == null) {
                    instance = new DiskCache();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the cache rather than only flushing its journal; afterwards isClosed() is true, and
     * every read or write here returns early.
     */
    public void flush() {

        try {
            if (diskLruCache != null) {
                diskLruCache.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // When closeInput is true the input stream is reset after copying and left open for reuse.
    public boolean saveWebSource(String key, WebSource webSource, boolean closeInput) {
        if (TextUtils.isEmpty(key) || webSource == null || TextUtils.isEmpty(webSource.getMd5()) || webSource.getInputStream() == null) {
            Logger.infoWithTag(TAG, "saveWebSourceToDisk key or webSource may be null");
            return false;
        }

        if (diskLruCache == null || diskLruCache.isClosed()) {
            Logger.infoWithTag(TAG, "saveWebSourceToDisk sDiskLruCache is isClosed");
            return false;
        }
        DiskLruCache.Editor editor = null;
        String resourceMd5;
        InputStream from = null;
        OutputStream os = null;
        try {
            resourceMd5 = webSource.getMd5();
            Logger.infoWithTag(TAG, "md5:" + resourceMd5);
            // edit returns null while another edit of the same key is still open, which ends the
            // save with false.
            editor = DiskCache.diskLruCache.edit(key);
            if (editor == null || TextUtils.isEmpty(resourceMd5)) {
                Logger.infoWithTag(TAG, "saveWebSourceToDisk editor or resourceMd5 may be null");
                return false;
            }
            // A null mime type or encoding is stored as an empty string, because every value of a
            // new entry must be written before commit.
            editor.set(0, resourceMd5);
            if (webSource.getMimeType() != null) {
                editor.set(2, webSource.getMimeType());
            } else {
                editor.set(2, "");
            }

            if (webSource.getEncoding() != null) {
                editor.set(3, webSource.getEncoding());
            } else {
                editor.set(3, "");
            }

            from = webSource.getInputStream();

            os = editor.newOutputStream(1);
            // Rewinds to the stream's mark so the whole body is copied even if part of it was
            // already read; a stream without mark support throws here, and the catch block aborts
            // the edit.
            from.reset();
            byte[] buffer = new byte[4096];
            int count = -1;
            // Copies in 4096-byte chunks; a 10,000-byte body takes reads of 4096, 4096 and 1808
            // bytes, then read returns -1.
            while ((count = from.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }

            if (closeInput) {
                from.reset();
            }

            os.flush();

            // DiskLruCache's commit throws on failure (handled below), so reaching the next line
            // means the entry was written.
            editor.commit();
            boolean commit = true;
            Logger.infoWithTag(TAG, "saveWebSourceToDisk " + commit + " md5 =" + key);
            return commit;
        } catch (Exception e) {
            e.printStackTrace();
            // abort discards the partial write, so the key keeps its previous entry, if it had
            // one.
            if (editor != null) {
                try {
                    editor.abort();
                    Logger.infoWithTag(TAG, "saveWebSourceToDisk has exception editor abort md5=" + key);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Logger.infoWithTag(TAG, "saveWebSourceToDisk editor abort has exception");
                }

            }

        } finally {
            // Runs on every exit, including the early false return: it flushes the journal, closes
            // the input only when the caller did not ask to keep it, and closes the output.
            try {
                diskLruCache.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (from != null && !closeInput) {
                try {
                    from.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public boolean containsWebSource(String key) {
        if (TextUtils.isEmpty(key)) {
            Logger.infoWithTag(TAG, "getWebSourceFromDisk key is null or empty");
            return false;
        }
        if (diskLruCache == null || diskLruCache.isClosed()) {
            Logger.infoWithTag(TAG, "getWebSourceFromDisk sDiskLruCache is isClosed");
            return false;
        }
        try {
            // A snapshot holds open streams for all four values, so it is closed at once; only its
            // existence matters here.
            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);

            if (snapshot != null) {
                snapshot.close();
                return true;
            }

        } catch (IOException e) {
            e.printStackTrace();
            Logger.infoWithTag(TAG, "getWebSourceFromDisk has exception");
        }
        return false;
    }

    public WebSource getWebSource(String key) {
        if (TextUtils.isEmpty(key)) {
            Logger.infoWithTag(TAG, "getWebSourceFromDisk key is null or empty");
            return null;
        }
        if (diskLruCache == null || diskLruCache.isClosed()) {
            Logger.infoWithTag(TAG, "getWebSourceFromDisk sDiskLruCache is isClosed");
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);

            if (snapshot != null) {
                WebSource webSource = new WebSource();
                webSource.setMd5(snapshot.getString(0));
                webSource.setMimeType(snapshot.getString(2));
                webSource.setEncoding(snapshot.getString(3));
                Logger.infoWithTag(TAG, "cache read md5:" + webSource.getMd5());
                // The snapshot is left open because its body stream is handed to the caller, who
                // then owns closing it.
                InputStream is = snapshot.getInputStream(1);
                // The wrapper marks the start so readers can reset and re-read up to 4 MB, which
                // saveWebSource needs when this WebSource is saved again.
                webSource.setInputStream(new MarkedInputStream(is, key));
                Logger.infoWithTag(TAG, "getWebSourceFromDisk has:" + webSource);
                return webSource;
            }

        } catch (IOException e) {
            e.printStackTrace();
            Logger.infoWithTag(TAG, "getWebSourceFromDisk has exception");
        }
        return null;
    }
}
