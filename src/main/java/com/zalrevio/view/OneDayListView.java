package com.zalrevio.view;

// SKELETON
public class OneDayListView extends android.widget.FrameLayout {
    public OneDayListView(android.content.Context c) { super(c); }
}
