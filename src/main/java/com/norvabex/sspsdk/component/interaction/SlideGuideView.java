/*
 * Animates a swipe hint: a dashed white guide line with a hand image moving along it, the guide
 * tinted in a button color up to the animated position. onVisible arms the animation and asks for
 * a layout; onLayout then sets the animator's range from the current size and starts it once,
 * guarded by started. Each animator frame stores offset and redraws, and onDraw reads it. A
 * rotation of 0 draws the horizontal left-to-right form, any other value the vertical
 * bottom-to-top form; onInvisible cancels and disarms so the next visibility restarts from zero.
 */
package com.norvabex.sspsdk.component.interaction;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class SlideGuideView extends View implements VisibilityAware {

    /**
     * Set once per visible period so repeated layouts do not restart the running animation.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    private static final double ANGLE_30 = Math.toRadians(30);

    private float rotation = 0;
    private boolean running = false;

    /**
     * Current animated position in pixels, written by the animator and read by onDraw.
     */
    private int offset = 0;

    private Paint paint;

    private Matrix matrix;
    private PorterDuffXfermode xfermode;
    private DashPathEffect dashEffect;

    private Bitmap handBitmap;
    private ValueAnimator animator;

    public SlideGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.qy_slide_view);
        try {
            // Only zero versus nonzero matters to drawing and layout.
            rotation = array.getFloat(R.styleable.qy_slide_view_qy_rotation, 0F);
        } finally {
            array.recycle();
        }
    }

    private void initPaint() {
        paint = new Paint();

        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        // Width 20 applies to every line drawn below, including the arrow strokes.
        paint.setStrokeWidth(20);
        paint.setAntiAlias(true);

        matrix = new Matrix();

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        // 32 pixels drawn, then 15 skipped.
        dashEffect = new DashPathEffect(new float[]{32, 15}, 0);

        handBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qy_click_hand);

        // The 0..100 range is replaced in onLayout by bounds taken from the view size before each
        // start; the repeat is infinite, so only cancel stops it.
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Integer) animation.getAnimatedValue();
                // postInvalidate schedules onDraw through the view's message queue, so the next
                // frame sees the new offset.
                postInvalidate();
            }
        });
    }

    @Override
    public void onVisible() {
        // This only arms the animation. It actually starts on the next layout, asked for here.
        running = true;
        requestLayout();
    }

    @Override
    public void onInvisible() {
        running = false;
        animator.cancel();
        // Clearing this lets the next onVisible()/layout pair restart the animator.
        started.set(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int handWidth = handBitmap.getWidth();
        int handHeight = handBitmap.getHeight();

        // Ten pixels are held back from the right edge; the hand is scaled uniformly to fit within
        // that width and the full height.
        int width = getWidth() - 10;
        float scaleX = width / (float) handWidth;
        float scaleY = getHeight() / (float) handHeight;

        float scale = Math.min(scaleX, scaleY);

        matrix.reset();
        matrix.postScale(scale, scale);

        // The layer gives SRC_ATOP only this view's strokes to match.
        int layer = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        if (rotation == 0) { // from left to right
            int lineHeight = getHeight() / 5;

            paint.setColor(Color.WHITE);
            // These two strokes form the arrowhead: each starts 50 pixels back from the right end
            // at 30 degrees above or below the line and meets it near (width, lineHeight),
            // crossing it by 4.5 pixels.
            canvas.drawLine(width - (float) (50 * Math.cos(ANGLE_30)), lineHeight - (float) (50 * Math.sin(ANGLE_30)), width, lineHeight + 4.5f, paint);
            canvas.drawLine(width - (float) (50 * Math.cos(ANGLE_30)), lineHeight + (float) (50 * Math.sin(ANGLE_30)), width, lineHeight - 4.5f, paint);

            paint.setPathEffect(dashEffect);
            // draw dash line
            canvas.drawLine(0, lineHeight, width, lineHeight, paint);
            paint.setPathEffect(null);

            (paint).setColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_dw_btn_color));
            paint.setXfermode(xfermode);
            // draw animation line
            canvas.drawRect(0, 0, offset, lineHeight + 50, paint);
            paint.setXfermode(null);
            // draw gesture
            matrix.postTranslate(offset, (getHeight() / 2f) - (scale * handHeight / 2f));
            canvas.drawBitmap(handBitmap, matrix, null);
        } else { // from bottom to top
            // The guide sits at a tenth of the width; endY is a fifth of the width.
            int startX = width / 10;
            int endY = width / 5;

            paint.setColor(Color.WHITE);
            paint.setPathEffect(dashEffect);
            // draw dash line
            canvas.drawLine(startX, getHeight(), startX, 0, paint);
            paint.setPathEffect(null);

            (paint).setColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_dw_btn_color));

            // Tint runs up from the bottom edge to height - offset + endY; for width 200 and
            // height 400, offset ends at 400 + 40 = 440 (see onLayout), so the tint reaches y =
            // 400 - 440 + 40 = 0 at the top.
            canvas.drawLine(startX, getHeight(), startX, getHeight() - offset + endY, paint);
            // draw gesture
            matrix.postTranslate((width / 2f) - (scale * handWidth / 2f), getHeight() - offset);
            canvas.drawBitmap(handBitmap, matrix, null);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // running ignores layouts that happen while hidden, and compareAndSet lets only the first
        // layout after onVisible start the animator.
        if (running && started.compareAndSet(false, true)) {
            if (rotation == 0) { // from left to right
                // For a 300-pixel-wide view this gives 0..290, the same width onDraw uses, so the
                // tint rectangle ends at the arrow's tip.
                animator.setIntValues(0, getWidth() - 10);
            } else { // from bottom to top
                // The extra fifth of the width lets the hand travel past the top while the tint
                // line's end, shifted by endY, stops at y = 0.
                animator.setIntValues(0, getHeight() + getWidth() / 5);
            }
            animator.start();
        }
    }

    @Override
    public void setRotation(float rotation) {
        // super.setRotation is not called, so the view itself is not rotated; the value only
        // chooses the drawing direction, and the animator's range is only recomputed at its next
        // start.
        this.rotation = rotation;
    }
}
