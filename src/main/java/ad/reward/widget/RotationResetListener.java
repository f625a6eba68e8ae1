package ad.reward.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Resets the view's rotation when its animation is cancelled.
 */
public final class RotationResetListener extends AnimatorListenerAdapter {
    public final View view;

    public RotationResetListener(View view) {
        this.view = view;
    }

    /**
     * Only cancellation is handled; an animation that ends normally leaves the rotation where it
     * stopped.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        view.setRotation(0);
    }
}
