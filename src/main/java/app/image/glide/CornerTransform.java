package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 给图片加描边（矩形或圆形），描边与内容之间可留间距
 */
public class CornerTransform extends BitmapTransformation {

    public static final int STYLE_RECT = 0;
    public static final int STYLE_CIRCLE = 1;

    private static final String ID = "app.image.glide.CornerTransform";

    private final int borderWidth;
    private int borderColor;
    private int borderAlpha = 255;
    private int borderGap;
    private int borderStyle = STYLE_RECT;

    public CornerTransform(Context context, int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setBorder(int color, int alpha, int gap, int style) {
        borderColor = color;
        borderAlpha = alpha;
        borderGap = gap;
        borderStyle = style;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        int inset = borderWidth + borderGap;
        // The content is shrunk into the area inside the border and the gap.
        android.graphics.Rect dst = new android.graphics.Rect(inset, inset, width - inset, height - inset);
        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, null, dst, bitmapPaint);
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        borderPaint.setAlpha(borderAlpha);
        float half = borderWidth / 2f;
        if (borderStyle == STYLE_CIRCLE) {
            float radius = Math.min(width, height) / 2f - half;
            canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint);
        } else {
            canvas.drawRect(half, half, width - half, height - half, borderPaint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + "," + borderWidth + "," + borderColor + "," + borderAlpha + "," + borderGap + "," + borderStyle)
                .getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) {
            return false;
        }
        CornerTransform other = (CornerTransform) o;
        return borderWidth == other.borderWidth && borderColor == other.borderColor && borderAlpha == other.borderAlpha
                && borderGap == other.borderGap && borderStyle == other.borderStyle;
    }

    @Override
    public int hashCode() {
        return (ID + borderWidth + borderColor + borderAlpha + borderGap + borderStyle).hashCode();
    }
}
