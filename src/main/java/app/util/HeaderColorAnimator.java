package app.util;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Fades a header's background colour to a new one.
 */
public class HeaderColorAnimator {
    private static final long DURATION_MS = 500L;

    public static void animateBackgroundColor(View view, int toColor) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        int fromColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT;
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> view.setBackgroundColor((Integer) animation.getAnimatedValue()));
        animator.start();
    }
}
