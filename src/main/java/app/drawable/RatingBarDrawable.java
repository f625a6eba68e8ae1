/*
 * Builds a three-layer rating drawable from icon resources. The background icon is tinted from
 * colorControlHighlight, a copy of the icon tinted transparent is the secondary progress, and the
 * icon tinted from colorControlActivated is the progress. Each is wrapped in a RepeatingDrawable,
 * and both progress layers sit inside left-gravity horizontal ClipDrawables. When the drawable is
 * built for an ad activity, theme lookups are skipped and the icons keep their own colours.
 * getLayer retrieves the RepeatingDrawable behind each layer id so that the repeat count and
 * aspect ratio can be applied or read.
 */
package app.drawable;

import sdk.support.util.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import java.lang.reflect.Field;

public class RatingBarDrawable extends LayerDrawable {

    public RatingBarDrawable(Context context, int iconRes,
                             int backgroundIconRes, boolean fromAdActivity) {
        super(new Drawable[]{
                createAttributeTintedDrawable(backgroundIconRes, android.R.attr.colorControlHighlight, context, fromAdActivity),
                createTintedIcon(iconRes, Color.TRANSPARENT, context),
                createClippedDrawable(iconRes, android.R.attr.colorControlActivated, context, fromAdActivity)});
        // Ids follow the array order (index 0 background, 1 secondary progress, 2 progress), and
        // getLayer looks layers up by these ids.
        setId(0, android.R.id.background);
        setId(1, android.R.id.secondaryProgress);
        setId(2, android.R.id.progress);
    }

    @SuppressLint("RtlHardcoded")
    private static Drawable createTintedIcon(int iconRes, @ColorInt int tintColor, Context context) {
        Drawable drawable = AppCompatResources.getDrawable(context, iconRes);
        RepeatingDrawable color = new RepeatingDrawable(drawable);
        color.mutate();
        // -1 leaves the icon untinted
        if (tintColor != -1) {
            color.setTintList(ColorStateList.valueOf(tintColor));
        }
        return new ClipDrawable(color, Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    @SuppressLint("RtlHardcoded")
    private static Drawable createClippedDrawable(@DrawableRes int iconRes, @AttrRes int colorRes, Context context, boolean fromAdActivity) {
        return new ClipDrawable(createAttributeTintedDrawable(iconRes, colorRes, context, fromAdActivity), Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    @SuppressLint("NewApi")
    private RepeatingDrawable getLayer(int index) {
        Drawable layer = findDrawableByLayerId(index);
        if (index == android.R.id.background) {
            return (RepeatingDrawable) layer;
        } else if (index == android.R.id.progress || index == android.R.id.secondaryProgress) {
            ClipDrawable clipped = (ClipDrawable) layer;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (RepeatingDrawable) clipped.getDrawable();
            }

            String fieldStateName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                    ? "mState" : "mClipState";
            try {
                Field fClipState = clipped.getClass().getDeclaredField(fieldStateName);
                fClipState.setAccessible(true);
                Object wrapperState = fClipState.get(clipped);
                Field fDrawable = wrapperState.getClass().getDeclaredField("mDrawable");
                fDrawable.setAccessible(true);
                return (RepeatingDrawable) fDrawable.get(wrapperState);
            } catch (Exception e) {
                Logger.logError("StarDrawable", "star drawable:", e);
            }
        }
        throw new RuntimeException();
    }

    private static Drawable createAttributeTintedDrawable(@DrawableRes int resId,
                                                          @AttrRes int colorRes, Context context, boolean fromAdActivity) {
        // -1 marks "no tint". The theme colour is read only when not built for an ad activity and
        // only above API 19, so on 19 and lower the icon keeps its own colours. A theme missing
        // the attribute yields transparent, which then becomes the tint.
        @ColorInt int tintColor = -1;
        if (!fromAdActivity) {
            TypedArray attrs = context.obtainStyledAttributes(new int[]{colorRes});
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    tintColor = attrs.getColor(0, Color.TRANSPARENT);
                }
            } catch (Exception e) {
                // the icon stays untinted
            } finally {
                // Recycling in finally returns the TypedArray even if reading the colour throws.
                attrs.recycle();
            }
        }

        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        RepeatingDrawable color = new RepeatingDrawable(drawable);
        color.mutate();
        if (tintColor != -1) {
            color.setTintList(ColorStateList.valueOf(tintColor));
        }
        return color;
    }

    /**
     * Width over height of the progress icon's intrinsic size: a 48x24 icon gives 2.0. A zero
     * intrinsic height gives infinity, or NaN if the width is also zero.
     */
    public float getAspectRatio() {
        Drawable drawable = getLayer(android.R.id.progress).getDrawable();
        return (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
    }

    /**
     * The same count goes to all three layers so that background and progress icons are drawn at
     * matching positions.
     */
    public void setRepeatCount(int count) {
        getLayer(android.R.id.background).setRepeatCount(count);
        getLayer(android.R.id.secondaryProgress).setRepeatCount(count);
        getLayer(android.R.id.progress).setRepeatCount(count);
    }
}
