package com.zalrevio.widget.remote;

// SKELETON
public class WidgetPagerSnapHelper {
}
