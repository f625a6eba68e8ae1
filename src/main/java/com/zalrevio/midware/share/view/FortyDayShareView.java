package com.zalrevio.midware.share.view;

import android.content.Context;

import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;

/**
 * 40日天气的分享卡片：今天的天气，说明为未来40日天气趋势
 */
public class FortyDayShareView extends BaseShareView {

    public FortyDayShareView(Context context, DTOWeather weather) {
        super(context);
        if (weather == null || weather.getBaseInfo() == null) {
            return;
        }
        String area = weather.getBaseInfo().getAreaName();
        AreaWeatherInfo info = weather.transformToAreaWeatherInfo(null, area);
        OneDayWeather today = info == null ? null : info.getToday();
        String temp = today == null ? "" : today.getWholeTemp();
        String wea = today == null ? "" : today.getWholeWea();
        bind(area, temp, wea, "未来40日天气趋势", area + "未来40日天气趋势");
    }
}
