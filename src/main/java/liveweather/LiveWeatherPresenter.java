/*
 * Presenter for the live weather screen. loadLiveWeather requests real-time data for an area, and
 * the response is split into real-time, precipitation and air-quality parts that are pushed to the
 * attached LiveWeatherMvpView. Every view call first checks isViewAttached, so results arriving
 * after the view detaches are dropped. buildRealTimeItems separately turns a real-time block into
 * a list of display texts.
 */
package liveweather;

import app.base.BaseApplication;
import app.base.BasePresenter;
import app.core.http.ErrorHandlingObserver;
import app.log.ErrorReportBuilder;
import app.log.WlbLogger;
import app.request.RequestApiProvider;
import app.util.NetworkUtils;
import app.weather.helper.WeatherDetailFormatter;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOLiveWeather;
import com.zalrevio.data.remote.model.weather.DTOLiveWeatherAqi;
import com.zalrevio.data.remote.model.weather.DTOLiveWeatherRealTime;
import com.zalrevio.data.remote.model.weather.DTOPrecipitation;
import com.zalrevio.module.weather.live.LiveWeatherMvpView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LiveWeatherPresenter extends BasePresenter<LiveWeatherMvpView> {
    /**
     * Log tag for the request counter and the error reports in loadLiveWeather.
     */
    private static final String LOG_LIVE_WEATHER = "api_weather_realtime";

    private void renderLiveWeather(DTOLiveWeather value) {
        // An invalid response shows the error state instead of any partial data. A valid one
        // triggers the three view callbacks in the order real-time, precipitation, AQI.
        if (DTOBaseModel.isValidate(value)) {
            showRealTime(value.realTime);
            showPrecipitation(value.minuteRain);
            showAqi(value.aqiInfo);
        } else {
            showError();
        }
    }

    /**
     * Static entry point used by the request observer; it forwards to renderLiveWeather on the
     * given presenter.
     */
    public static void onWeatherLoaded(LiveWeatherPresenter presenter,DTOLiveWeather date) {
        presenter.renderLiveWeather(date);
    }

    public static void notifyLoadFailed(LiveWeatherPresenter presenter) {
        presenter.showError();
    }

    private void showAqi(DTOLiveWeatherAqi dtoLiveWeatherAqi) {
        if (isViewAttached()) {
            getView().onAqiShow(dtoLiveWeatherAqi);
        }
    }

    private void showError() {
        if (isViewAttached()) {
            getView().onHandlerError();
        }
    }

    private void showPrecipitation(DTOPrecipitation dtoPrecipitation) {
        if (isViewAttached()) {
            getView().onPrecipitationShow(dtoPrecipitation);
        }
    }

    private void showRealTime(DTOLiveWeatherRealTime dtoLiveWeatherRealTime) {
        if (isViewAttached()) {
            getView().onRealTimeShow(dtoLiveWeatherRealTime);
        }
    }

    public List<CharSequence> buildRealTimeItems(DTOLiveWeatherRealTime realTime) {
        List<CharSequence> details = new ArrayList<>();
        // An invalid input yields an empty list, never null.
        if (!DTOBaseModel.isValidate(realTime)) {
            return details;
        }

        // 风向
        if (WeatherDetailFormatter.isMeaningfulText(realTime.windDircetion)
                && WeatherDetailFormatter.isMeaningfulText(realTime.windLevel)) {
            // Wind needs both its direction and its level to be meaningful; either one alone adds
            // nothing.
            details.add(WeatherDetailFormatter.buildDarkPair(realTime.windLevel, realTime.windDircetion));
        }

        // 体感
        if (WeatherDetailFormatter.isMeaningfulText(realTime.feelingTemp)) {
            // The degree sign is appended here, while the other values are passed on as received.
            details.add(WeatherDetailFormatter.buildTitledResText(realTime.feelingTemp + "°", R.string.live_weather_feel_temp_content_text));
        }

        // 湿度
        if (WeatherDetailFormatter.isMeaningfulText(realTime.humidity)) {
            details.add(WeatherDetailFormatter.buildTitledResText(realTime.humidity, R.string.live_weather_humidity_content_text));
        }

        // 气压
        if (WeatherDetailFormatter.isMeaningfulText(realTime.pressure)) {
            details.add(WeatherDetailFormatter.buildTitledResText(realTime.pressure, R.string.live_weather_pressure_content_text));
        }

        // 紫外线
        if (WeatherDetailFormatter.isMeaningfulText(realTime.ultraviolet)) {
            details.add(WeatherDetailFormatter.buildTitledResText(realTime.ultraviolet, R.string.live_weather_ultraviolet_content_text));
        }

        // 能见度
        if (WeatherDetailFormatter.isMeaningfulText(realTime.visibility)) {
            details.add(WeatherDetailFormatter.buildTitledResText(realTime.visibility, R.string.live_weather_visibility_content_text));
        }
        // Items keep a fixed order: wind, feels-like, humidity, pressure, UV, visibility. For
        // example, with humidity missing the list has at most five entries.
        return details;
    }

    public void loadLiveWeather(int areaId, int areaType, boolean needLocation) {
        // When offline, this goes straight to the error state, with no request and no log entry.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            showError();
            return;
        }

        WlbLogger.logInfo(LOG_LIVE_WEATHER, "req_total");
        // The third request argument is "location" when needLocation is set, and an empty string
        // otherwise.
        RequestApiProvider.getRequestApi()
                .getLiveWeather(areaId, areaType, needLocation ? "location" : "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<DTOLiveWeather>() {
                    @Override
                    public void onNext(DTOLiveWeather dtoWeather) {
                        onWeatherLoaded(LiveWeatherPresenter.this,dtoWeather);
                    }

                    @Override
                    public void onFailure(long errCode, String errMsg) {
                        notifyLoadFailed(LiveWeatherPresenter.this);
                        // Unlike the forty-day cache, this logs the error regardless of network
                        // state.
                        WlbLogger.logError(LOG_LIVE_WEATHER, ErrorReportBuilder.build("req_error", errCode, errMsg));
                    }
                });
    }
}
