package com.zalrevio.module.weather.fifteendays.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalrevio.module.weather.fifteendays.BaseDailyDetailWeatherFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * The day pages of the fifteen-day page, one fragment per date.
 */
public class DailyWeatherAdapter extends FragmentStatePagerAdapter {

    private final List<BaseDailyDetailWeatherFrag> fragments = new ArrayList<>();

    public DailyWeatherAdapter(FragmentManager fragmentManager, List<BaseDailyDetailWeatherFrag> fragments) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    public void setFragments(List<BaseDailyDetailWeatherFrag> fragments) {
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    /** Drops the pages (the page is going away). */
    public void release() {
        fragments.clear();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // the pages are rebuilt whenever the dates change
        return POSITION_NONE;
    }
}
