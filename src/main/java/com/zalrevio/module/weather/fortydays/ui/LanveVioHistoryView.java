package com.zalrevio.module.weather.fortydays.ui;

// SKELETON
public class LanveVioHistoryView extends android.widget.FrameLayout {
    public LanveVioHistoryView(android.content.Context c) { super(c); }
}
