package com.zalrevio.view.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 纵向轮播：每隔一段时间把下一条内容从下方滚入，当前条目向上滚出
 */
public class LooperView extends FrameLayout {

    private static final long DEFAULT_DURATION_MS = 3000L;
    private static final long SCROLL_ANIM_MS = 400L;

    /**
     * 轮播内容
     */
    public abstract static class BaseAdapter<T> {
        private final List<T> items = new ArrayList<>();

        public void setData(List<T> data) {
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
        }

        public int getCount() {
            return items.size();
        }

        public T getItem(int position) {
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }

        public abstract View getView(ViewGroup parent, int position);
    }

    private BaseAdapter<?> adapter;
    private long duration = DEFAULT_DURATION_MS;
    private int currentIndex;
    private boolean running;
    private final Runnable nextTask = this::showNext;

    public LooperView(Context context) {
        this(context, null);
    }

    public LooperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(true);
    }

    public void setAdapter(BaseAdapter<?> adapter) {
        this.adapter = adapter;
        currentIndex = 0;
        removeAllViews();
        if (adapter != null && adapter.getCount() > 0) {
            addView(adapter.getView(this, 0));
        }
        restart();
    }

    public void setDuration(long duration) {
        this.duration = duration > 0 ? duration : DEFAULT_DURATION_MS;
        restart();
    }

    public void start() {
        running = true;
        restart();
    }

    public void stop() {
        running = false;
        removeCallbacks(nextTask);
    }

    private void restart() {
        removeCallbacks(nextTask);
        if (running && adapter != null && adapter.getCount() > 1) {
            postDelayed(nextTask, duration);
        }
    }

    private void showNext() {
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        currentIndex = (currentIndex + 1) % adapter.getCount();
        final View old = getChildCount() > 0 ? getChildAt(0) : null;
        View next = adapter.getView(this, currentIndex);
        addView(next);
        int height = getHeight();
        next.setTranslationY(height);
        next.animate().translationY(0).setDuration(SCROLL_ANIM_MS).start();
        if (old != null) {
            old.animate().translationY(-height).setDuration(SCROLL_ANIM_MS)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            removeView(old);
                        }
                    }).start();
        }
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(nextTask);
    }
}
