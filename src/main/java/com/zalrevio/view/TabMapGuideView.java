package com.zalrevio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrevio.R;

/**
 * 底部Tab上方指向气象地图Tab的气泡引导，上下浮动，点击进入地图
 */
public class TabMapGuideView extends FloatingTabGuideView {

    /**
     * 用户已完成地图引导（点过地图Tab或引导）
     */
    public static final String KEY_MAP_GUIDE_COMPLETED = "tab_map_guide_completed";

    public interface OnTabMapGuideClickListener {
        void onClick();
    }

    public TabMapGuideView(@NonNull Context context) {
        this(context, null);
    }

    public TabMapGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, R.layout.view_tab_map_guide);
    }

    public void setOnTabMapGuideClickListener(OnTabMapGuideClickListener listener) {
        setOnGuideClickListener(listener == null ? null : listener::onClick);
    }

    /**
     * 隐藏引导；completed为true时记录引导已完成，之后不再展示
     */
    public void hideHomeTabMapGuide(boolean completed) {
        hideGuide(completed, KEY_MAP_GUIDE_COMPLETED);
    }

    public boolean isTabMapGuideVisible() {
        return isGuideVisible();
    }
}
