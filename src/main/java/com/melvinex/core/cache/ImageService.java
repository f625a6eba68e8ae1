package com.melvinex.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.base.BaseApplication;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageCorners;
import app.image.glide.ImageRequest;

import io.reactivex.Observable;

/**
 * The app's image loading entry point, over GlideImageLoader.
 */
public class ImageService {

    /**
     * Told whether a load into a view (or a preload) succeeded.
     */
    public interface Callback {
        void onSuccess();

        void onError();
    }

    private static final ImageLoader LOADER = new GlideImageLoader();

    public static void loadImage(ImageRequest request) {
        LOADER.load(request);
    }

    public static void loadImage(ImageView imageView, String url) {
        loadImage(new ImageRequest().setImageView(imageView).setUrl(url));
    }

    public static void loadImage(ImageView imageView, String url, int errorResId) {
        loadImage(new ImageRequest().setImageView(imageView).setUrl(url).setErrorResId(errorResId));
    }

    public static void loadImage(ImageView imageView, String url, Callback callback) {
        loadImage(new ImageRequest().setImageView(imageView).setUrl(url).setCallback(callback));
    }

    public static void loadImage(ImageView imageView, String url, ImageCorners corners) {
        loadImage(new ImageRequest().setImageView(imageView).setUrl(url).setCorners(corners));
    }

    public static void loadImage(ImageView imageView, int resId) {
        loadImage(new ImageRequest().setImageView(imageView).setResId(resId));
    }

    /**
     * Fetches the image into the cache without a view, so a later load shows it at once.
     */
    public static void preloadImage(Callback callback, String url) {
        loadImage(new ImageRequest().setUrl(url).setPreload(true).setCallback(callback));
    }

    /**
     * Emits the bitmap once it is loaded; the load blocks, so subscribe on a background scheduler.
     * A failed load ends with an error.
     */
    public static Observable<Bitmap> loadBitmap(Context context, String url) {
        return Observable.fromCallable(() -> {
            Context target = context != null ? context : BaseApplication.getApplication();
            Bitmap bitmap = LOADER.getBitmap(target, url, false);
            if (bitmap == null) {
                throw new IllegalStateException("image not loaded: " + url);
            }
            return bitmap;
        });
    }
}
