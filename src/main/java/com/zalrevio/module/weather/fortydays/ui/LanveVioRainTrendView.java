package com.zalrevio.module.weather.fortydays.ui;

// SKELETON
public class LanveVioRainTrendView extends android.widget.FrameLayout {
    public LanveVioRainTrendView(android.content.Context c) { super(c); }
}
