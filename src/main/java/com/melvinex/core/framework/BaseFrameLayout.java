package com.melvinex.core.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

/**
 * A FrameLayout built from a layout: on construction the layout of getInflatedLayout is inflated
 * into it, its views are bound by ButterKnife, and onInitializeCompleted runs with the inflated
 * root. That happens inside the constructor, before the subclass's own field initialisers.
 */
public abstract class BaseFrameLayout extends FrameLayout {

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(getInflatedLayout(), this, true);
        ButterKnife.bind(this);
        onInitializeCompleted(view);
    }

    @LayoutRes
    public abstract int getInflatedLayout();

    /**
     * The layout is inflated and bound.
     */
    public abstract void onInitializeCompleted(View view);
}
