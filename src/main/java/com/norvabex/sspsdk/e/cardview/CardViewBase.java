/*
 * Base for ad cards: a white ConstraintLayout that holds the shared download button and runs its
 * highlight animations. Subclasses create downloadButton with id qy_card_download_btn and call
 * updateAnimation. Type 3 pulses the button under an expanding, fading ring image, type 4 rocks
 * the button, and type 5 lays a frame over it with a click hint from ViewUtils. updateAnimation
 * first clears the previous animator, overlay view and hint views, so only one effect is active;
 * onDetach runs the same cleanup.
 */
package com.norvabex.sspsdk.e.cardview;

import ad.reward.widget.RewardStyleConfig;
import ad.reward.widget.RotationResetListener;
import ad.order.IntPair;
import sdk.support.util.ViewUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.constant.CardType;

import java.util.List;

/**
 * 卡片基类
 */
public abstract class CardViewBase extends ConstraintLayout implements View.OnClickListener {
    /**
     * 卡片回调
     * */
    public interface CardListener {

        /**
         * A card animation ended in the given card state.
         */
        void animEnd(int cardState);
    }

    /**
     * Holds the set last started for type 3 or 4; type 5 keeps its views in heartRingViews
     * instead.
     */
    private Animator animator;
    /**
     * Views returned by showClickHint for type 5; they are cancelled before a new hint is shown
     * and by clearAnimations.
     */
    private List<View> heartRingViews;
    /**
     * Set by subclasses; while it is null, updateAnimation does nothing.
     */
    public DownloadButtonView downloadButton;
    /**
     * Overlay anchored on the button: an ImageView for type 3 or a FrameLayout for type 5.
     * clearAnimations removes it and sets it to null, so case 3 builds a new ImageView after each
     * clear.
     */
    private View cycleImageView;

    public final Context context;
    public final RewardStyleConfig adModel;

    public CardViewBase(@NonNull Context context, RewardStyleConfig adModel) {
        super(context);

        this.context = context;
        this.setBackgroundColor(Color.WHITE);
        this.adModel = adModel;
    }

    /**
     * 处理卡片状态
     */
    public abstract void handleStateChange(int state, CardType cardType);

    public abstract void setVisibleState(boolean isVisible);

    /**
     * 设置卡片回调
     */
    public abstract void setListener(CardListener listener);

    /**
     * The default only stops animations; overrides need to keep doing that.
     */
    public void onDetach() {
        clearAnimations();
    }

    /**
     * By default the back press is not consumed.
     */
    public boolean canHandleBack() {
        return false;
    }

