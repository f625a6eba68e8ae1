package com.zalrevio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrevio.R;

/**
 * 底部Tab上方指向语音播报Tab的小喇叭引导，上下浮动，点击进入播报
 */
public class TabTrumpetGuideView extends FloatingTabGuideView {

    /**
     * 用户已完成播报引导（点过播报Tab或引导）
     */
    public static final String KEY_TRUMPET_GUIDE_COMPLETED = "tab_trumpet_guide_completed";

    public interface OnTrumpetGuideClickListener {
        void onClick();
    }

    public TabTrumpetGuideView(@NonNull Context context) {
        this(context, null);
    }

    public TabTrumpetGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, R.layout.view_tab_trumpet_guide);
    }

    public void setOnTrumpetGuideClickListener(OnTrumpetGuideClickListener listener) {
        setOnGuideClickListener(listener == null ? null : listener::onClick);
    }

    /**
     * 隐藏引导；completed为true时记录引导已完成，之后不再展示
     */
    public void hideHomeTrumpetGuide(boolean completed) {
        hideGuide(completed, KEY_TRUMPET_GUIDE_COMPLETED);
    }

    public boolean isTrumpetGuideVisible() {
        return isGuideVisible();
    }
}
