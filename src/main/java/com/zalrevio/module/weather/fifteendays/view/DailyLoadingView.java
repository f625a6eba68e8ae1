package com.zalrevio.module.weather.fifteendays.view;

// SKELETON
public class DailyLoadingView extends android.widget.FrameLayout {
    public DailyLoadingView(android.content.Context c) { super(c); }
}
