package com.zalrevio.module.weather.fortydays.ui;

// SKELETON
public class LanveVioTrendView extends android.widget.FrameLayout {
    public LanveVioTrendView(android.content.Context c) { super(c); }
}
