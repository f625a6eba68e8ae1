package com.zalrevio.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs.SharedPrefsAccessor;

import com.zalrevio.R;

/**
 * 底部Tab上方指向气象地图Tab的气泡引导，上下浮动，点击进入地图
 */
public class TabMapGuideView extends FrameLayout {

    /**
     * 用户已完成地图引导（点过地图Tab或引导）
     */
    public static final String KEY_MAP_GUIDE_COMPLETED = "tab_map_guide_completed";

    public interface OnTabMapGuideClickListener {
        void onClick();
    }

    private ObjectAnimator floatAnimator;

    public TabMapGuideView(@NonNull Context context) {
        this(context, null);
    }

    public TabMapGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tab_map_guide, this);
        float distance = 6 * context.getResources().getDisplayMetrics().density;
        floatAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, -distance, 0f);
        floatAnimator.setDuration(1200L);
        floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        floatAnimator.start();
    }

    public void setOnTabMapGuideClickListener(OnTabMapGuideClickListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onClick());
    }

    public void cancelGuideAnim() {
        if (floatAnimator != null) {
            floatAnimator.cancel();
            floatAnimator = null;
        }
        setTranslationY(0f);
    }

    /**
     * 隐藏引导；completed为true时记录引导已完成，之后不再展示
     */
    public void hideHomeTabMapGuide(boolean completed) {
        setVisibility(GONE);
        if (completed) {
            SharedPrefsAccessor.getInstance().saveBoolean(KEY_MAP_GUIDE_COMPLETED, true);
        }
    }

    public boolean isTabMapGuideVisible() {
        return getVisibility() == VISIBLE && getParent() != null;
    }
}
