package com.zalrevio.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs.SharedPrefsAccessor;

/**
 * 底部Tab上方指向某个Tab的引导，上下浮动；子类给出布局与记录引导已完成的键
 */
public abstract class FloatingTabGuideView extends FrameLayout {

    private ObjectAnimator floatAnimator;

    protected FloatingTabGuideView(@NonNull Context context, @Nullable AttributeSet attrs,
            @LayoutRes int layoutId) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layoutId, this);
        float distance = 6 * context.getResources().getDisplayMetrics().density;
        floatAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, -distance, 0f);
        floatAnimator.setDuration(1200L);
        floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        floatAnimator.start();
    }

    /**
     * 点击引导时执行onClick；为null时去掉点击
     */
    protected void setOnGuideClickListener(@Nullable Runnable onClick) {
        setOnClickListener(onClick == null ? null : v -> onClick.run());
    }

    public void cancelGuideAnim() {
        if (floatAnimator != null) {
            floatAnimator.cancel();
            floatAnimator = null;
        }
        setTranslationY(0f);
    }

    /**
     * 隐藏引导；completed为true时在completedKey下记录引导已完成，之后不再展示
     */
    protected void hideGuide(boolean completed, String completedKey) {
        setVisibility(GONE);
        if (completed) {
            SharedPrefsAccessor.getInstance().saveBoolean(completedKey, true);
        }
    }

    protected boolean isGuideVisible() {
        return getVisibility() == VISIBLE && getParent() != null;
    }
}
