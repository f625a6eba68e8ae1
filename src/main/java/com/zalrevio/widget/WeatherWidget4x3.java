package com.zalrevio.widget;

import android.view.View;
import android.widget.RemoteViews;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.base.SingleAreaWeatherWidget;
import com.zalrevio.widget.bean.DTOWidgetWeatherEntity;
import com.zalrevio.widget.bean.DTOWidgetWeatherInfo;

import java.util.List;

/**
 * 4x3 天气：所选地区的天气，另有逐小时与未来几天的预报（该组件在场时接口返回 hourlyWeathers）。
 */
public class WeatherWidget4x3 extends SingleAreaWeatherWidget {
    private static final int MAX_HOURS = 5;
    private static final int MAX_DAYS = 3;
    private static WeatherWidget4x3 instance;

    /**
     * One shared instance is created on the first call and reused afterwards.
     */
    public static WeatherWidget4x3 getInstance() {
        if (instance == null) {
            instance = new WeatherWidget4x3();
        }
        return instance;
    }

    @Override
    public String getWidgetName() {
        return "Widget4x3";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_3;
    }

    @Override
    protected void bindExtras(DTOWidgetWeatherEntity entity, DBMenuArea area) {
        bindItems(R.id.ll_widget_hours, entity == null ? null : entity.getHourlyWeathers(), MAX_HOURS, true);
        bindItems(R.id.ll_widget_days, entity == null ? null : entity.getDailyWeathers(), MAX_DAYS, false);
    }

    /**
     * Fills a row with one item view per hour or day; an empty row is hidden.
     */
    private void bindItems(int containerId, List<DTOWidgetWeatherInfo> items, int max, boolean hourly) {
        removeAllViews(containerId);
        int count = 0;
        if (items != null) {
            for (DTOWidgetWeatherInfo item : items) {
                if (item == null || count >= max) {
                    continue;
                }
                RemoteViews itemViews = new RemoteViews(remoteViews.getPackage(), R.layout.common_view_widget_weather_item);
                itemViews.setTextViewText(R.id.tv_widget_item_name, hourly ? item.getDate() : item.getDayName());
                itemViews.setImageViewResource(R.id.iv_widget_item_icon, getWeatherIconResId(item));
                itemViews.setTextViewText(R.id.tv_widget_item_temp, item.getTempText());
                addView(containerId, itemViews);
                count++;
            }
        }
        setVisibility(containerId, count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void prepareData() {
        super.prepareData();
        DBMenuArea area = getSelectedArea();
        if (area != null) {
            setOnClickPendingIntent(R.id.ll_widget_hours, createWeatherPendingIntent(area, "hourWeather"));
            setOnClickPendingIntent(R.id.ll_widget_days, createWeatherPendingIntent(area, "3dayWeather"));
        }
    }
}
