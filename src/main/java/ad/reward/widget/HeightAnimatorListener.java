/*
 * Drives a card ad view's height from a ValueAnimator: each frame writes the animated value into
 * the view's layout params.
 */
package ad.reward.widget;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.norvabex.sspsdk.e.cardview.CardViewAd;

public class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final CardViewAd targetView;

    public HeightAnimatorListener(CardViewAd targetView) {
        this.targetView = targetView;
    }

    /**
     * The animated value is cast to float, so the animator must produce Float values; an int
     * animator would throw ClassCastException.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 得到属性值
        float currentHeight = (float)animation.getAnimatedValue();
        // 更新视图高度
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        // The fraction is truncated, so 120.7 becomes 120.
        params.height = (int)currentHeight;
        // Reassigning the params makes the view lay out again at the new height.
        targetView.setLayoutParams(params);
    }
}
