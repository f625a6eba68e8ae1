package com.norvabex.sspsdk.component.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.norvabex.sspsdk.core.callback.ResultCallback;

/**
 * The SDK's image view: loads its image from a URL (reporting 1 or 0 to its load listener), and
 * draws it with rounded corners or as a circle.
 */
public class QYNiceImageView extends ImageView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private String imageUrl;
    private ResultCallback loadListener;
    private float cornerRadius;
    private boolean rounded;

    public QYNiceImageView(Context context) {
        super(context);
    }

    public QYNiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view itself, for tasks that change how its image is drawn.
     */
    public static ImageView getDelegate(QYNiceImageView view) {
        return view;
    }

    /**
     * Receives 1 once the image is shown, 0 when it could not be loaded.
     */
    public void setImageLoadListener(ResultCallback listener) {
        this.loadListener = listener;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
        if (url == null || url.length() == 0) {
            notifyResult(0);
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        ImageLoader.getInstance().load(url, new ImageCallback(this, url), width, height);
    }

    /**
     * Shows or hides the view's image (not the view).
     */
    public void setImageVisible(boolean visible) {
        setImageAlpha(visible ? 255 : 0);
    }

    /**
     * Draws the image as a circle.
     */
    public void setRounded(boolean rounded) {
        this.rounded = rounded;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    /**
     * Width over height of the shown image; 0 before one is shown.
     */
    public float getAspectRatio() {
        if (getDrawable() == null || getDrawable().getIntrinsicHeight() <= 0) {
            return 0f;
        }
        return (float) getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rounded || cornerRadius > 0) {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            float radius = rounded ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    private void notifyResult(int code) {
        if (loadListener != null) {
            loadListener.onResult(code);
        }
    }

    /**
     * Shows a loaded bitmap on the main thread, if the view still wants that URL.
     */
    public static class ImageCallback implements ImageLoader.Callback {

        private final QYNiceImageView view;
        private final String url;

        ImageCallback(QYNiceImageView view, String url) {
            this.view = view;
            this.url = url;
        }

        @Override
        public void onBitmapLoaded(final Bitmap bitmap) {
            view.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!url.equals(view.imageUrl)) {
                        return;
                    }
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                        view.notifyResult(1);
                    } else {
                        view.notifyResult(0);
                    }
                }
            });
        }
    }
}
