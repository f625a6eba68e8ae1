package com.zalrevio.module.weather.fortydays.ui;

// SKELETON
public class LanveVioDetailView extends android.widget.FrameLayout {
    public LanveVioDetailView(android.content.Context c) { super(c); }
}
