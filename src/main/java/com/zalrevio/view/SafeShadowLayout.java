package com.zalrevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.lihang.ShadowLayout;

/**
 * 阴影卡片：尺寸为0时不生成阴影，绘制出错时跳过阴影只画内容，避免因阴影位图创建失败而崩溃
 */
public class SafeShadowLayout extends ShadowLayout {

    public SafeShadowLayout(Context context) {
        super(context);
    }

    public SafeShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w <= 0 || h <= 0) {
            return;
        }
        try {
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
