package com.zalrevio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.PageRouter;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOFortyTrend;

/**
 * 首页历史天气入口（历史上的今天），点击打开历史天气网页；有新版入口时优先使用新版
 */
public class HistoryWeatherEntryView extends FrameLayout {

    private final TextView titleTv;
    private final TextView descTv;

    public HistoryWeatherEntryView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_history_weather_entry, this);
        titleTv = findViewById(R.id.tv_history_entry_title);
        descTv = findViewById(R.id.tv_history_entry_desc);
    }

    public void setData(DTOFortyTrend.DTOHistoryEntrance entrance, DTOFortyTrend.DTOHistoryEntrance entranceNew) {
        DTOFortyTrend.DTOHistoryEntrance shown = DTOBaseModel.isValidate(entranceNew) ? entranceNew : entrance;
        if (!DTOBaseModel.isValidate(shown)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleTv.setText(shown.getTitle());
        descTv.setText(shown.getDesc());
        String url = shown.getUrl();
        setOnClickListener(v -> PageRouter.openWebLink(v.getContext(), url));
    }
}
