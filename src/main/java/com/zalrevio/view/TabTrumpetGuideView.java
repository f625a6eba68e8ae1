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
 * 底部Tab上方指向语音播报Tab的小喇叭引导，上下浮动，点击进入播报
 */
public class TabTrumpetGuideView extends FrameLayout {

    /**
     * 用户已完成播报引导（点过播报Tab或引导）
     */
    public static final String KEY_TRUMPET_GUIDE_COMPLETED = "tab_trumpet_guide_completed";

    public interface OnTrumpetGuideClickListener {
        void onClick();
    }

    private ObjectAnimator floatAnimator;

    public TabTrumpetGuideView(@NonNull Context context) {
        this(context, null);
    }

    public TabTrumpetGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tab_trumpet_guide, this);
        float distance = 6 * context.getResources().getDisplayMetrics().density;
        floatAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, -distance, 0f);
        floatAnimator.setDuration(1200L);
        floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        floatAnimator.start();
    }

    public void setOnTrumpetGuideClickListener(OnTrumpetGuideClickListener listener) {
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
    public void hideHomeTrumpetGuide(boolean completed) {
        setVisibility(GONE);
        if (completed) {
            SharedPrefsAccessor.getInstance().saveBoolean(KEY_TRUMPET_GUIDE_COMPLETED, true);
        }
    }

    public boolean isTrumpetGuideVisible() {
        return getVisibility() == VISIBLE && getParent() != null;
    }
}
