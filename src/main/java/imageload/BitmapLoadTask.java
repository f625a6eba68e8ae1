package imageload;

import android.graphics.Bitmap;

import com.norvabex.sspsdk.component.imageview.ImageLoader;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import sdk.support.util.CommonUtils;

/**
 * Looks the bitmap up by the key derived from the URL, falls back to loading it
 * from the URL itself, and hands the result to the callback.
 */
public class BitmapLoadTask implements Runnable {

    public final ImageLoader loader;
    public final String url;
    public final int width;
    public final int height;
    public final ImageLoader.Callback target;

    public BitmapLoadTask(ImageLoader loader, String url, ImageLoader.Callback target, int width, int height) {
        this.loader = loader;
        this.url = url;
        this.target = target;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // The key derived from the URL serves the memory, disk and network steps alike.
        final String fileName = CommonUtils.md52(url);

        Bitmap bitmap = loader.getFromMemory(fileName);
        // The cast comes before any lookup, so a target that is not an ImageCallback throws here.
        QYNiceImageView.ImageCallback callback = (QYNiceImageView.ImageCallback) target;
        if (bitmap != null) {
            callback.onBitmapLoaded(bitmap);
            return;
        }

        bitmap = loader.getFromDisk(fileName, width, height);
        if (bitmap != null) {
            callback.onBitmapLoaded(bitmap);
            return;
        }

        // The network result reaches the callback even when null, so the callback must accept
        // null.
        bitmap = ImageLoader.loadFromNetwork(loader, fileName, url, width, height);
        callback.onBitmapLoaded(bitmap);
    }

}
