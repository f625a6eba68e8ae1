/*
 * Implements ImageLoader on top of Glide. getBitmap is a blocking fetch. load turns an
 * ImageRequest into a Glide request: it picks a source in the order url, file, resId, then builds
 * the cache, placeholder, size and transformation options. Finally it either preloads, loads into
 * the request's ImageView, or loads into a target whose only effect is to fire the callback.
 * layoutParamsCache holds the original negative width and height of a GONE view while that view
 * temporarily carries screen-size params. Those values are put back at the next load of the view
 * or when its listener reports the result.
 */
package app.image.glide;

import app.base.BaseApplication;
import app.util.ScreenUtil;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvinex.core.cache.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlideImageLoader implements ImageLoader {

    /**
     * Keyed by imageView.hashCode(), so a view whose original size is stored here must be loaded
     * again, or finish its listener path, to have its layout params restored.
     */
    private Map<Integer, ViewGroup.LayoutParams> layoutParamsCache = new HashMap<>();

    @Override
    public Bitmap getBitmap(Context context, String url, boolean onlyUseCache) {
        try {
            // submit().get() blocks the calling thread until the bitmap is ready. Any failure,
            // including a cache miss when onlyUseCache is true, returns null.
            return Glide.with(context).asBitmap().onlyRetrieveFromCache(onlyUseCache).load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void load(ImageRequest request) {
        if (null == request) {
            return;
        }

        Application application = BaseApplication.getApplication();

        RequestOptions requestOptions = new RequestOptions();

        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        // MultiTransformation applies its list in order, so rounding runs before the
        // CornerTransform border.
        if (null != request.corners) {
            if (request.corners.radius > 0) {
                transformations.add(new RoundedCorners(request.corners.radius));
            }
            if (request.corners.borderWidth > 0) {
                CornerTransform mRoundedCornersTransformation = new CornerTransform(application, request.corners.borderWidth);
                mRoundedCornersTransformation.setBorder(request.corners.borderColor, request.corners.borderAlpha, request.corners.borderGap, request.corners.borderStyle);
                transformations.add(mRoundedCornersTransformation);
            }
        }

        RequestBuilder requestBuilder;
        // A url that is empty or only whitespace falls through to file; a file is used only if it
        // exists, and resId 0 counts as absent.
        if (!TextUtils.isEmpty(request.url) && !TextUtils.isEmpty(request.url.trim())) {
            requestBuilder = Glide.with(application).load(request.url);
        } else if (request.file != null && request.file.exists()) {
            requestBuilder = Glide.with(application).load(request.file);
        } else if (request.resId != 0) {
            requestBuilder = Glide.with(application).load(request.resId);
        } else {
            //清空原有数据
            if (null != request.imageView) {
                // With no usable source, the view shows the placeholder or is cleared, nothing is
                // loaded and the callback is never called.
                if (request.placeholderResId != 0) {
                    request.imageView.setImageResource(request.placeholderResId);
                } else {
                    request.imageView.setImageDrawable(null);
                }
            }
            return;
        }

        requestBuilder.onlyRetrieveFromCache(request.onlyFromCache);

        // RESOURCE stores the decoded, transformed result on disk rather than the source data.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        if (request.placeholderResId != 0) {
            requestOptions.placeholder(request.placeholderResId);
        }

        if (request.errorResId != 0) {
            requestOptions.error(request.errorResId);
        }

        /*
         * 单位是px
         * override是设置图片的像素大小
         */
        if (Math.max(request.overrideWidth, request.overrideHeight) > 0 || request.overrideWidth == Integer.MIN_VALUE || request.overrideHeight == Integer.MIN_VALUE) {
            requestOptions.override(request.overrideWidth, request.overrideHeight);
        }

        // CenterInside is also put at the head of the list, since the transform call below would
        // otherwise take the place of this option and drop centering.
        if (request.centerInside) {
            requestOptions.centerInside();
            if (!transformations.isEmpty()) {
                transformations.add(0, new CenterInside());
            }
        }

        if (!transformations.isEmpty()) {
            requestOptions.transform(new MultiTransformation<>(transformations));
        }

        requestBuilder.apply(requestOptions);

        if (request.preload) {
            // Preload only fills the cache; imageView and callback are ignored.
            requestBuilder.preload();
        } else if (request.imageView != null) {
            // Clearing cancels any earlier request still bound to this reused view before its size
            // is adjusted.
            Glide.with(application).clear(request.imageView);
            // Puts back any size saved by an earlier load of the same view that never reached its
            // listener.
            ViewGroup.LayoutParams params = layoutParamsCache.get(request.imageView.hashCode());
            ViewGroup.LayoutParams viewParams = request.imageView.getLayoutParams();
            if (null != params && null != viewParams) {
                viewParams.width = params.width;
                viewParams.height = params.height;
                layoutParamsCache.remove(request.imageView.hashCode());
            }
            // A GONE view with MATCH_PARENT or WRAP_CONTENT params would give Glide no size. Its
            // originals are saved, and both sides are set to ScreenUtil.getScreenSize so a
            // positive size exists.
            if (null != viewParams && View.GONE == request.imageView.getVisibility() && (viewParams.width < 0 || viewParams.height < 0)) {
                layoutParamsCache.put(request.imageView.hashCode(), new ViewGroup.LayoutParams(viewParams.width, viewParams.height));
                viewParams.width = viewParams.height = ScreenUtil.getScreenSize(application);
            }
            // Fixes the height and derives the width from the image's aspect ratio. Example: with
            // overrideHeight 200 and a 400×100 drawable, the width is 200*400/100 = 800. This
            // branch reports nothing to request.callback.
            if (request.type == ImageRequest.TYPE_SCALE_WIDTH && request.overrideHeight > 0) {
                requestBuilder.into(new ImageViewTarget<Object>(request.imageView) {
                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb) {
                        // Decodes at the original size, as the view's own size does not bound it.
                        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    }

                    @Override
                    protected void setResource(@Nullable Object resource) {
                        if (resource instanceof Drawable) {
                            Drawable drawable = (Drawable) resource;
                            request.imageView.setImageDrawable(drawable);
                            ViewGroup.LayoutParams layoutParams = request.imageView.getLayoutParams();
                            if (null != layoutParams) {
                                layoutParams.height = request.overrideHeight;
                                layoutParams.width = layoutParams.height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                            }
                        }
                    }
                });
            } else {
                // Both outcomes restore the saved size into viewParams, captured above, before
                // notifying the callback. Returning false lets Glide go on to show the image or
                // the error drawable.
                requestBuilder.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        ViewGroup.LayoutParams params = layoutParamsCache.get(request.imageView.hashCode());
                        if (null != params && null != viewParams) {
                            viewParams.width = params.width;
                            viewParams.height = params.height;
                            layoutParamsCache.remove(request.imageView.hashCode());
                        }
                        if (null != request.callback) {
                            request.callback.onError();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        ViewGroup.LayoutParams params = layoutParamsCache.get(request.imageView.hashCode());
                        if (null != params && null != viewParams) {
                            viewParams.width = params.width;
                            viewParams.height = params.height;
                            layoutParamsCache.remove(request.imageView.hashCode());
                        }
                        if (null != request.callback) {
                            request.callback.onSuccess();
                        }
                        return false;
                    }
                }).into(request.imageView);
            }
        } else {
            // Without a view, the loaded resource is discarded and only the callback is fired.
            requestBuilder.into(new SimpleTarget<Object>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (null != request.callback) {
                        request.callback.onError();
                    }
                }

                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
                    if (null != request.callback) {
                        request.callback.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * Both tag methods are no-ops, so pausing and resuming by tag has no effect with this loader.
     */
    @Override
    public void pauseTag(Context context, String tag) {

    }

    @Override
    public void resumeTag(Context context, String tag) {

    }
}
