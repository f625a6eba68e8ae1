package com.zalrevio.module.weather.fifteendays;

import android.view.View;

import com.zalrevio.homepage.BaseTabNavigationFragment;

/**
 * A day page of the fifteen-day page.
 */
public abstract class BaseDailyDetailWeatherFrag extends BaseTabNavigationFragment {

    /** The date key of the day this page shows. */
    public abstract String getDate();

    /** The view captured for the long share image (null before the view exists). */
    public abstract View getShareView();

    /** Scrolls the page's list to the item at position. */
    public abstract void scrollToPosition(int position);

    /**
     * Offers the back press to the page first; true when the page used it.
     */
    public boolean handleBackPressed() {
        return false;
    }
}
