/*
 * Draws a wrapped drawable repeated horizontally across its bounds, scaled so the icon's intrinsic
 * height fills the bound height. Without a repeat count it tiles at intrinsic width until the
 * width is covered. With a count it splits the width into that many equal slots and centres one
 * copy in each. Alpha and the active colour filter from TintableDrawable are pushed onto the
 * wrapped drawable just before each draw.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class RepeatingDrawable extends TintableDrawable {

    private Drawable drawable;
    // -1 means fill the bounds
    private int repeatCount = -1;

    public RepeatingDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void drawContent(Canvas canvas, int width, int height) {
        drawable.setAlpha(alpha);
        ColorFilter filter = getActiveColorFilter();
        if (filter != null) {
            drawable.setColorFilter(filter);
        } else {
            drawable.setColorFilter(null);
        }
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        // Bounds of 200x24 with a 12-pixel-high icon give scale 2, so the width in scaled units is
        // 100.
        final float scale = height / (float) intrinsicHeight;
        canvas.scale(scale, scale);
        final float canvasWidth = width / scale;

        if (repeatCount < 0) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int x;
            // Tiles start at x = 0 and step by the intrinsic width, so the last copy can extend
            // past the width.
            for (x = 0; x < canvasWidth; x += intrinsicWidth) {
                drawable.setBounds(x, 0, x + intrinsicWidth, intrinsicHeight);
                drawable.draw(canvas);
            }


        } else {
            // A width of 100 with count 5 gives 20-unit slots centred at 10, 30, 50, 70 and 90, so
            // a 12-wide icon in slot 0 gets bounds 4 to 16. A count of 0 draws nothing.
            final float itemWidth = canvasWidth / repeatCount;
            for (int i = 0; i < repeatCount; i++) {
                final int intrinsicWidth = drawable.getIntrinsicWidth();
                float x = (i + 0.5f) * itemWidth;
                float halfW = intrinsicWidth / 2f;
                drawable.setBounds(
                        Math.round(x - halfW), 0,
                        Math.round(x + halfW), intrinsicHeight);
                drawable.draw(canvas);
            }
        }
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        invalidateSelf();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @NonNull
    @Override
    public Drawable mutate() {
        // Replaces the wrapped drawable with its mutated form so that tint and alpha set here
        // don't spread to other drawables loaded from the same resource.
        drawable = drawable.mutate();
        return this;
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setTint(@ColorInt int tintColor) {
        setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
