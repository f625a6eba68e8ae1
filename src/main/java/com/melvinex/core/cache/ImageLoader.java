package com.melvinex.core.cache;

import android.content.Context;
import android.graphics.Bitmap;

import app.image.glide.ImageRequest;

/**
 * The image loading engine behind ImageService.
 */
public interface ImageLoader {

    /**
     * Loads synchronously; null on failure.
     */
    Bitmap getBitmap(Context context, String url, boolean onlyUseCache);

    void load(ImageRequest request);

    void pauseTag(Context context, String tag);

    void resumeTag(Context context, String tag);
}