    public void updateAnimation(int animationType) {
        if (downloadButton == null) {
            return;
        }
        // Clearing first stops two animators from driving the button at once and removes the old
        // overlay.
        clearAnimations();

        switch (animationType) {
            case 3:
                if (cycleImageView == null) {
                    ImageView native_cycleImageView = new ImageView(context);
                    native_cycleImageView.setImageResource(R.drawable.qy_trueview_cycle);
                    native_cycleImageView.setId(R.id.qy_card_download_cycle_heart_img);
                    native_cycleImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    cycleImageView = native_cycleImageView;
                }
                // The overlay is added only when no child with its id is present, which avoids a
                // duplicate view.
                if (findViewById(R.id.qy_card_download_cycle_heart_img) == null) {
                    // A 14 dp square centered on the button by four constraints, with the ratio
                    // keeping it square.
                    LayoutParams cycleParams = new LayoutParams(ViewUtils.dp2px(context, 14), ViewUtils.dp2px(context, 14));
                    cycleParams.topToTop = R.id.qy_card_download_btn;
                    cycleParams.leftToLeft = R.id.qy_card_download_btn;
                    cycleParams.rightToRight = R.id.qy_card_download_btn;
                    cycleParams.bottomToBottom = R.id.qy_card_download_btn;
                    cycleParams.dimensionRatio = "H,1:1";
                    addView(cycleImageView, cycleParams);
                }
                // Three equally spaced keyframes make the ring grow from 1x to 2.5x (14 dp to 35
                // dp) in the first 500 ms and then hold, while alpha fades from 1 to 0 over the
                // whole second before the cycle restarts.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(cycleImageView, "scaleX", 1F, 2.5F, 2.5F);
                animator1.setRepeatMode(ObjectAnimator.RESTART);
                animator1.setRepeatCount(ObjectAnimator.INFINITE);
                animator1.setDuration(1000);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(cycleImageView, "scaleY", 1F, 2.5F, 2.5F);
                animator2.setRepeatMode(ObjectAnimator.RESTART);
                animator2.setRepeatCount(ObjectAnimator.INFINITE);
                animator2.setDuration(1000);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(cycleImageView, "alpha", 1F, 0);
                animator3.setDuration(1000);

                animator3.setRepeatMode(ObjectAnimator.RESTART);
                animator3.setRepeatCount(ObjectAnimator.INFINITE);
                animator3.setTarget(cycleImageView);
                // 创建动画集合
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animator1, animator2, animator3);

                // The values are symmetric, so REVERSE replays the same 1 to 1.1 to 1 pulse each
                // second.
                ObjectAnimator btnAnimator = ObjectAnimator.ofFloat(downloadButton, "scaleX", 1F, 1.1F, 1F);
                btnAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                btnAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                btnAnimator.setDuration(1000);

                ObjectAnimator btnBnimator2 = ObjectAnimator.ofFloat(downloadButton, "scaleY", 1F, 1.1F, 1F);
                btnBnimator2.setRepeatMode(ObjectAnimator.REVERSE);
                btnBnimator2.setRepeatCount(ObjectAnimator.INFINITE);
                btnBnimator2.setDuration(1000);

                AnimatorSet btnAnimatorSet = new AnimatorSet();
                // Nesting the ring set here starts and cancels the ring together with the button
                // pulse.
                btnAnimatorSet.playTogether(btnAnimator, btnBnimator2, animatorSet);
                final View pulseButton = downloadButton;
                // Resetting the scale on cancel keeps a cleared pulse from leaving the button
                // enlarged.
                btnAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        pulseButton.setScaleX(1F);
                        pulseButton.setScaleY(1F);
                    }
                });
                animator = btnAnimatorSet;
                animator.start();

                break;
            case 4:
                // Rocks the button between 0 and 5 degrees every 300 ms, back and forth without
                // end; the listener is given the button.
                ObjectAnimator downloadAnimation = ObjectAnimator.ofFloat(downloadButton, View.ROTATION, 0f, 5f);
                downloadAnimation.setDuration(300);
                downloadAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                downloadAnimation.setRepeatCount(ObjectAnimator.INFINITE);
                downloadAnimation.setRepeatMode(ObjectAnimator.REVERSE);
                downloadAnimation.addListener(new RotationResetListener(downloadButton));
                AnimatorSet anim = new AnimatorSet();
                anim.play(downloadAnimation);
                animator = anim;
                animator.start();
                break;
            case 5:
                if (downloadButton != null) {
                    ViewUtils.cancelAnimations(heartRingViews, true);
                    // The frame takes the button's current size, which is 0 x 0 if the button has
                    // not been laid out yet.
                    ViewGroup cycleImageView = new FrameLayout(context);
                    cycleImageView.setId(R.id.qy_card_download_cycle_heart_img);
                    LayoutParams cycleParams = new LayoutParams(downloadButton.getWidth(), downloadButton.getHeight());
                    cycleParams.topToTop = R.id.qy_card_download_btn;
                    cycleParams.leftToLeft = R.id.qy_card_download_btn;
                    cycleParams.rightToRight = R.id.qy_card_download_btn;
                    cycleParams.bottomToBottom = R.id.qy_card_download_btn;
                    addView(cycleImageView, cycleParams);
                    // Stored so that clearAnimations removes this frame as well.
                    this.cycleImageView = cycleImageView;
                    // The hint is placed at three quarters of the width and half the height; for a
                    // 1020 x 126 px button that is (765, 63), with sizes of 21 dp and 48 dp.
                    heartRingViews = ViewUtils.showClickHint(cycleImageView, new Point(downloadButton.getWidth() * 3 / 4, downloadButton.getHeight() / 2), new IntPair(ViewUtils.dp2px(getContext(), 21), ViewUtils.dp2px(getContext(),21)), new IntPair(ViewUtils.dp2px(getContext(),48), ViewUtils.dp2px(getContext(),48)), 0, null, -1);
                }
                break;
            default:
                break;
        }
    }

    public void clearAnimations() {
        // Only a running animator is cancelled; its cancel listener then resets the button.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (this.cycleImageView != null) {
            removeView(cycleImageView);
            this.cycleImageView = null;
        }
        ViewUtils.cancelAnimations(heartRingViews, true);
    }
}
