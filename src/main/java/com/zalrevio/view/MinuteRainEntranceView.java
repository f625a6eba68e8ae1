package com.zalrevio.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.util.PageRouter;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.data.remote.model.weather.DTOPrecipitation;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.view.hometrendview.TrendView;

/**
 * 首页分钟级降水入口：降水描述和趋势图，点击打开降水地图
 */
public class MinuteRainEntranceView extends FrameLayout {

    private final TrendView trendView;

    public MinuteRainEntranceView(Context context) {
        super(context);
        trendView = new TrendView(context);
        addView(trendView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setWeatherInfo(AreaWeatherInfo weatherInfo) {
        DTOPrecipitation precipitation = weatherInfo == null ? null : weatherInfo.getPrecipitation();
        if (!DTOBaseModel.isValidate(precipitation)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        trendView.setMinuteRainData(precipitation);
        String h5Url = precipitation.getH5Url();
        setOnClickListener(TextUtils.isEmpty(h5Url) ? null : v -> PageRouter.openWebLink(v.getContext(), h5Url));
    }
}
