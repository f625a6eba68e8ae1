package com.zalrevio.widget;

import app.widget.util.WidgetPrefs;

import android.view.View;
import android.widget.RemoteViews;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.base.SelectedAreaWidget;
import com.zalrevio.widget.bean.DTOWidgetTravelAdvice;
import com.zalrevio.widget.bean.DTOWidgetWeatherInfo;
import com.zalrevio.widget.presenter.WidgetAdviceViewModel;

import java.util.List;

/**
 * 4x2 出行建议：所选地区的实况天气与出行建议，数据来自 WidgetAdviceViewModel，两次应答之间用该地区
 * 缓存的一份（一天内有效）。
 */
public class WeatherWidget4x2Advice extends SelectedAreaWidget<DTOWidgetTravelAdvice> {
    private static final int MAX_ADVICES = 2;
    private static WeatherWidget4x2Advice instance;

    /**
     * One shared instance is created on the first call and reused afterwards.
     */
    public static WeatherWidget4x2Advice getInstance() {
        if (instance == null) {
            instance = new WeatherWidget4x2Advice();
        }
        return instance;
    }

    @Override
    public String getWidgetName() {
        return "Widget4x2Advice";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_2_advice;
    }

    @Override
    public void initViews() {
        observeAreaData(WidgetAdviceViewModel.getInstance().getAdviceLiveData());
    }

    /**
     * Redraws the widget; a null advice draws the cached one of the area.
     */
    @Override
    public void refreshWidget(DTOWidgetTravelAdvice advice, boolean isRefreshing, boolean needDelay) {
        DBMenuArea area = startAreaRedraw();
        if (area == null) {
            return;
        }

        if (DTOBaseModel.isValidate(advice) && advice.getAreaInfo().getAreaId() == area.getRealNetAreaId()) {
            advice.setTimeStamp(System.currentTimeMillis());
            WidgetPrefs.saveAdviceCache(area.getRealNetAreaId(), advice);
        } else {
            advice = WidgetPrefs.getCachedAdvice(area.getRealNetAreaId());
        }
        boolean fresh = isTravelAdviceFresh(advice) && DTOBaseModel.isValidate(advice);
        bindRealtimeWeather(fresh ? advice.getRealtimeWeather() : null);
        bindAdvices(fresh ? advice.getTravelAdvice() : null);
        setRefreshingState(isRefreshing);
        refreshWidgetDelayed(needDelay);
    }

    private void bindRealtimeWeather(DTOWidgetWeatherInfo weather) {
        if (weather == null) {
            setImageResource(R.id.iv_widget_weather_icon, R.drawable.a_null);
            setText(R.id.tv_widget_temp, "--");
            setText(R.id.tv_widget_weather_desc, "");
            return;
        }
        setImageResource(R.id.iv_widget_weather_icon, getWeatherIconResId(weather));
        setText(R.id.tv_widget_temp, weather.getTempText());
        setText(R.id.tv_widget_weather_desc, weather.getWeather());
    }

    private void bindAdvices(List<DTOWidgetTravelAdvice.DTOTravelAdvice> advices) {
        removeAllViews(R.id.ll_widget_advices);
        int count = 0;
        if (advices != null) {
            for (DTOWidgetTravelAdvice.DTOTravelAdvice item : advices) {
                if (item == null || count >= MAX_ADVICES) {
                    continue;
                }
                RemoteViews itemViews = new RemoteViews(remoteViews.getPackage(), R.layout.common_view_widget_advice_item);
                itemViews.setTextViewText(R.id.tv_widget_advice_title, item.getTitle());
                itemViews.setTextViewText(R.id.tv_widget_advice_content, item.getContent());
                addView(R.id.ll_widget_advices, itemViews);
                count++;
            }
        }
        setVisibility(R.id.ll_widget_advices, count > 0 ? View.VISIBLE : View.GONE);
        setVisibility(R.id.tv_widget_no_data, count > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void prepareData() {
        DBMenuArea area = getSelectedArea();
        prepareHeaderClicks(area);
        if (area != null) {
            setOnClickPendingIntent(R.id.ll_widget_weather, createWeatherPendingIntent(area, "realTimeWeather"));
        }
    }
}
