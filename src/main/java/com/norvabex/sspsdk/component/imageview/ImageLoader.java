package com.norvabex.sspsdk.component.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import executor.scheduler.Schedulers2;
import imageload.BitmapLoadTask;
import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;

/**
 * Loads the SDK's ad images: from memory, then from its disk cache, then from the network (the
 * file then cached on disk), each bitmap scaled down to about the size asked for.
 */
public final class ImageLoader {

    private static final String TAG = "ssp_image";
    private static volatile ImageLoader instance;

    private final LruCache<String, Bitmap> memory;
    private final File diskDir;

    /**
     * Receives a loaded bitmap, or null when it could not be loaded.
     */
    public interface Callback {

        void onBitmapLoaded(Bitmap bitmap);
    }

    private ImageLoader(Context context) {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 16);
        memory = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
        File dir = context == null ? null : new File(context.getCacheDir(), "ssp_images");
        diskDir = dir != null && (dir.isDirectory() || dir.mkdirs()) ? dir : null;
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(AppLifecycle.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Loads the image of url on the IO scheduler; the callback runs there too.
     */
    public void load(String url, Callback callback, int width, int height) {
        Schedulers2.getIoScheduler().execute(new BitmapLoadTask(this, url, callback, width, height));
    }

    public Bitmap getFromMemory(String key) {
        return memory.get(key);
    }

    public Bitmap getFromDisk(String key, int width, int height) {
        if (diskDir == null) {
            return null;
        }
        File file = new File(diskDir, key);
        if (!file.isFile()) {
            return null;
        }
        Bitmap bitmap = decode(readFile(file), width, height);
        if (bitmap != null) {
            memory.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Fetches the image, keeps its bytes on disk under key and the bitmap in memory.
     */
    public static Bitmap loadFromNetwork(ImageLoader loader, String key, String url, int width, int height) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            byte[] bytes;
            try (InputStream in = connection.getInputStream()) {
                bytes = readAll(in);
            }
            Bitmap bitmap = decode(bytes, width, height);
            if (bitmap == null) {
                return null;
            }
            if (loader.diskDir != null) {
                File file = new File(loader.diskDir, key);
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                } catch (Exception e) {
                    Logger.logError(TAG, "cache " + url, e);
                    file.delete();
                }
            }
            loader.memory.put(key, bitmap);
            return bitmap;
        } catch (Exception e) {
            Logger.logError(TAG, "load " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Bitmap decode(byte[] bytes, int width, int height) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static byte[] readFile(File file) {
        try (InputStream in = new java.io.FileInputStream(file)) {
            return readAll(in);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
