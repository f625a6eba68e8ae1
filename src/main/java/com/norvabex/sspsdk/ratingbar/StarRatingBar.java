/*
 * Turns a RatingBar into a star bar with custom colours, spacing and scale, all read from styled
 * attributes when the view is built. initAttributes stores the tints first, then builds a
 * RatingBarDrawable from the star and background resources and installs it through
 * setProgressDrawable, which is where the stored tints are applied to the progress, background and
 * secondary-progress layers. onMeasure keeps the height the superclass measured and derives the
 * width from the drawable's aspect ratio, the star count, the scale factor and the spacing.
 * setNumStars keeps the drawable's repeat count equal to the star count.
 */
package com.norvabex.sspsdk.ratingbar;

import app.drawable.RatingBarDrawable;
import app.drawable.TintableDrawable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.norvabex.sspsdk.R;

/**
 * Custom style class for Ratings Bar
 */
@SuppressLint("AppCompatCustomView")
public class StarRatingBar extends RatingBar {

    /**
     * Drawable for the unfilled stars. When no background drawable attribute is given it is the
     * same as starDrawableRes.
     */
    private int backgroundDrawableRes;

    /**
     * Tints read in initAttributes. A null tint means the matching layer keeps its own colours. In
     * right-to-left mode the star and background colours swap fields, and secondaryTint stays
     * null.
     */
    private ColorStateList progressTint;
    private ColorStateList secondaryTint; 
    private ColorStateList backgroundTint;
    private int starDrawableRes;
    private float scaleFactor;
    private float starSpacing;
    private boolean isRightToLeft;
    private boolean keepOriginColor;

    /**
     * Null until initAttributes builds it, so any method that can run before then has to check it.
     */
    private RatingBarDrawable starDrawable;
    private float cachedRating;

