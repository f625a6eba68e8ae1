package com.zalrevio.module.floatwindow.view;

// SKELETON
public class FloatWindowView extends android.widget.FrameLayout {
    public FloatWindowView(android.content.Context c) { super(c); }
}
