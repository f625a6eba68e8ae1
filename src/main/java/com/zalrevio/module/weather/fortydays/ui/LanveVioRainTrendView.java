package com.zalrevio.module.weather.fortydays.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.module.weather.fortydays.dto.DTOFortyDayItem;
import com.zalrevio.module.weather.fortydays.dto.DTOLanveVio;

import java.util.List;

/**
 * The rain and snow trend of the 40-day page: how many of the coming days bring rain or snow, and
 * the day-by-day precipitation points.
 */
public class LanveVioRainTrendView extends LinearLayout {

    private final TextView summaryView;
    private final FortyRainPointsView pointsView;

    public LanveVioRainTrendView(Context context) {
        this(context, null);
    }

    public LanveVioRainTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        summaryView = new TextView(context);
        summaryView.setTextColor(Color.WHITE);
        summaryView.setTextSize(14);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        summaryView.setPadding(padding, 0, padding, padding / 2);
        addView(summaryView);
        pointsView = new FortyRainPointsView(context);
        addView(pointsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(DTOLanveVio weather, boolean international) {
        if (!DTOBaseModel.isValidate(weather)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        List<DTOFortyDayItem> days = weather.getDayForty();
        int shownDays = international ? FortyRainPointsView.internationalDays : FortyRainPointsView.domesticDays;
        int rainDays = 0;
        int snowDays = 0;
        int counted = 0;
        for (DTOFortyDayItem day : days) {
            if (!DTOBaseModel.isValidate(day) || counted >= shownDays) {
                continue;
            }
            counted++;
            // 3 (sleet) counts as both rain and snow, as the points view draws it
            if (day.getSleet() == 1 || day.getSleet() == 3) {
                rainDays++;
            }
            if (day.getSleet() == 2 || day.getSleet() == 3) {
                snowDays++;
            }
        }
        summaryView.setText("未来" + shownDays + "天有" + rainDays + "天降雨，" + snowDays + "天降雪");
        pointsView.setTrendData(days, weather.getTodayCalendar(), international);
    }
}
