package com.zalrevio.module.weather.live;

import com.melvinex.core.framework.MvpView;
import com.zalrevio.data.remote.model.weather.DTOLiveWeatherAqi;
import com.zalrevio.data.remote.model.weather.DTOLiveWeatherRealTime;
import com.zalrevio.data.remote.model.weather.DTOPrecipitation;

/**
 * 实况天气页
 */
public interface LiveWeatherMvpView extends MvpView {

    void onRealTimeShow(DTOLiveWeatherRealTime realTime);

    void onPrecipitationShow(DTOPrecipitation precipitation);

    void onAqiShow(DTOLiveWeatherAqi aqi);

    void onHandlerError();
}
