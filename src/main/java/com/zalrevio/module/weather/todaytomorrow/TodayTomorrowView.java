/*
 * Fills two cards, today and tomorrow, from an AreaWeatherInfo: a title, an AQI level label, a
 * temperature, a weather text and a click handler for each. setData hides the view when either day
 * is missing. Otherwise it binds both cards through bindTemperature, bindWeatherText and
 * setWeatherAir; setWeatherAir reads AQI from a map keyed by each day's time string. A card's
 * onOfficialClick calls openFifteenDays and then jumpFifteenDays. Unless the click is throttled,
 * that opens TabFifteenDaysFragment with the day's formatted date and then sends a click statistic
 * labelled with the card type.
 */
package com.zalrevio.module.weather.todaytomorrow;

import app.base.BaseApplication;
import app.core.common.base.BundleBuilder;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.ClickThrottle;
import app.util.DensityUtil;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.privacy.click.PrivacyClickListener;
import app.aqi.ui.AirQualityFormatter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvinex.core.framework.BaseFrameLayout;
import com.melvinex.core.framework.FragmentContainerActivity;
import com.melvinex.core.platform.TQPlatform;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.module.weather.fifteendays.TabFifteenDaysFragment;
import com.zalrevio.view.SafeShadowLayout;

import java.util.Map;

/**
 * 今天明天天气
 */

public class TodayTomorrowView extends BaseFrameLayout {

    /**
     * Fields bound by id from view_today_tomorrow. They stay null until bound, and setData uses
     * the title views and cards without null checks.
     */
    @BindView(R.id.cv_today)
    public View mTodayWeatherCv;
    @BindView(R.id.tv_today_title)
    public TextView mTodayTitleTv;
    @BindView(R.id.tv_today_air)
    public TextView mTodayAirTv;
    @BindView(R.id.tv_today_temp)
    public TextView mTodayTempTv;
    @BindView(R.id.tv_today_weather)
    public TextView mTodayWeatherTv;

    @BindView(R.id.cv_tomorrow)
    public View mTomorrowWeatherCv;
    @BindView(R.id.tv_tomorrow_title)
    public TextView mTomorrowTitleTv;
    @BindView(R.id.tv_tomorrow_air)
    public TextView mTomorrowAirTv;
    @BindView(R.id.tv_tomorrow_temp)
    public TextView mTomorrowTempTv;
    @BindView(R.id.tv_tomorrow_weather)
    public TextView mTomorrowWeatherTv;

    @BindView(R.id.ll_today_tomorrow_container_layout)
    public LinearLayout mLlTodayTomorrowContainerLayout;
    @BindView(R.id.sdl_today_tomorrow)
    public SafeShadowLayout mSlTodayTomorrow;

    public TodayTomorrowView(Context context) {
        super(context);
    }

    public TodayTomorrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TodayTomorrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getInflatedLayout() {
        // Layout resource whose ids the @BindView fields refer to.
        return R.layout.view_today_tomorrow;
    }

    @Override
    public void onInitializeCompleted(View view) {

    }

    public void setData(final AreaWeatherInfo item) {

        // A null item returns before visibility or any text is touched, so the view keeps its
        // previous content.
        if (item == null) {
            return;
        }
        //今天
        final OneDayWeather mToday = item.getToday();
        //明天
        final OneDayWeather mTomorrow = item.getTomorrow();
        // Both days are needed because the two cards are filled together. If either is missing the
        // whole view is hidden; a later complete item shows it again.
        if (mToday == null || mTomorrow == null) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);

        // When the first day is today or yesterday, fixed labels are used. Otherwise each card
        // shows the month and day from its own getTimeMill.
        if (item.firstDayIsToday() || item.firstDayIsYesterday()) {
            mTodayTitleTv.setText("今天");
            mTomorrowTitleTv.setText("明天");
        } else {
            //今天
            mTodayTitleTv.setText(TimeUtils.formatMonthDay(mToday.getTimeMill()));
            mTomorrowTitleTv.setText(TimeUtils.formatMonthDay(mTomorrow.getTimeMill()));
        }

        Map<String, Integer> aqiMap = item.getTimeAqiMap();
        // Without a map, neither air label is updated. With a map, a day whose time string is not
        // a key gets null, so setWeatherAir leaves that label as it was after an earlier call.
        if (aqiMap!=null) {

            final String todayStr = mToday.getTime();

            setWeatherAir(mTodayAirTv, aqiMap.get(todayStr));
        }

