/*
 * Base drawable that holds alpha, an explicit colour filter, and a tint list with its mode. It
 * turns the tint into a PorterDuffColorFilter for the current state, and an explicit colour filter
 * takes precedence over that tint filter. draw moves the canvas to the top-left of the bounds,
 * hands width and height to the subclass's drawContent, and restores the canvas afterwards. The
 * constant state returns this same instance instead of a copy.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TintableDrawable extends Drawable {
    public int alpha = 255;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private ColorStateList tintList;
    private ColorFilter colorFilter;
    private PorterDuffColorFilter tintColorFilter;
    private TintState constantState = new TintState();

    /**
     * Rebuilds the tint filter for the current state and reports whether it may have changed. The
     * answer is true whenever a tint exists, because a new filter is always created. With the
     * default SRC_IN mode, the tint colour replaces the content's colour but keeps its alpha
     * shape.
     */
    private boolean updateTintFilter() {
        if (tintList == null || tintMode == null) {
            boolean changed = tintColorFilter != null;
            tintColorFilter = null;
            return changed;
        } else {
            // A state the list does not cover falls back to transparent.
            int color = tintList.getColorForState(getState(), Color.TRANSPARENT);
            tintColorFilter = new PorterDuffColorFilter(color, tintMode);
            return true;
        }
    }

    public ColorFilter getActiveColorFilter() {
        return colorFilter != null ? colorFilter : tintColorFilter;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Skipping empty bounds also keeps RepeatingDrawable from scaling by zero and then
        // dividing the width by that scale.
        if (bounds.width() == 0 || bounds.height() == 0) return;
        int saved = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        drawContent(canvas, bounds.width(), bounds.height());
        canvas.restoreToCount(saved);
    }

    public abstract void drawContent(Canvas canvas, int width, int height);

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public ConstantState getConstantState() {
        return constantState;
    }

    @Override
    public boolean isStateful() {
        return tintList != null && tintList.isStateful();
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        // Returning true asks for a redraw after the tint filter is rebuilt for the new state.
        return updateTintFilter();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public void setTintList(@Nullable ColorStateList tint) {
        this.tintList = tint;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    @Override
    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    public class TintState extends ConstantState {

        private TintState() {
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            // Every drawable obtained from this state is this same object, so all holders share
            // its bounds, tint and alpha.
            return TintableDrawable.this;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }

}
