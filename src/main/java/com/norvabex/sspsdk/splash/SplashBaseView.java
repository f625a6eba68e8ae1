/*
 * An abstract ConstraintLayout base for splash layouts. It turns window attach and detach into the
 * onViewAttached and onViewDetached hooks, each called after the framework's handling. initViews
 * looks up the sub-title view, so subclasses must call it after their layout is inflated; before
 * that, subTitleView stays null.
 */
package com.norvabex.sspsdk.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;

/**
 * Base view for splash ad layouts.
 */
public abstract class SplashBaseView extends ConstraintLayout {

    public ActionListener listener;

    public TextView subTitleView;

    public SplashBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initViews() {
        TextView titleView = findViewById(R.id.qy_splash_action_title);
        subTitleView = findViewById(R.id.qy_splash_action_sub_title);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onViewAttached();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onViewDetached();
    }

    public abstract void onViewDetached();

    public abstract void onViewAttached();

    public interface ActionListener {

    }

}
