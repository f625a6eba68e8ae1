package app.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Prepares drawables to be turned into bitmaps (for views that only take bitmaps, such as
 * RemoteViews).
 */
public class BitmapBuilder {

    /**
     * A copy of the drawable tinted with the colour; null for a null drawable.
     */
    public static Drawable build(Drawable drawable, int tintColor) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, tintColor);
        return tinted;
    }
}
