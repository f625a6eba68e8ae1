/*
 * Blurs a bitmap into a smaller, blurred copy. blur picks the path by platform level:
 * RenderScript's intrinsic blur on API 17 and above, or a two-pass software stack blur below it.
 * Both paths first downscale the input, and halve the scale again whenever creating the scaled
 * bitmap throws, so the result is a fraction of the input's size. A failure along either path ends
 * with null rather than an exception.
 */
package imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.RequiresApi;

/**
 * Image blurring utility: RenderScript on API 17 and above, stack blur below.
 */
public class BlurUtil {

    /**
     * Returns null when scaling gave up or when anything inside threw, since the catch swallows
     * every Throwable; callers must handle a null result.
     */
    public static Bitmap blur(Context context, Bitmap inputBitmap) {
        Bitmap result = null;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                result = renderScriptBlur(context, inputBitmap);
            } else {
                result = stackBlur(inputBitmap);
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Stack blurring.
     */
    private static Bitmap stackBlur(Bitmap original) {
        int bitmapWidth = original.getWidth();
        int bitmapHeight = original.getHeight();

        Bitmap bitmap = null;
        float scale;
        // Larger images shrink more: a 2000x1000 source at 0.125 becomes 250x125, while an 800x600
        // source at 0.25 becomes 200x150.
        if (bitmapWidth > 1200 || bitmapHeight > 1200) {
            scale = 0.125f;
        } else {
            scale = 0.25f;
        }

        // Makes up to four attempts, and each failure halves the scale (0.25, 0.125, 0.0625,
        // 0.03125); if all four throw, bitmap stays null and the method returns null.
        for (int i = 0; i < 4; i++) {
            try {
                bitmap = Bitmap.createScaledBitmap(original, Math.round(bitmapWidth * scale), Math.round(bitmapHeight * scale), false);
                break;
            } catch (Throwable e) {
                // 把图片缩小到原来的一半
                scale /= 2;
            }
        }
        if (bitmap == null) {
            return null;
        }

        // Blurs a mutable copy so that getPixels and setPixels can work on it, leaving the scaled
        // bitmap untouched.
        Bitmap bmp = bitmap.copy(bitmap.getConfig(), true);
        final int width = bmp.getWidth();
        final int height = bmp.getHeight();
        final int length = width * height;
        int[] pixels = new int[length];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);

        int widthMinus1 = width - 1;
        int heightMinus1 = height - 1;

        // Per-channel results of the horizontal pass, which the vertical pass then reads as its
        // input.
        int[] r = new int[length];
        int[] g = new int[length];
        int[] b = new int[length];

        int radius = 10;
        int div = radius * 2 + 1;
        int[] vmin = new int[Math.max(width, height)];
        // 121 is (radius + 1) squared, the total of the triangular weights radius + 1 - |i| for i
        // from -10 to 10. So dv[sum] = sum / 121 turns a weighted sum into an average, and the
        // table covers the largest possible sum, 255 * 121.
        int widthMul = 121;
        int[] dv = new int[256 * widthMul];
        for (int i = 0; i < 256 * widthMul; i++) {
            dv[i] = (i / widthMul);
        }
        // Ring buffer of the 21 pixels in the current window, each stored as red, green and blue.
        int[][] stack = new int[radius * 2 + 1][3];

        int routsum;
        int goutsum;
        int boutsum;
        int rinsum;
        int ginsum;
        int binsum;
        int rsum;
        int gsum;
        int bsum;
        int y, x;
        int i;
        int p;
        int yp;
        int yi = 0;
        int yw = 0;
        int stackPointer = 0;
        int stackStart = 0;

        // horizontal pass
        for (y = 0; y < height; ++y) {
            // Each row starts fresh: rsum holds the weighted window sum, the out sums hold the
            // center and the left half, and the in sums hold the right half.
            rinsum = ginsum = binsum = boutsum = routsum = goutsum = rsum = gsum = bsum = 0;
            for (i = -radius; i <= radius; ++i) {
                // Positions left or right of the row are clamped, so the edge pixel repeats; at x
                // = 0 the whole left half is copies of the first pixel.
                p = pixels[yi + Math.min(widthMinus1, Math.max(i, 0))];
                int[] sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                int rbs = radius + 1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            // After filling, the ring's center entry sits at index radius.
            stackPointer = radius;

            for (x = 0; x < width; ++x) {

                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                // Moving one step right lowers every left-side weight by one, which subtracting
                // the out sum does; the oldest entry then leaves the ring, and its slot takes the
                // entering pixel.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackStart = stackPointer - radius + div;
                int[] sir = stack[stackStart % div];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                // vmin, the clamped column that enters the window, depends only on x, so it is
                // filled on the first row and reused for all the others.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, widthMinus1);
                }
                p = pixels[yw + vmin[x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                // Adding the in sum, which now includes the new pixel, raises every right-side
                // weight by one.
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                // The next center entry moves from the in sums to the out sums, which keeps the
                // split around the center.
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer % div];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
            }
            yw += width;
        }

        // vertical pass
        for (x = 0; x < width; ++x) {
            rinsum = ginsum = binsum = boutsum = routsum = goutsum = rsum = gsum = bsum = 0;
            // yp starts radius rows above the top, and Math.max clamps those rows to row 0, so the
            // top edge repeats.
            yp = -radius * width;
            for (i = -radius; i <= radius; ++i) {
                yi = Math.max(0, yp) + x;

                int[] sir = stack[i + radius];

                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];

                int rbs = radius + 1 - Math.abs(i);

                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }

                // Rows past the bottom are clamped: once i reaches heightMinus1, yp stops moving,
                // so the last row repeats for short images.
                if (i < heightMinus1) {
                    yp += width;
                }
            }
            // Column output starts at the top of column x and moves down one row width per pixel.
            yi = x;
            stackPointer = radius;
            for (y = 0; y < height; ++y) {
                // Keeps each pixel's original alpha and replaces only its color with the averaged
                // channels.
                pixels[yi] = (0xff000000 & pixels[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8)
                        | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackStart = stackPointer - radius + div;
                int[] sir = stack[stackStart % div];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (x == 0) {
                    // Stores a pixel offset (row times width) for the entering row; the first
                    // column fills it and every column shares it.
                    vmin[y] = Math.min(y + radius + 1, heightMinus1) * width;
                }
                p = x + vmin[y];

                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi += width;
            }
        }

        // Writes the blurred pixels back into the mutable copy, which is returned at the reduced
        // size.
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }

