package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmaps: drawing views and drawables into bitmaps, decoding, joining bitmaps into one long
 * picture for sharing, and saving.
 */
public class ImageUtil {

    /**
     * The view as it is laid out now; null when it has no size.
     */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The drawable at its own size (1x1 when it has none); null for a null drawable.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap decodeResource(@DrawableRes int resId, Context context) {
        if (context == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
            bitmap = toBitmap(drawable);
        }
        return bitmap;
    }

    public static Bitmap loadBitmap(@DrawableRes int resId, Context context) {
        return decodeResource(resId, context);
    }

    /**
     * Decodes the image file, scaled down by powers of two so that its longer side is at most
     * maxSize (when limitSize is set); null when it cannot be read.
     */
    public static Bitmap decodeBitmap(String path, boolean limitSize, int maxSize) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (limitSize && maxSize > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > maxSize) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Stacks the bitmaps top to bottom on a picture of the given width, each scaled to that width,
     * with a gap between them and the background colour (white for null) behind; null bitmaps are
     * left out. Null when there is nothing to stack.
     */
    public static Bitmap mergeBitmaps(int width, int gap, Integer backgroundColor, Bitmap... bitmaps) {
        if (width <= 0 || bitmaps == null) {
            return null;
        }
        int height = 0;
        int count = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                height += scaledHeight(bitmap, width);
                count++;
            }
        }
        if (count == 0) {
            return null;
        }
        height += gap * (count - 1);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(backgroundColor == null ? Color.WHITE : backgroundColor);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                int h = scaledHeight(bitmap, width);
                canvas.drawBitmap(bitmap, null, new Rect(0, top, width, top + h), null);
                top += h + gap;
            }
        }
        return result;
    }

    private static int scaledHeight(Bitmap bitmap, int width) {
        return Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth()));
    }

    /**
     * The content drawn over the background picture, with padding on every side; the background
     * is stretched over the whole picture. Null without content.
     */
    public static Bitmap composeLongBitmap(int width, int padding, Bitmap background, Bitmap content) {
        if (width <= 0 || content == null || content.isRecycled()) {
            return null;
        }
        int innerWidth = Math.max(1, width - 2 * padding);
        int contentHeight = scaledHeight(content, innerWidth);
        int height = contentHeight + 2 * padding;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (background != null && !background.isRecycled()) {
            canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        canvas.drawBitmap(content, null, new Rect(padding, padding, padding + innerWidth, padding + contentHeight), null);
        return result;
    }

    public static void recycleBitmaps(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG; true on success.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
