package com.zalrevio.homepage.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止左右滑动的ViewPager（如阅读资讯时）
 */
public class CanForbiddenScrollViewPager extends ViewPager {

    private boolean forbiddenScroll;

    public CanForbiddenScrollViewPager(@NonNull Context context) {
        this(context, null);
    }

    public CanForbiddenScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForbiddenScroll(boolean forbiddenScroll) {
        this.forbiddenScroll = forbiddenScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (forbiddenScroll) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Multi-touch can hand the pager an invalid pointer index.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (forbiddenScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