    /**
     * RenderScript blurring.
     */
    @RequiresApi(api = 17)
    private static Bitmap renderScriptBlur(Context context, Bitmap inputBitmap) {
        int bitmapWidth = inputBitmap.getWidth();
        int bitmapHeight = inputBitmap.getHeight();

        float scale;
        // These scales are twice the stack-blur ones: 0.5 up to the 1200 threshold, so 1000x800
        // becomes 500x400, and 0.25 above it.
        if (bitmapWidth > 1200 || bitmapHeight > 1200) {
            scale = 0.25f;
        } else {
            scale = 0.5f;
        }

        Bitmap scaledBitmap = null;

        // Allows up to eight halvings before giving up with null.
        for (int i = 0; i < 8; i++) {
            try {
                scaledBitmap = Bitmap.createScaledBitmap(inputBitmap, Math.round(bitmapWidth * scale), Math.round(bitmapHeight * scale), false);
                break;
            } catch (Throwable e) {
                // 把图片缩小到原来的一半
                scale /= 2;
            }
        }
        if (scaledBitmap == null) {
            return null;
        }

        // outputBitmap receives the blurred copy of the scaled input
        Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);

        // Render script
        // radius, 0-25
        float radius = 10;
        RenderScript rs = RenderScript.create(context);
        // U8_4 means four unsigned 8-bit channels per pixel.
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation inputAllocation = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(rs, outputBitmap);

        // Blurs the input allocation into the output allocation, then copies the result back into
        // outputBitmap's pixels.
        intrinsicBlur.setRadius(radius);
        intrinsicBlur.setInput(inputAllocation);
        intrinsicBlur.forEach(outputAllocation);
        outputAllocation.copyTo(outputBitmap);

        // Releases the allocations, the script and the context created for this one call; none of
        // them is kept between calls.
        inputAllocation.destroy();
        outputAllocation.destroy();
        intrinsicBlur.destroy();
        rs.destroy();

        return outputBitmap;
    }

}
