package com.zalrevio.data.remote.model.weather;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.homepage.bean.DTOLiveWeatherIndex;

import java.util.List;

/**
 * 实况详情：风、体感、湿度、气压、紫外线、能见度，以及首页实况指数卡片
 */
public class DTOLiveWeatherRealTime extends DTOBaseModel {
    public String windDircetion;
    public String windLevel;
    public String feelingTemp;
    public String humidity;
    public String pressure;
    public String ultraviolet;
    public String visibility;
    private List<DTOLiveWeatherIndex> weatherIndexList;

    public List<DTOLiveWeatherIndex> getWeatherIndexList() {
        return weatherIndexList;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(humidity) || !TextUtils.isEmpty(windLevel);
    }
}
