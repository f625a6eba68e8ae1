/*
 * Loads Lottie compositions by URL and keeps each one loaded in a static in-memory map keyed by
 * URL. It prefers a file already in the app's "lottie_network_cache" directory and looks for the
 * JSON name before the zip name. The map entry is reused only while that file still exists.
 * Without a file it falls back to Lottie's own URL loader. Every successful load is stored and
 * passed to the callback, and every failure passes null.
 */
package app.startup.lottie;

import app.base.BaseApplication;
import app.util.StringUtils;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipInputStream;

public class LottieNetworkCache {

    /**
     * A plain HashMap with no locking, written from Lottie result listeners; nothing in this class
     * removes entries.
     */
    private static Map<String, LottieComposition> compositions = new HashMap<>();

    /**
     * Returns the live map itself, raw-typed, so callers can read or change the shared cache.
     */
    public static Map getCompositions() {
        return compositions;
    }

    @SuppressLint("RestrictedApi")
    public static String buildCacheFileName(String url, FileExtension extension, boolean newFile) {
        url = url.replaceAll("\\W+", "");
        // newFile selects the final extension; otherwise the temporary one is used.
        return "lottie_cache_" + url + (newFile ? extension.extension : extension.tempExtension());
    }


    @Nullable
    public static File findCachedFile(String url) {
        // JSON is checked first, so if both files exist for a URL the JSON one is returned.
        File file = new File(getNetworkCacheDir(), buildCacheFileName(url, FileExtension.JSON, true));
        if (file.exists()) {
            return file;
        }
        file = new File(getNetworkCacheDir(), buildCacheFileName(url, FileExtension.ZIP, true));
        if (file.exists()) {
            return file;
        }
        return null;
    }

    @SuppressLint("RestrictedApi")
    public static void fetchComposition(final String url,
                                        final com.airbnb.lottie.LottieListener<LottieComposition> callback) throws FileNotFoundException {
        // An empty URL or an old SDK answers the callback with null at once, before any lookup.
        if (!StringUtils.hasText(url)
                || !isSupported()
        ) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        File cachedFile = findCachedFile(url);
        // The memory copy counts only while its file exists, so deleting the file forces a reload.
        if (compositions.containsKey(url) && cachedFile != null && cachedFile.exists()) {
            if (callback != null) {
                callback.onResult(compositions.get(url));
            }
            return;
        }
        // The parser is chosen by the file's suffix. FileNotFoundException escapes if the file
        // disappears between the exists check and opening it.
        if (cachedFile != null && cachedFile.exists()) {
            (cachedFile.getName().endsWith(FileExtension.JSON.extension)
                    ? LottieCompositionFactory.fromJsonInputStream(new FileInputStream(cachedFile), url)
                    : LottieCompositionFactory.fromZipStream(new ZipInputStream(new FileInputStream(cachedFile)), url))
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                            if (composition != null) {
                                getCompositions().put(url, composition);
                            }
                            if (callback != null) {
                                callback.onResult(composition);
                            }
                        }
                    }).addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            });
        } else {
            // With no file on disk the composition is fetched through Lottie's URL loader, with
            // the same storing and null-on-failure handling.
            LottieCompositionFactory.fromUrl(BaseApplication.getApplication(), url)
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                            if (composition != null) {
                                getCompositions().put(url, composition);
                            }
                            if (callback != null) {
                                callback.onResult(composition);
                            }
                        }
                    }).addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            });
        }
    }

    public static boolean isSupported() {
        // Jelly Bean is API level 16.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Runs on every lookup. A plain file at the directory path is deleted first so that mkdirs can
     * create the directory there.
     */
    private static File getNetworkCacheDir() {
        File cacheDir = new File(BaseApplication.getApplication().getCacheDir(), "lottie_network_cache");
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }
}
