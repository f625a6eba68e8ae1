/*
 * Serves resources from entries of a zip archive and prefixes each requested path with an inner
 * directory. A static map keyed by zip path holds one loader per archive. getInstance creates or
 * reuses a loader and reopens its archive if needed, while closeLoader and closeAll close archives
 * and drop them from the map. If the archive fails to open, zipFile stays null, openEntry returns
 * null and exists returns false.
 */
package app.resource.loader;

import android.text.TextUtils;

import com.melvinex.core.utils.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceLoader extends ResourceLoader {
    private static final String TAG2 = "ZipResourceLoader";

    private static HashMap<String, ZipResourceLoader> loaderCache = new HashMap<String, ZipResourceLoader>();

    /**
     * Returns the cached ZipResourceLoader for the zip path, creating it if needed.
     */
    public static synchronized ZipResourceLoader getInstance(String zipPath) throws RuntimeException{
        // A null or empty path throws before the cache is touched.
        if (TextUtils.isEmpty(zipPath)) {
            throw new RuntimeException();
        }
        ZipResourceLoader loader = loaderCache.get(zipPath);
        if (loader == null) {
            loader = new ZipResourceLoader(zipPath);
            loaderCache.put(zipPath, loader);
        }
        
        // A loader whose archive is closed or never opened gets another attempt. On failure the
        // trace is printed and the loader is still returned with a null zipFile.
        if (loader.zipFile == null) {
            try {
                loader.zipFile = new ZipFile(loader.zipPath);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return loader;
    }

    public static synchronized void closeAll() {
        for (Map.Entry<String, ZipResourceLoader> entry : loaderCache.entrySet()) {
            entry.getValue().closeZipFile();
        }
        Trace.d(TAG2, "closeAll");
        // Clearing the map means later getInstance calls build new loaders.
        loaderCache.clear();
    }

    public static synchronized void closeLoader(String zipPath) {
        ZipResourceLoader loader = loaderCache.get(zipPath);
        if (loader != null) {
            loader.closeZipFile();
        }
        // Once removed, the next getInstance call builds a new loader rather than reopening this
        // one.
        loaderCache.remove(zipPath);
    }


    private String zipPath;
    private ZipFile zipFile;
    private String innerPath;

    public ZipResourceLoader(String zipPath) {
        this(zipPath, null, null);
    }

    public ZipResourceLoader(String zipPath, String innerPath) {
        this(zipPath, innerPath, null);
    }

    /**
     * @param customManifestName
     *            custom manifest file name, or null for the default one
     */
    public ZipResourceLoader(String zipPath, String innerPath, String customManifestName) {
        if (TextUtils.isEmpty(zipPath)) {
            throw new IllegalArgumentException("empty zip path");
        }

        this.zipPath = zipPath;
        // A null inner path becomes an empty string. A non-empty one is prepended as it is, with
        // no separator added.
        this.innerPath = (innerPath == null) ? "" : innerPath;
        if (customManifestName != null) {
            this.manifestName = customManifestName;
        }

        // An open failure is logged rather than thrown, which leaves zipFile null.
        try {
            zipFile = new ZipFile(this.zipPath);

        } catch (IOException ex) {
        	ex.printStackTrace();
        	
        	Trace.error(TAG2, "fail to init zip file: " + this.zipPath);
        }
    }


    @Override
    public InputStream openEntry(String path, long[] length) {
        if (zipFile != null && path != null) {
            try {
                ZipEntry entry = zipFile.getEntry(innerPath + path);
                if (entry != null) {
                    if (length != null) {
                        // ZipEntry.getSize reports -1 when the size is unknown.
                        length[0] = entry.getSize();
                    }

                    // The stream reads from zipFile, so it stops working once closeZipFile runs.
                    return zipFile.getInputStream(entry);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean exists(String path) {
        return (zipFile != null && path != null && zipFile.getEntry(innerPath + path) != null);
    }

    public void closeZipFile() {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e) {
            }
            // Nulling the field makes repeat closes no-ops and lets getInstance reopen the
            // archive; close errors are ignored.
            zipFile = null;
        }
    }

    public void finalize() throws Throwable {
        // Closes the archive if it is still open when the loader is collected.
        closeZipFile();

        super.finalize();
    }

    @Override
    public String toString() {
        // The zip path stands for the loader in logs and string output.
        return zipPath;
    }
}
