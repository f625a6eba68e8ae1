package com.zalrevio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.aqi.ui.AirQualityFormatter;

import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOLiveWeatherAqi;

/**
 * 首页空气质量模块：当前AQI和等级，点击进入空气质量页
 */
public class AirQualityEntryView extends FrameLayout {

    private final TextView valueTv;
    private final TextView levelTv;

    public AirQualityEntryView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_air_quality_entry, this);
        valueTv = findViewById(R.id.tv_air_entry_value);
        levelTv = findViewById(R.id.tv_air_entry_level);
    }

    public void refreshView(DTOLiveWeatherAqi aqi) {
        if (aqi == null || aqi.getAqiValue() <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        valueTv.setText(String.valueOf(aqi.getAqiValue()));
        levelTv.setText(AirQualityFormatter.getAqiLevelText(aqi.getAqiValue()));
        levelTv.setBackgroundResource(AirQualityFormatter.getAqiBackgroundRes(aqi.getAqiValue()));
    }
}
