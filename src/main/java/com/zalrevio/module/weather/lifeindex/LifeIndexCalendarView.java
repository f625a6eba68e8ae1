package com.zalrevio.module.weather.lifeindex;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.DayWeatherUtil;
import app.lifeindex.LifeIndexHelper;

import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyCalendar;

/**
 * 生活指数模块中的黄历：日期、农历和宜忌，点击打开万年历
 */
public class LifeIndexCalendarView extends FrameLayout {

    private final TextView dateTv;
    private final TextView lunarTv;
    private final View yiJiLayout;
    private final TextView yiTv;
    private final TextView jiTv;
    private boolean homePage;

    public LifeIndexCalendarView(Context context) {
        this(context, null);
    }

    public LifeIndexCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_life_index_calendar, this);
        dateTv = findViewById(R.id.tv_calendar_date);
        lunarTv = findViewById(R.id.tv_calendar_lunar);
        yiJiLayout = findViewById(R.id.ll_calendar_yiji);
        yiTv = findViewById(R.id.tv_calendar_yi);
        jiTv = findViewById(R.id.tv_calendar_ji);
        setOnClickListener(v -> LifeIndexHelper.openLunarCalendar(v.getContext(), homePage));
    }

    /**
     * @param dayWeather 首页传当天天气，用于日期和农历
     * @param calendar   每日详情页传黄历
     * @param showYiJi   是否展示宜忌
     */
    public void bindData(OneDayWeather dayWeather, DTODailyCalendar calendar, boolean homePage, boolean showYiJi) {
        this.homePage = homePage;
        if (dayWeather != null) {
            dateTv.setText(DayWeatherUtil.formatTime(dayWeather, "M月d日 EEEE"));
            String festival = DayWeatherUtil.getFestivalName(getContext(), dayWeather);
            String lunar = DayWeatherUtil.getLunarDate(getContext(), dayWeather);
            lunarTv.setText(TextUtils.isEmpty(festival) ? lunar : lunar + " " + festival);
        }
        if (calendar != null) {
            String lunar = calendar.getLunar();
            lunarTv.setText(TextUtils.isEmpty(calendar.getFestival()) ? lunar : lunar + " " + calendar.getFestival());
        }
        boolean hasYiJi = calendar != null && (!TextUtils.isEmpty(calendar.getYi()) || !TextUtils.isEmpty(calendar.getJi()));
        if (showYiJi && hasYiJi) {
            yiJiLayout.setVisibility(VISIBLE);
            yiTv.setText(calendar.getYi());
            jiTv.setText(calendar.getJi());
        } else {
            yiJiLayout.setVisibility(GONE);
        }
    }
}
