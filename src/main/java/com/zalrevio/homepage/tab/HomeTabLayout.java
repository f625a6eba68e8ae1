package com.zalrevio.homepage.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.zalrevio.R;

import java.util.ArrayList;

/**
 * 首页底部Tab栏：Tab控件、其上方的引导容器和分割线，支持深色与新样式
 */
public class HomeTabLayout extends FrameLayout {

    private final CommonTabLayout commonTabLayout;
    private final FrameLayout tabContainer;
    private final View dividerView;

    public HomeTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_home_tab, this);
        commonTabLayout = findViewById(R.id.ctl_home_tab);
        tabContainer = findViewById(R.id.fl_home_tab_container);
        dividerView = findViewById(R.id.v_home_tab_divider);
    }

    public CommonTabLayout getCommonTabLayout() {
        return commonTabLayout;
    }

    /**
     * Tab栏上层的容器，用于放置Tab引导
     */
    public FrameLayout getTabContainer() {
        return tabContainer;
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities != null && !tabEntities.isEmpty()) {
            commonTabLayout.setTabData(tabEntities);
        }
    }

    /**
     * 新样式的Tab栏不显示顶部分割线
     */
    public void setNewTabStyle(boolean newStyle) {
        dividerView.setVisibility(newStyle ? GONE : VISIBLE);
    }

    public void setDarkMode(boolean darkMode) {
        commonTabLayout.setBackgroundColor(darkMode ? Color.BLACK : Color.WHITE);
        commonTabLayout.setTextSelectColor(darkMode ? Color.WHITE : Color.parseColor("#222222"));
        commonTabLayout.setTextUnselectColor(darkMode ? Color.parseColor("#99FFFFFF") : Color.parseColor("#999999"));
        dividerView.setBackgroundColor(darkMode ? Color.parseColor("#33FFFFFF") : Color.parseColor("#1A000000"));
    }
}
