package com.zalrevio.module.weather.fifteendays.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevio.module.weather.fifteendays.entity.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The date tabs of the fifteen-day page: one tab view per entity (title, sub title and an
 * optional icon). The navigator showing them is told when the tabs change.
 */
public class FifteenDailyTabAdapter {

    public interface OnTabClickListener {
        void onTabClick(View view, int position);
    }

    /** Told when the tabs change. */
    public interface DataObserver {
        void onTabsChanged();
    }

    private final List<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabClickListener onTabClickListener;
    private DataObserver dataObserver;

    public FifteenDailyTabAdapter(List<CustomTabEntity> tabEntities) {
        if (tabEntities != null) {
            this.tabEntities.addAll(tabEntities);
        }
    }

    public void setTabEntities(List<CustomTabEntity> entities) {
        tabEntities.clear();
        if (entities != null) {
            tabEntities.addAll(entities);
        }
        if (dataObserver != null) {
            dataObserver.onTabsChanged();
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void setDataObserver(DataObserver observer) {
        this.dataObserver = observer;
    }

    public int getCount() {
        return tabEntities.size();
    }

    /**
     * A new view for the tab at position.
     */
    public View createTabView(Context context, final int position) {
        CustomTabEntity entity = tabEntities.get(position);
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(context);
        titleView.setText(entity.getTabTitle());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        tab.addView(titleView);
        TextView subTitleView = new TextView(context);
        subTitleView.setText(entity.getTabSubTitle());
        subTitleView.setTextColor(Color.WHITE);
        subTitleView.setTextSize(11);
        tab.addView(subTitleView);
        if (entity.getTabIcon() != 0) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(entity.getTabIcon());
            tab.addView(iconView);
        }
        tab.setOnClickListener(v -> {
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(v, position);
            }
        });
        return tab;
    }
}
