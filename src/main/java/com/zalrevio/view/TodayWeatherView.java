package com.zalrevio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.SharedPrefsAccessor;
import app.weather.helper.DTOWeatherManager;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.module.weather.hourdetail.adapater.HomePageHourAdapter;

/**
 * 首页24小时天气：可横向滑动的逐小时天气
 */
public class TodayWeatherView extends FrameLayout {

    private static final String GUIDE_SHOWN_KEY = "home_hours_weather_guide_shown";

    private final HorizontalScrollView scrollView;
    private final HomePageHourAdapter adapter;

    public TodayWeatherView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_today_weather, this);
        scrollView = findViewById(R.id.hsv_today_hours);
        RecyclerView recyclerView = findViewById(R.id.rv_today_hours);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new HomePageHourAdapter();
        recyclerView.setAdapter(adapter);
    }

    public HorizontalScrollView getObservableScrollView() {
        return scrollView;
    }

    public void setWeatherData(AreaWeatherInfo weatherInfo, DBMenuArea area) {
        DTOWeather weather = DTOWeatherManager.getInstance().getWeather(area);
        adapter.setHourDataList(weather == null ? null : weather.getHours());
    }

    /**
     * 首次展示时向左滑动一段再回来，提示可以横向滑动
     */
    public void showHomeGuide() {
        if (SharedPrefsAccessor.getInstance().getBoolean(GUIDE_SHOWN_KEY, false)) {
            return;
        }
        SharedPrefsAccessor.getInstance().saveBoolean(GUIDE_SHOWN_KEY, true);
        int distance = getResources().getDisplayMetrics().widthPixels / 3;
        scrollView.smoothScrollTo(distance, 0);
        scrollView.postDelayed(() -> scrollView.smoothScrollTo(0, 0), 800L);
    }
}
