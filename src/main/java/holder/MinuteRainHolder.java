/*
 * Holds a minute-rain entrance view and forwards weather data to it.
 */
package holder;

import android.view.View;

import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.view.MinuteRainEntranceView;

public class MinuteRainHolder {

    public MinuteRainEntranceView entranceView;

    public MinuteRainHolder(View view) {
        // Any other kind of view is ignored and entranceView stays null, so bindWeatherInfo
        // silently does nothing.
        if (view != null && view instanceof MinuteRainEntranceView) {
            entranceView = (MinuteRainEntranceView) view;
        }
    }

    public void bindWeatherInfo(AreaWeatherInfo weatherInfo) {
        if (entranceView == null) {
            return;
        }

        entranceView.setWeatherInfo(weatherInfo);
    }
}
