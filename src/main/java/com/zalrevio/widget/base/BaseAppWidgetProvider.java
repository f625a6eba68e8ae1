package com.zalrevio.widget.base;

// SKELETON
public class BaseAppWidgetProvider {
}
