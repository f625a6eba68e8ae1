package ad.reward.widget;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Starts a one-shot float property animation on a view.
 */
public class AnimatorHelper {
    /**
     * The property is set by name on the view, for example "alpha"; duration is in milliseconds.
     */
    public static void animateProperty(View view, String property, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setTarget(view);
        animator.start();
    }
}
