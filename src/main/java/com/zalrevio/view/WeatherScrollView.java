package com.zalrevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动、滚动中和滚动停止的ScrollView
 */
public class WeatherScrollView extends ScrollView {

    /**
     * 两次滚动位置检查的间隔，位置不再变化即认为停止
     */
    private static final long STOP_CHECK_DELAY_MS = 100L;

    public interface ScrollListener {
        void onScrollStop();

        void onScrolling();

        void onScroll(int l, int t, int oldl, int oldt);
    }

    private ScrollListener scrollListener;
    private int lastScrollY;
    private final Runnable stopChecker = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == lastScrollY) {
                if (scrollListener != null) {
                    scrollListener.onScrollStop();
                }
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, STOP_CHECK_DELAY_MS);
            }
        }
    };

    public WeatherScrollView(Context context) {
        this(context, null);
    }

    public WeatherScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        if (scrollListener == null) {
            removeCallbacks(stopChecker);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        scrollListener.onScroll(l, t, oldl, oldt);
        scrollListener.onScrolling();
        removeCallbacks(stopChecker);
        lastScrollY = t;
        postDelayed(stopChecker, STOP_CHECK_DELAY_MS);
    }
}
