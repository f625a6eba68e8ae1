package com.zalrevio.module.weather.fifteendays.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zalrevio.module.weather.fifteendays.adapter.FifteenDailyTabAdapter;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * The scrolling row of date tabs of the fifteen-day page; the tab of the shown page is marked and
 * kept in view.
 */
public class FifteenTabIndicatorNavigator extends HorizontalScrollView implements IPagerNavigator {

    private final LinearLayout tabContainer;
    private final GradientDrawable selectedBackground;
    private FifteenDailyTabAdapter adapter;
    private int tabWidth;
    private boolean smoothScroll;
    private int selectedIndex;

    public FifteenTabIndicatorNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        selectedBackground = new GradientDrawable();
        selectedBackground.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        selectedBackground.setColor(0x33FFFFFF);
    }

    public void setTabWidth(int tabWidth) {
        this.tabWidth = tabWidth;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setAdapter(FifteenDailyTabAdapter adapter) {
        this.adapter = adapter;
        adapter.setDataObserver(this::rebuildTabs);
        rebuildTabs();
    }

    /** A tab was clicked: mark it at once, before the pager moves. */
    public void setClickSelectedIndex(int index) {
        select(index);
    }

    private void rebuildTabs() {
        tabContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.createTabView(getContext(), i);
            int width = tabWidth > 0 ? tabWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
            tabContainer.addView(tab, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        select(Math.min(selectedIndex, Math.max(0, adapter.getCount() - 1)));
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setBackground(i == index ? selectedBackground : null);
        }
        final View tab = index >= 0 && index < tabContainer.getChildCount() ? tabContainer.getChildAt(index) : null;
        if (tab != null) {
            post(() -> {
                // keep the selected tab in the middle of the row
                int target = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
                if (smoothScroll) {
                    smoothScrollTo(target, 0);
                } else {
                    scrollTo(target, 0);
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // the mark moves when a page is selected, not while swiping
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // nothing depends on the swipe state
    }
}
