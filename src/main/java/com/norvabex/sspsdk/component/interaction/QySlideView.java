/*
 * Shows a hand icon sliding over an arrow image: horizontally by default, or upward when the
 * rotation value is 90. The rotation value comes from the qy_rotation attribute and can be changed
 * through setRotation, which swaps the arrow drawable and re-anchors the hand instead of rotating
 * the view. onLayout sizes the hand to half the shorter side and, while visible, starts the slide
 * animation once. onInvisible cancels it and clears animationStarted, so the next layout after
 * onVisible starts it again.
 */
package com.norvabex.sspsdk.component.interaction;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 滑动互动组件类。
 */
public class QySlideView extends ConstraintLayout implements VisibilityAware {
    private ImageView arrowView;
    private ImageView handView;
    /**
     * Only the value 90 selects the vertical layout; any other value, including 0 and 180, uses
     * the horizontal one.
     */
    private float rotationAngle = 0;
    private ObjectAnimator slideAnimator;
    /**
     * Ensures that onLayout, which can run many times, starts slideAnimator only once per visible
     * period.
     */
    private final AtomicBoolean animationStarted = new AtomicBoolean(false);

    private boolean visible = false;

    public QySlideView(@NonNull Context context) {
        this(context, null, 0);
    }

    public QySlideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QySlideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        buildViews();
    }

    /**
     * Does not call super, so the view itself is never rotated; the value only picks the arrow
     * drawable and the hand anchoring. slideAnimator is not touched here, since onLayout sets its
     * axis again on its next start.
     */
    @Override
    public void setRotation(float rotationAngle) {
        this.rotationAngle = rotationAngle;
        // Calls made before the child views exist only record the angle.
        if (arrowView == null || handView == null) {
            return;
        }
        // 设置不同角度的箭头资源。
        if (rotationAngle == 90) {
            arrowView.setImageResource(R.drawable.qy_arrow_90);
        } else {
            arrowView.setImageResource(R.drawable.qy_arrow);
        }
        // 设置手部图片显示的位置。
        LayoutParams handParams = (LayoutParams) handView.getLayoutParams();
        if (this.rotationAngle == 90) {
            // Vertical mode: the hand is centred horizontally on the bottom edge, and clearing
            // topToTop stops it from being centred vertically.
            handParams.bottomToBottom = handParams.rightToRight = handParams.leftToLeft = LayoutParams.PARENT_ID;
            handParams.topToTop = LayoutParams.UNSET;
        } else {
            handParams.leftToLeft = handParams.topToTop = handParams.bottomToBottom = LayoutParams.PARENT_ID;
            // Horizontal mode: the hand is centred vertically on the left edge, and rightToRight
            // is cleared for the same reason.
            handParams.rightToRight = LayoutParams.UNSET;
        }
        handView.setLayoutParams(handParams);
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.qy_slide_view);
        try {
            // Runs after the super constructor and before buildViews, which reads rotationAngle to
            // choose the drawable, the anchoring and the slide axis.
            rotationAngle = style.getFloat(R.styleable.qy_slide_view_qy_rotation, 0);
        } finally {
            style.recycle();
        }
    }

    private void buildViews() {
        arrowView = new ImageView(getContext());
        // 设置不同角度的箭头资源。
        if (rotationAngle == 90) {
            arrowView.setImageResource(R.drawable.qy_arrow_90);
        } else {
            arrowView.setImageResource(R.drawable.qy_arrow);
        }
        arrowView.setScaleType(ImageView.ScaleType.CENTER);
        addView(arrowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 创建手部图片资源。
        handView = new ImageView(getContext());
        handView.setImageResource(R.drawable.qy_click_hand);
        LayoutParams handParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Keeps the hand square; onLayout later sets its width and height to the same size anyway.
        handParams.dimensionRatio = "1:1";
        if (rotationAngle == 90) {
            // 设置手部图片显示的位置。
            handParams.bottomToBottom = handParams.rightToRight = handParams.leftToLeft = LayoutParams.PARENT_ID;
        } else {
            handParams.leftToLeft = handParams.topToTop = handParams.bottomToBottom = LayoutParams.PARENT_ID;
        }
        addView(handView, handParams);

        // 创建平移动画。
        slideAnimator = new ObjectAnimator();
        // The initial direction comes from the XML attribute; onLayout selects it again from the
        // current rotation before each start.
        slideAnimator.setTarget(handView);
        if (rotationAngle == 90) {
            slideAnimator.setPropertyName("translationY");
        } else {
            slideAnimator.setPropertyName("translationX");
        }
        // Each 2000 ms pass decelerates toward the end value and, with the default restart mode,
        // jumps back to 0 when it repeats.
        slideAnimator.setDuration(2000);
        slideAnimator.setRepeatCount(ValueAnimator.INFINITE);
        slideAnimator.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void onVisible() {
        visible = true;
    }

    @Override
    public void onInvisible() {
        visible = false;
        // Clearing the flag lets the next onLayout after onVisible start the animation again,
        // since onVisible itself starts nothing.
        slideAnimator.cancel();
        animationStarted.set(false);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 修改手部图片大小和边距。
        LayoutParams handParams = (LayoutParams) handView.getLayoutParams();
        // Example: a 400 x 200 view gives a size of 100, with a top margin of 10 in horizontal
        // mode or a left margin of 70 in vertical mode.
        int size = Math.min(getWidth(), getHeight()) / 2;
        handParams.width = handParams.height = size;
        if (rotationAngle == 90) {
            handParams.setMargins(size / 2 + 20, 0, 0, 0);
        } else {
            handParams.setMargins(0, size / 10, 0, 0);
        }
        handView.setLayoutParams(handParams);

        // 开始动画。
        if (visible && animationStarted.compareAndSet(false, true)) {
            if (rotationAngle == 90) {
                // 计算动画的起始和结束位置（竖向滑动）。
                slideAnimator.setPropertyName("translationY");
                // Moves up from the bottom edge: a height of 400 with a 100-pixel hand gives 0 to
                // -300.
                slideAnimator.setFloatValues(0, -getHeight() + handView.getHeight());
            } else {
                // 计算动画的起始和结束位置（横向滑动）。
                slideAnimator.setPropertyName("translationX");
                // The hand's height stands in for its width because the hand is square: a width of
                // 400 with a 100-pixel hand gives 0 to 300.
                slideAnimator.setFloatValues(0, getWidth() - handView.getHeight());
            }
            slideAnimator.start();
        }
    }
}
