/*
 * Static wrappers for reading Android resources (dimensions, booleans, colors, color state lists,
 * drawables, bitmaps, strings and identifiers looked up by name) and for setting or clearing the
 * tint of an ImageView's drawable. Each method that takes a context first asks
 * AppContext.isContextValid and returns a neutral default (0, 0f, false, "" or null) when it says
 * no. The context-free variants, all but getBitmap, pass AppContext.getAppContext() to those
 * methods, so they get the same guard.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.BoolRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class AppResourceUtils {
    /**
     * Returns the raw dimension in pixels as a float, scaled by the display metrics: 10dp at
     * density 2.0 gives 20.0f.
     */
    public static float getDimensionValue(@NonNull Context context, @DimenRes int id) {
        if (!AppContext.isContextValid(context)) {
            return 0f;
        }
        return context.getResources().getDimension(id);
    }

    /**
     * Drops any tint by setting a null tint list on the current drawable; a null view or drawable
     * is ignored.
     */
    public static void clearImageTint(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        try {
            DrawableCompat.setTintList(drawable, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes straight from the app context's resources without the isContextValid guard;
     * BitmapFactory returns null when the resource cannot be decoded as a bitmap, such as a vector
     * drawable.
     */
    public static Bitmap getBitmap(@DrawableRes int resourceId) {
        return BitmapFactory.decodeResource(AppContext.getAppContext().getResources(), resourceId);
    }

    public static boolean getBoolean2(@BoolRes int resourceId) {
        return getBooleanRes(AppContext.getAppContext(), resourceId);
    }

    public static boolean getBooleanRes(@NonNull Context context, @BoolRes int resourceId) {
        if (!AppContext.isContextValid(context)) {
            return false;
        }
        return context.getResources().getBoolean(resourceId);
    }

    @ColorInt
    public static int getColorInt(@NonNull Context context, @ColorRes int resourceId) {
        if (!AppContext.isContextValid(context)) {
            return 0;
        }
        return ContextCompat.getColor(context, resourceId);
    }

    @ColorInt
    public static int getColor(@ColorRes int resourceId) {
        return getColorInt(AppContext.getAppContext(), resourceId);
    }

    @Nullable
    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resourceId) {
        if (!AppContext.isContextValid(context)) {
            return null;
        }
        return ContextCompat.getColorStateList(context, resourceId);
    }

    public static float getDimension2(@DimenRes int resourceId) {
        return getDimensionValue(AppContext.getAppContext(), resourceId);
    }

    public static int getDimensionPixels(@DimenRes int resourceId) {
        return getDimensionPixelSize2(AppContext.getAppContext(), resourceId);
    }

    /**
     * getDimensionPixelSize rounds to whole pixels and keeps a non-zero size at no less than one
     * pixel: 10.4px gives 10 and 0.3px gives 1.
     */
    public static int getDimensionPixelSize2(@NonNull Context context,
                                             @DimenRes int resourceId) {
        if (!AppContext.isContextValid(context)) {
            return 0;
        }
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    @Nullable
    public static Drawable getDrawable(@DrawableRes int resourceId) {
        return getDrawableFromContext(AppContext.getAppContext(), resourceId);
    }

    @DrawableRes
    public static int getDrawableId(@NonNull String resourceName) {
        return getResourceId(AppContext.getAppContext(), resourceName, "drawable");
    }

    @Nullable
    public static Drawable getDrawableFromContext(
            @NonNull Context context, @DrawableRes int resourceId) {
        if (!AppContext.isContextValid(context)) {
            return null;
        }
        return ContextCompat.getDrawable(context, resourceId);
    }

    /**
     * Returns the formatted string.
     *
     * @param context
     * @param resourceId
     * @param formatArgs
     */
    @NonNull
    public static String getFormattedString(@NonNull Context context,
                                            @StringRes int resourceId, Object... formatArgs) {
        if (!AppContext.isContextValid(context)) {
            return "";
        }
        return String.format(context.getString(resourceId), formatArgs);
    }

    /**
     * For example, getResourceId(mContext,"ic_launcher", "drawable");
     * getResourceId(mContext, "myViewId", "id");
     * getResourceId(mContext, "shopcart", "menu");
     * getResourceId(mContext, "company_name", "string");
     * ...
     *
     * @param context
     * @param variableName
     * @param resname
     */
    public static int getResourceId(@NonNull Context context,
                                    @NonNull String variableName, @NonNull String resname) {
        if (!AppContext.isContextValid(context)
                || TextUtils.isEmpty(variableName)
                || TextUtils.isEmpty(resname)) {
            return 0;
        }
        try {
            return context.getResources().getIdentifier(variableName, resname, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to getStringWithArgs, not to getFormattedString, so formatting goes through
     * Context.getString.
     */
    @NonNull
    public static String getFormattedAppString(@StringRes
                                                       int resourceId, Object... formatArgs) {
        return getStringWithArgs(AppContext.getAppContext(), resourceId, formatArgs);
    }

    @NonNull
    public static String getAppString(@StringRes int resourceId) {
        return getString(AppContext.getAppContext(), resourceId);
    }

    @NonNull
    public static String getString(@NonNull Context context,
                                   @StringRes int resourceId) {
        if (!AppContext.isContextValid(context)) {
            return "";
        }
        return context.getString(resourceId);
    }

    /**
     * The tint is set on the drawable, not on the view, so a drawable set later does not carry it;
     * a null view or drawable is ignored.
     */
    public static void setImageTint(ImageView imageView,
                                    @ColorInt int color) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        try {
            DrawableCompat.setTint(drawable, color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Context.getString(id, args) formats with the locale of the resources' configuration.
     */
    @NonNull
    public static String getStringWithArgs(@NonNull Context context,
                                           @StringRes int resourceId, Object... formatArgs) {
        if (!AppContext.isContextValid(context)) {
            return "";
        }
        return context.getString(resourceId, formatArgs);
    }
}
