package com.zalrevio.module.weather.fifteendays.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shown over the fifteen-day page while its first data loads.
 */
public class DailyLoadingView extends LinearLayout {

    public DailyLoadingView(Context context) {
        this(context, null);
    }

    public DailyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText("正在加载…");
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, (int) (8 * getResources().getDisplayMetrics().density), 0, 0);
        addView(textView);
    }
}
