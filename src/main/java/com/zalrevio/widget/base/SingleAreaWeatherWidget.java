package com.zalrevio.widget.base;

import app.config.lunar.LunarCalendar;
import app.widget.util.WidgetPrefs;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.View;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.R;
import com.zalrevio.widget.bean.DTOWidgetWeatherEntity;
import com.zalrevio.widget.bean.DTOWidgetWeatherInfo;
import com.zalrevio.widget.bean.DTOWidgetWeatherModel;
import com.zalrevio.widget.presenter.WidgetDataViewModel;

import java.util.Calendar;

/**
 * A widget that shows the weather of the one area chosen for it, from the widget weather data
 * (WidgetDataViewModel) or, between answers, from the area's cached entity. Every layout of such
 * a widget carries the common view ids used here; a widget adds its own parts in bindExtras.
 */
public abstract class SingleAreaWeatherWidget extends SelectedAreaWidget<DTOWidgetWeatherModel> {

    @Override
    public void initViews() {
        // observeForever hands over the value already held at once; the flag keeps that from
        // redrawing while the observers are registered
        needRefresh = true;
        WidgetDataViewModel viewModel = WidgetDataViewModel.getInstance();
        viewModel.getWeatherLiveData().observeForever(this::onWeatherDataChanged);
        observeRefreshEvent();
        viewModel.getStatusMessage().observeForever(source -> {
            if (!needRefresh && TextUtils.equals(getWidgetName(), source)) {
                refreshWidget(null, false, false);
            }
        });
        viewModel.getLoadingState().observeForever(state -> {
            if (!needRefresh) {
                refreshWidget(null, false, false);
            }
        });
        needRefresh = false;
    }

    private void onWeatherDataChanged(DTOWidgetWeatherModel model) {
        if (needRefresh) {
            return;
        }
        if (DTOBaseModel.isValidate(model)) {
            Trace.d(getWidgetName(), "data refresh");
            refreshWidget(model, false, true);
        } else {
            refreshWidget(null, false, false);
        }
    }

    /**
     * Redraws the whole widget; a null model draws the cached weather of the area.
     */
    @Override
    public void refreshWidget(DTOWidgetWeatherModel model, boolean isRefreshing, boolean needDelay) {
        DBMenuArea area = startAreaRedraw();
        if (area == null) {
            return;
        }
        setText(R.id.tv_widget_date, buildDateText());

        DTOWidgetWeatherEntity entity = null;
        if (model != null) {
            Pair<Boolean, DTOWidgetWeatherEntity> found = findCurrentWeatherEntity(model);
            entity = found.second;
        }
        if (entity == null) {
            entity = WidgetPrefs.getCachedWeather(area.getRealNetAreaId());
        }
        if (isWeatherEntityFresh(entity) && DTOBaseModel.isValidate(entity)) {
            bindTodayWeather(entity.getTodayWeather());
            bindAnnounce(entity.getBulletinBoard(), area);
            bindExtras(entity, area);
        } else {
            bindTodayWeather(null);
            bindAnnounce(null, area);
            bindExtras(null, area);
        }
        setRefreshingState(isRefreshing);
        refreshWidgetDelayed(needDelay);
    }

    private void bindTodayWeather(DTOWidgetWeatherInfo today) {
        if (today == null) {
            setImageResource(R.id.iv_widget_weather_icon, R.drawable.a_null);
            setText(R.id.tv_widget_temp, "--");
            setText(R.id.tv_widget_weather_desc, "");
            setVisibility(R.id.tv_widget_aqi, View.GONE);
            return;
        }
        setImageResource(R.id.iv_widget_weather_icon, getWeatherIconResId(today));
        setText(R.id.tv_widget_temp, today.getTempText());
        setText(R.id.tv_widget_weather_desc, today.getWeather());
        // an AQI of zero or below means there is no reading
        if (today.getAqi() <= 0) {
            setVisibility(R.id.tv_widget_aqi, View.GONE);
        } else {
            Pair<String, Integer> aqiLevel = getAqiLevelInfo(today.getAqi());
            setBackgroundRes(R.id.tv_widget_aqi, aqiLevel.second);
            setText(R.id.tv_widget_aqi, aqiLevel.first);
            setVisibility(R.id.tv_widget_aqi, View.VISIBLE);
        }
    }

    @Override
    public boolean hasAnnounceView() {
        // read by the base class right after this call
        announceViewId = R.id.ll_widget_announcement;
        return true;
    }

    /**
     * The parts only this widget shows (days, hours, tools...); entity is null when there is no
     * fresh weather for the area.
     */
    protected void bindExtras(DTOWidgetWeatherEntity entity, DBMenuArea area) {
    }

    /**
     * The click targets; bound on every push, after the views were rebuilt.
     */
    @Override
    public void prepareData() {
        DBMenuArea area = getSelectedArea();
        setOnClickPendingIntent(R.id.iv_widget_refresh_icon, createDefaultPendingIntent());
        setOnClickPendingIntent(R.id.tc_widget_time, createAlarmPendingIntent());
        setOnClickPendingIntent(R.id.tv_widget_city_name, createSettingPendingIntent(area, 0));
        if (area == null) {
            setOnClickPendingIntent(R.id.ll_widget_add_city, createSettingPendingIntent(null, 0));
        } else {
            setOnClickPendingIntent(R.id.ll_widget_weather, createWeatherPendingIntent(area, "todayWeather"));
        }
    }

    /** e.g. "12月15日 周二 · 冬月十五" */
    private CharSequence buildDateText() {
        Calendar calendar = Calendar.getInstance();
        return DateFormat.format("M月d日 EEE", calendar) + " · " + LunarCalendar.getLunarDisplay(calendar);
    }
}
