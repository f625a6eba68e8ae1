/*
 * Stand-in for lihangleo2's ShadowLayout (com.lihang), which no package registry serves: a frame
 * that draws a rounded white card with a soft shadow around its children. The shadow takes
 * shadowLimit px of padding on each side that is not hidden.
 */
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private static final int SHADOW_COLOR = Color.parseColor("#1A000000");

    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private float cornerRadius;
    private int shadowLimit;
    private boolean hiddenLeft;
    private boolean hiddenTop;
    private boolean hiddenRight;
    private boolean hiddenBottom;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        cardPaint.setColor(Color.WHITE);
        shadowLimit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        applyShadow();
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setShadowLimit(int limit) {
        shadowLimit = Math.max(0, limit);
        applyShadow();
    }

    public void setShadowHidden(boolean hidden) {
        hiddenLeft = hidden;
        hiddenTop = hidden;
        hiddenRight = hidden;
        hiddenBottom = hidden;
        applyShadow();
    }

    public void setShadowHiddenLeft(boolean hidden) {
        hiddenLeft = hidden;
        applyShadow();
    }

    public void setShadowHiddenTop(boolean hidden) {
        hiddenTop = hidden;
        applyShadow();
    }

    public void setShadowHiddenRight(boolean hidden) {
        hiddenRight = hidden;
        applyShadow();
    }

    private void applyShadow() {
        setPadding(hiddenLeft ? 0 : shadowLimit, hiddenTop ? 0 : shadowLimit,
                hiddenRight ? 0 : shadowLimit, hiddenBottom ? 0 : shadowLimit);
        if (shadowLimit > 0 && !(hiddenLeft && hiddenTop && hiddenRight && hiddenBottom)) {
            cardPaint.setShadowLayer(shadowLimit * 0.6f, 0, 0, SHADOW_COLOR);
        } else {
            cardPaint.clearShadowLayer();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        card.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (card.width() > 0 && card.height() > 0) {
            canvas.drawRoundRect(card, cornerRadius, cornerRadius, cardPaint);
        }
        super.onDraw(canvas);
    }
}
