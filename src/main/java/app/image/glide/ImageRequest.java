/*
 * Carries the parameters for one GlideImageLoader.load call as public fields, each with a setter
 * that returns this so calls can be chained. load picks the first usable source among url, file
 * and resId, and treats a zero resource id as unset. Size, cache, placeholder, scaling and corner
 * settings become Glide options. imageView decides whether the result is shown in a view or only
 * reported, and preload overrides both of those paths.
 */
package app.image.glide;

import android.widget.ImageView;

import com.melvinex.core.cache.ImageService;

import java.io.File;

public class ImageRequest {

    /**
     * Only TYPE_SCALE_WIDTH changes behaviour in load, and only together with a positive
     * overrideHeight and a non-preload request that has an imageView.
     */
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_SCALE_WIDTH = 1;

    public static final int TYPE_SCALE_HEIGHT = 2;

    /**
     * Takes priority over file and resId, unless it is null, empty or whitespace only.
     */
    public String url;
    public File file;
    public boolean cacheFlag;
    /**
     * Used only when url and file are both unusable; 0 means no resource.
     */
    public int resId;
    public boolean preload;
    public int type = TYPE_NORMAL;
    /**
     * 0 means none. When set, it also replaces the image when the request has no usable source.
     */
    public int placeholderResId;
    /**
     * Override sizes are in pixels. If both are at most 0, no override is applied, unless either
     * side is Integer.MIN_VALUE.
     */
    public int overrideWidth;
    public int overrideHeight;
    public int errorResId;
    /**
     * Passed to onlyRetrieveFromCache, so a cache miss ends in the error path instead of a fetch.
     */
    public boolean onlyFromCache;
    public boolean originalFlag;//是否使用原图
    public boolean centerInsideFlag;
    /**
     * This is the field load checks: it enables center-inside scaling and puts CenterInside first
     * among the corner transformations.
     */
    public boolean centerInside;
    /**
     * When null and preload is off, the result goes to a target that only fires the callback.
     */
    public ImageView imageView;
    /**
     * May be null; load checks before every call.
     */
    public ImageService.Callback callback;
    /**
     * Null means no rounding and no border; a radius or border width of 0 or less skips that part.
     */
    public ImageCorners corners;

    public ImageRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageRequest setFile(File file) {
        this.file = file;
        return this;
    }

    public ImageRequest setCacheFlag(boolean flag) {
        cacheFlag = flag;
        return this;
    }

    public ImageRequest setResId(int resId) {
        this.resId = resId;
        return this;
    }

    /**
     * When true, load only warms the cache, ignoring imageView and callback.
     */
    public ImageRequest setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }

    public ImageRequest setType(int type) {
        this.type = type;
        return this;
    }

    public ImageRequest setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public ImageRequest setOverrideWidth(int overrideWidth) {
        this.overrideWidth = overrideWidth;
        return this;
    }

    public ImageRequest setOverrideHeight(int overrideHeight) {
        this.overrideHeight = overrideHeight;
        return this;
    }

    public ImageRequest setErrorResId(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public ImageRequest setOnlyFromCache(boolean onlyFromCache) {
        this.onlyFromCache = onlyFromCache;
        return this;
    }

    public ImageRequest setOriginal(boolean original) {
        originalFlag = original;
        return this;
    }

    public ImageRequest setCenterInsideFlag(boolean centerInsideFlag) {
        this.centerInsideFlag = centerInsideFlag;
        return this;
    }

    public ImageRequest setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public ImageRequest setCallback(ImageService.Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Sets centerInside, the field load reads, and not centerInsideFlag.
     */
    public ImageRequest setCenterInside(boolean flag) {
        this.centerInside = flag;
        return this;
    }

    public ImageRequest setCorners(ImageCorners mImageCorners) {
        this.corners = mImageCorners;
        return this;
    }
}
