package com.zalrevio.view;

import app.bootstrap.NewsManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The list of the home weather page. When the news feed is shown at its end, the list stops
 * taking touches once it is scrolled to the bottom, so the feed below can scroll by itself.
 */
public class OneDayListView extends ListView {

    private static volatile boolean interceptEnabled = isNewsShown();

    public OneDayListView(Context context) {
        super(context);
    }

    public OneDayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneDayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads again whether the news feed is shown (after it was set up or switched).
     */
    public static void updateInterceptEvent() {
        interceptEnabled = isNewsShown();
    }

    private static boolean isNewsShown() {
        return NewsManager.isNewsAvailable() && NewsManager.isNewsSwitchOn();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptEnabled && isScrolledToBottom()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isScrolledToBottom() {
        int count = getCount();
        if (count == 0 || getLastVisiblePosition() < count - 1) {
            return false;
        }
        android.view.View last = getChildAt(getChildCount() - 1);
        return last != null && last.getBottom() <= getHeight() - getPaddingBottom();
    }
}
