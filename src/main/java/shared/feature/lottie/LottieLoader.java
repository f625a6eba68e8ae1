package shared.feature.lottie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.AppContext;
import app.util.DigestUtils;
import app.util.ThreadUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.melvinex.core.utils.Trace;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads Lottie animations from a URL. The file (a JSON animation, or a zip holding the JSON and
 * its images) is downloaded once into the cache folder "lottie", named after the URL's MD5, and
 * read from there afterwards.
 */
public class LottieLoader {

    private static final String TAG = "LottieLoader";
    private static final String CACHE_DIR = "lottie";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile OkHttpClient client;

    private LottieLoader() {
    }

    private static OkHttpClient getClient() {
        if (client == null) {
            synchronized (LottieLoader.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * The cached file of the URL, or null when there is none yet.
     */
    public static File findCachedFile(String url) {
        File file = cacheFileOf(url);
        return file != null && file.exists() && file.length() > 0 ? file : null;
    }

    private static File cacheFileOf(String url) {
        Context context = AppContext.getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        return new File(dir, DigestUtils.md5(url));
    }

    /**
     * Loads the animation in the background (downloading it when not cached) and gives the
     * listener the composition, or null when it cannot be loaded, on the main thread.
     */
    public static void fetchComposition(final String url, final LottieListener<LottieComposition> listener) {
        if (TextUtils.isEmpty(url)) {
            deliver(listener, null);
            return;
        }
        ThreadUtils.execute(() -> {
            LottieComposition composition = null;
            try {
                File file = findCachedFile(url);
                if (file == null) {
                    file = download(url);
                }
                if (file != null) {
                    composition = parse(url, file);
                    if (composition == null) {
                        // A damaged file is dropped so the next load downloads it again.
                        file.delete();
                    }
                }
            } catch (Exception e) {
                Trace.w(TAG, "load failed: " + url + ", " + e.getMessage());
            }
            deliver(listener, composition);
        });
    }

    private static void deliver(final LottieListener<LottieComposition> listener, final LottieComposition composition) {
        if (listener == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onResult(composition);
        } else {
            MAIN.post(() -> listener.onResult(composition));
        }
    }

    private static File download(String url) throws IOException {
        File target = cacheFileOf(url);
        if (target == null) {
            return null;
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File temp = new File(target.getAbsolutePath() + ".tmp");
        Request request = new Request.Builder().url(url).build();
        try (Response response = getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            return null;
        }
        return target;
    }

    private static LottieComposition parse(String url, File file) throws IOException {
        LottieResult<LottieComposition> result;
        if (isZip(file)) {
            try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                result = LottieCompositionFactory.fromZipStreamSync(zip, url);
            }
        } else {
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                result = LottieCompositionFactory.fromJsonInputStreamSync(in, url);
            }
        }
        return result == null ? null : result.getValue();
    }

    static boolean isZip(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return in.read() == 'P' && in.read() == 'K';
        } catch (IOException e) {
            return false;
        }
    }
}
