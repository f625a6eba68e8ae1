package com.zalrevio.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PageRouter;

import com.melvinex.core.cache.ImageService;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOWeatherMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页气象地图模块：一排地图名称和当前选中的地图图片，运行时每隔几秒切换到下一张，点击打开地图
 */
public class WeatherMapEntryView extends FrameLayout {

    private static final long SWITCH_INTERVAL_MS = 3000L;

    private final ImageView mapIv;
    private final LinearLayout tabsLl;
    private final List<DTOWeatherMap.DTOWeatherMapListBean> maps = new ArrayList<>();
    private int selectedIndex;
    private boolean running;
    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (!running || maps.isEmpty()) {
                return;
            }
            selectedIndex = (selectedIndex + 1) % maps.size();
            refreshSelectViews();
            postDelayed(this, SWITCH_INTERVAL_MS);
        }
    };

    public WeatherMapEntryView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_weather_map_entry, this);
        mapIv = findViewById(R.id.iv_weather_map);
        tabsLl = findViewById(R.id.ll_weather_map_tabs);
        mapIv.setOnClickListener(v -> {
            if (selectedIndex < maps.size()) {
                PageRouter.openWebLink(v.getContext(), maps.get(selectedIndex).getUrl());
            }
        });
    }

    public void setData(List<DTOWeatherMap.DTOWeatherMapListBean> list) {
        maps.clear();
        if (list != null) {
            maps.addAll(list);
        }
        if (selectedIndex >= maps.size()) {
            selectedIndex = 0;
        }
        tabsLl.removeAllViews();
        for (int i = 0; i < maps.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(maps.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                selectedIndex = index;
                refreshSelectViews();
            });
            tabsLl.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * 按当前选中项更新名称高亮和地图图片
     */
    public void refreshSelectViews() {
        for (int i = 0; i < tabsLl.getChildCount(); i++) {
            ((TextView) tabsLl.getChildAt(i)).setTextColor(i == selectedIndex
                    ? Color.parseColor("#3097FD") : Color.parseColor("#666666"));
        }
        if (selectedIndex < maps.size()) {
            ImageService.loadImage(mapIv, maps.get(selectedIndex).getImg());
        }
    }

    /**
     * 开始或停止自动切换
     */
    public void setRunStatus(boolean run) {
        removeCallbacks(switchTask);
        running = run;
        if (run && maps.size() > 1) {
            postDelayed(switchTask, SWITCH_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(switchTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            setRunStatus(true);
        }
    }
}
