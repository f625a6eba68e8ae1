package com.zalrevio.module.weather.fortydays.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOFortyTrend;

/**
 * 首页40日天气趋势入口：标题和趋势概述，点击进入40日天气
 */
public class LanveVioEntryView extends FrameLayout {

    private final TextView titleTv;
    private final TextView descTv;

    public LanveVioEntryView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_lanvevio_entry, this);
        titleTv = findViewById(R.id.tv_lanvevio_entry_title);
        descTv = findViewById(R.id.tv_lanvevio_entry_desc);
    }

    public void setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setData(DTOFortyTrend fortyTrend) {
        if (!DTOBaseModel.isValidate(fortyTrend)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleTv.setText(fortyTrend.getTitle());
        descTv.setText(fortyTrend.getDesc());
    }
}