        bindTemperature(mTodayTempTv, mToday);
        bindWeatherText(mTodayWeatherTv, mToday);

        // The listener is replaced on every setData, so a click always opens the day bound most
        // recently. The string is the label passed to PrivacyClickListener.
        mTodayWeatherCv.setOnClickListener(new PrivacyClickListener(getContext(), "首页今日天气") {
            @Override
            public void onOfficialClick(View v) {
                openFifteenDays(TodayTomorrowView.this, mToday, "todayWeather");
            }
        });

        if (aqiMap!=null) {

            final String tomorrowStr = mTomorrow.getTime();

            setWeatherAir(mTomorrowAirTv, aqiMap.get(tomorrowStr));
        }

        bindTemperature(mTomorrowTempTv, mTomorrow);
        bindWeatherText(mTomorrowWeatherTv, mTomorrow);

        mTomorrowWeatherCv.setOnClickListener(new PrivacyClickListener(getContext(), "首页明日天气") {
            @Override
            public void onOfficialClick(View v) {
                openFifteenDays(TodayTomorrowView.this, mTomorrow, "nextDayWeather");
            }
        });

        // A white background is set only when there is no themed background. When there is one,
        // the container keeps whatever background it already had.
        if(!TQPlatform.hasThemedBackground()){
            if(mLlTodayTomorrowContainerLayout!=null){
                mLlTodayTomorrowContainerLayout.setBackgroundResource(R.color.white);
            }
        }
    }

    private void bindWeatherText( TextView view, OneDayWeather weather) {

        if (view == null || weather == null) {

            return;
        }

        String weatherTxt = weather.getLongWholeWea();

        // Empty text shows the placeholder -- in place of any earlier text. Only a null view or
        // null day leaves the old text in place.
        if (StringUtils.isNotEmpty(weatherTxt)) {

            view.setText(weatherTxt);
        } else {

            view.setText("--");
        }
    }

    private void bindTemperature( TextView view, OneDayWeather weather) {

        if (view == null || weather == null) {

            return;
        }

        String temp = weather.getWholeTemp();

        if (StringUtils.isNotEmpty(temp)) {

            // For example, a whole temperature of 25 is shown as 25°, while an empty value shows
            // -- with no degree sign.
            view.setText(temp + "°");
        } else {

            view.setText("--");
        }
    }

    /**
     * Static helper that forwards to the instance method, taking the view as an explicit argument
     * from the anonymous listeners.
     */
    private static void openFifteenDays(TodayTomorrowView instance, OneDayWeather weather, String type) {

        instance.jumpFifteenDays(weather, type);
    }

    private void jumpFifteenDays(OneDayWeather weather, String type) {

        // A throttled click returns before navigation and before the statistics event, so nothing
        // is recorded for it.
        if (ClickThrottle.isThrottled()) {

            return;
        }

        // The day's millisecond time is formatted as a date string and passed to the fifteen-day
        // page under page_select_date_key.
        final String selectedDate = TimeUtils.formatDate(weather.getTimeMill());

        Bundle args = BundleBuilder.obtain()
                .put("page_select_date_key", selectedDate)
                .build();

        // Started with the application context rather than this view's context.
        FragmentContainerActivity.start(BaseApplication.getApplication(), TabFifteenDaysFragment.class, args);

        //统计
        todayTomorrowClickEvent(type);
    }

    /**
     * A day without an AQI entry (its AQI is not above 0) keeps the label as it is.
     */
    private void setWeatherAir(TextView textView, Integer aqi) {

        // Only a null view or a null AQI skips the update. Any other value, including 0, is
        // coloured and labelled by AirQualityFormatter.
        if (textView != null && aqi != null) {

            // A new rounded drawable is built on every call, so the label colour always matches
            // the current AQI.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtil.dp(9f));
            gradientDrawable.setColor(AirQualityFormatter.colorForAqi(aqi));
            textView.setBackground(gradientDrawable);

            textView.setText(AirQualityFormatter.getAqiLevelText(aqi));
        }
    }

    /**
     * 今日明日
     */
    private void todayTomorrowClickEvent(String todayWeather) {

        // Sends action click on page homePage with the card type as the label, for example
        // nextDayWeather for the tomorrow card.
        StatisticsService.send(
                new EventBuilder()
                        .setAction("click")
                        .setLabel(todayWeather)
                        .setPage("homePage"));
    }
}
