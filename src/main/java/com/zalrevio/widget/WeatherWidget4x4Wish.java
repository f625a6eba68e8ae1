package com.zalrevio.widget;

import android.text.TextUtils;
import android.view.View;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.base.SingleAreaWeatherWidget;
import com.zalrevio.widget.bean.DTOWidgetWeatherEntity;

/**
 * 4x4 祝福：大尺寸的时钟、农历与所选地区的天气（该组件在场时接口返回 lunar）。
 */
public class WeatherWidget4x4Wish extends SingleAreaWeatherWidget {
    private static WeatherWidget4x4Wish instance;

    /**
     * One shared instance is created on the first call and reused afterwards.
     */
    public static WeatherWidget4x4Wish getInstance() {
        if (instance == null) {
            instance = new WeatherWidget4x4Wish();
        }
        return instance;
    }

    @Override
    public String getWidgetName() {
        return "Widget4x4Wish";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_4_wish;
    }

    @Override
    protected void bindExtras(DTOWidgetWeatherEntity entity, DBMenuArea area) {
        String lunar = entity == null ? null : entity.getLunar();
        if (TextUtils.isEmpty(lunar)) {
            setVisibility(R.id.tv_widget_lunar, View.GONE);
        } else {
            setText(R.id.tv_widget_lunar, lunar);
            setVisibility(R.id.tv_widget_lunar, View.VISIBLE);
        }
    }
}
