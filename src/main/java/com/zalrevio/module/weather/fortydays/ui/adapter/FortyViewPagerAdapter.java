package com.zalrevio.module.weather.fortydays.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Shows the first pageCount of a fixed set of page views.
 */
public class FortyViewPagerAdapter extends PagerAdapter {

    private final List<? extends View> pages;
    private int pageCount;

    public FortyViewPagerAdapter(List<? extends View> pages) {
        this.pages = pages;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = Math.min(pageCount, pages.size());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // the page views are reused with new data: let the pager rebuild them
        return POSITION_NONE;
    }
}
