package com.zalrevio.module.weather.fortydays.ui;

import app.util.PageRouter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOFortyTrend;

/**
 * The "history weather" entrance at the end of the 40-day page; it opens the history page's link.
 */
public class LanveVioHistoryView extends FrameLayout {

    private final TextView titleTv;
    private final TextView descTv;

    public LanveVioHistoryView(Context context) {
        this(context, null);
    }

    public LanveVioHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_history_weather_entry, this);
        titleTv = findViewById(R.id.tv_history_entry_title);
        descTv = findViewById(R.id.tv_history_entry_desc);
        setVisibility(GONE);
    }

    public void setHistoryViewData(DTOFortyTrend.DTOHistoryEntrance entrance) {
        if (!DTOBaseModel.isValidate(entrance)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleTv.setText(entrance.getTitle());
        descTv.setText(entrance.getDesc());
        String url = entrance.getUrl();
        setOnClickListener(v -> PageRouter.openWebLink(v.getContext(), url));
    }
}