    /**
     * Creates the rating bar and applies the given attribute set.
     *
     * @param context Context of application.
     */
    public StarRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet, 0);
    }

    /**
     * Use this function when access layer drawable id which is like 'progress', 'background' and 'secondary progress'
     */
    private Drawable getLayerDrawable(int id, boolean isBackupDrawable) {
        final Drawable drawable = getProgressDrawable();
        if (drawable == null) {
            return null;
        }

        // mutate gives this drawable its own state, so tinting it does not recolour other
        // drawables loaded from the same resource.
        drawable.mutate();

        Drawable layerDrawable = null;
        if (drawable instanceof LayerDrawable) {
            layerDrawable = ((LayerDrawable)drawable).findDrawableByLayerId(id);
        }

        // The whole drawable is returned only when the caller asks for a fallback. The progress
        // lookup uses it to tint a drawable that has no layers, while the background and secondary
        // lookups get null and are skipped.
        return (layerDrawable == null && isBackupDrawable) ? drawable : layerDrawable;
    }

    private void initAttributes(final Context context, final AttributeSet attrs, int theme) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.qy_reward_andratingbar, theme, 0);
        // Read first because it decides which tint field each colour attribute below fills.
        isRightToLeft = array.getBoolean(R.styleable.qy_reward_andratingbar_qy_right2left, false);

        // Progress tint
        final int progressKey = R.styleable.qy_reward_andratingbar_qy_star_color;
        if (array.hasValue(progressKey)) {
            // When style is enabled right-to-left, progressTint is a background drawable.
            if (isRightToLeft) {
                backgroundTint = array.getColorStateList(progressKey);
            } else {
                progressTint = array.getColorStateList(progressKey);
            }
        }

        // Secondary-progress tint
        final int secondTintKey = R.styleable.qy_reward_andratingbar_qy_substar_color;
        if (array.hasValue(secondTintKey)) {
            if (!isRightToLeft) {
                secondaryTint = array.getColorStateList(secondTintKey);
            }
        }

        // Background tint
        final int backgroundKey = R.styleable.qy_reward_andratingbar_qy_bg_color;
        if (array.hasValue(backgroundKey)) {
            // When style is enabled right-to-left, backgroundTint is a progress drawable.
            if (isRightToLeft) {
                progressTint = array.getColorStateList(backgroundKey);
            } else {
                backgroundTint = array.getColorStateList(backgroundKey);
            }
        }

        keepOriginColor = array.getBoolean(R.styleable.qy_reward_andratingbar_qy_keep_origincolor, false);
        scaleFactor = array.getFloat(R.styleable.qy_reward_andratingbar_qy_scale_factor, 1);
        starSpacing = array.getDimension(R.styleable.qy_reward_andratingbar_qy_star_spacing, 0);
        // Falls back to the library's yellow star resource when no star drawable is given.
        starDrawableRes = array
                .getResourceId(R.styleable.qy_reward_andratingbar_qy_star_drawable, R.drawable.qy_trueview_yellow_star);

        final int backgroundDrawableKey = R.styleable.qy_reward_andratingbar_qy_bg_drawable;
        if (array.hasValue(backgroundDrawableKey)) {
            // The gray-star default applies only if the attribute is present but holds no resource
            // id.
            backgroundDrawableRes = array.getResourceId(backgroundDrawableKey, R.drawable.qy_trueview_gray_star);
        } else {
            // use starDrawableRes if not specify background drawable
            backgroundDrawableRes = starDrawableRes;
        }
        // The array must not be used after recycle, so every attribute is read above this line.
        array.recycle();

        // The tints are already stored at this point, so the setProgressDrawable call below tints
        // the new drawable as soon as it is set.
        starDrawable = new RatingBarDrawable(context, starDrawableRes, backgroundDrawableRes, keepOriginColor);
        starDrawable.setRepeatCount(getNumStars());
        setProgressDrawable(starDrawable);

        if (isRightToLeft) {
            // Stores the complement: with 5 stars and a rating of 2 the bar gets 3. Combined with
            // the swapped tints, the progress layer then covers the part that was not rated.
            setRating(getNumStars() - getRating());
        }
    }

    @SuppressLint("NewApi")
    private void applyTint(Drawable drawable, ColorStateList tint) {
        if (tint == null) {
            return;
        }
        // A TintableDrawable gets the tint list at any API level. Other drawables get it only from
        // Lollipop on, where setTintList exists on the platform Drawable.
        if (drawable instanceof TintableDrawable) {
            drawable.setTintList(tint);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable.setTintList(tint);
            }
        }

        if (drawable.isStateful()) {
            // Pushes the view's current state into the drawable so a stateful ColorStateList
            // resolves to the right colour straight away.
            drawable.setState(getDrawableState());
        }
    }

    public void setStarSpacing(float spacing) {
        starSpacing = spacing;
        // The width measured in onMeasure depends on the spacing, so a new layout pass is needed.
        requestLayout();
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        // Example: height 40, aspect ratio 1.0, 5 stars, scale 1 and spacing 8 give
        // round(40×1×5×1) = 200 plus (int)(4×8) = 32, so 232. resolveSizeAndState then fits this
        // to the width spec.
        int desired = Math.round(h * starDrawable.getAspectRatio() * getNumStars() * scaleFactor) + (int)(
                (getNumStars() - 1) * starSpacing);
        int w = resolveSizeAndState(desired, widthMeasureSpec, 0);
        setMeasuredDimension(w, h);
    }

    @Override
    public void setNumStars(int numStars) {
        super.setNumStars(numStars);
        // A call that arrives before initAttributes only updates the base class. The drawable gets
        // its count when it is built.
        if (starDrawable != null) {
            starDrawable.setRepeatCount(numStars);
        }
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        super.setProgressDrawable(d);
        // The superclass may end up holding no drawable, and then there is nothing to tint.
        if (getProgressDrawable() == null) {
            return;
        }

        // Progress
        if (progressTint != null) {
            // Passes true, so a drawable without layers is tinted as a whole.
            Drawable drawable = getLayerDrawable(android.R.id.progress, true);
            if (drawable != null) {
                applyTint(drawable, progressTint);
            }
        }

        // Background
        if (backgroundTint != null) {
            // Passes false, so the background tint is applied only when a layer with the
            // background id exists.
            Drawable drawable = getLayerDrawable(android.R.id.background, false);
            if (drawable != null) {
                applyTint(drawable, backgroundTint);
            }
        }

        // Secondary progress
        if (secondaryTint != null) {
            Drawable drawable = getLayerDrawable(android.R.id.secondaryProgress, false);
            if (drawable != null) {
                applyTint(drawable, secondaryTint);
            }
        }
    }

    @Override
    public synchronized void setSecondaryProgress(int secondaryProgress) {
        super.setSecondaryProgress(secondaryProgress);
        cachedRating = getRating();
    }
}
