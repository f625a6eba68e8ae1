/*
 * Builds the content view for the exit dialog: the current area's weather summary, exit and
 * continue buttons, a close icon and an express ad container. All of the work runs in the
 * constructor through initViews and bindWeatherInfo, so the view is filled in and the ad request
 * has started before getRootView is first called. Button taps go to whichever ClickListener is set
 * at the time of the tap; taps before one is set, or while it is null, do nothing. The continue
 * button's caption depends on the mode flag passed to the constructor.
 */
package com.zalrevio.midware.advertise.quit;

import app.util.StringUtils;
import app.weather.helper.AreaWeatherManager;
import ad.express.manager.ExpressAdManager;
import app.module.ad.express.loader.config.DefaultAdConfig;
import app.weather.cloud.express.manager.view.DefaultAdViewConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.SkWeather;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.homepage.model.WeatherIconHelper;
import com.zalrevio.midware.ad.express.view.QuitDialogExpressAdContainerView;

public class QuitDialogView {

    private Context context;
    private boolean isQuitMode;
    private View rootView;
    private ImageView closeButton;
    private ImageView weatherIcon;
    private ImageView locationIcon;
    private TextView cityName;
    private TextView temperature;
    private TextView weatherText;
    private TextView existButton;
    private TextView cancelButton;
    private QuitDialogExpressAdContainerView expressAdContainer;

    public QuitDialogView(Context context, boolean isQuitMode) {
        this.context = context;
        this.isQuitMode = isQuitMode;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, so the host must attach it; QuitDialog adds it to its frame.
        rootView = LayoutInflater.from(context).inflate(R.layout.quit_dialog_layout, null);
        closeButton = rootView.findViewById(R.id.iv_close);
        weatherIcon = rootView.findViewById(R.id.icon_weather);
        locationIcon = rootView.findViewById(R.id.iv_location);
        cityName = rootView.findViewById(R.id.tv_city_name);
        temperature = rootView.findViewById(R.id.tv_temp);
        weatherText = rootView.findViewById(R.id.tv_weather);
        existButton = rootView.findViewById(R.id.tv_exist);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        expressAdContainer = rootView.findViewById(R.id.cv_express_ad);

        closeButton.setOnClickListener(this::onCloseClick);
        existButton.setOnClickListener(this::onExistClick);
        cancelButton.setOnClickListener(this::onCancelClick);

        bindWeatherInfo();
    }

    private void bindWeatherInfo() {
        DBMenuArea area = AreaModel.getInstance().getCurrentArea();
        if (area != null) {
            if (area.isLocation()) {
                // With no current area, the location icon keeps whatever visibility the layout
                // gives it.
                locationIcon.setVisibility(View.VISIBLE);
            } else {
                locationIcon.setVisibility(View.GONE);
            }
        }
        // Weather is looked up only for a non-null area, so the area getters below run only when
        // an area exists.
        AreaWeatherInfo areaWeatherInfo = area == null ? null : AreaWeatherManager.getInstance().getWeather(area);
        if (areaWeatherInfo != null) {
            // The AOI name is preferred, with the area name as the fallback.
            String city = StringUtils.firstNonEmpty(area.getAoiName(), area.getAreaName());
            if (StringUtils.isNotEmpty(city)) {
                // Example: an 8-character name becomes its first 6 characters plus "...", 9
                // characters in all; a 7-character name is shown unchanged.
                if (city.length() > 7) {
                    city = city.substring(0, 6) + "...";
                }
                cityName.setText(city);
            }

            SkWeather skWeather = areaWeatherInfo.getSk_weather();
            String temp = areaWeatherInfo.getSk().getSk_temp();
            String weatherType = skWeather.getType();
            String weatherCondition = skWeather.getCondition();
            int weatherTypeIcon = WeatherIconHelper.getWeatherIconResId(weatherType, areaWeatherInfo.isNight);
            weatherIcon.setImageResource(weatherTypeIcon);
            // The temperature string is shown as it is, followed by a degree sign and a space; a
            // null value would print as "null° " through string concatenation.
            temperature.setText(temp + "° ");
            if (StringUtils.isNotEmpty(weatherCondition)) {
                // A condition longer than 6 characters keeps its first 5 characters plus "..." (7
                // characters become 8); when the condition is empty, the layout's text stays.
                if (weatherCondition.length() > 6) {
                    weatherCondition = weatherCondition.substring(0, 5) + "...";
                }
                weatherText.setText(weatherCondition);
            }
        }

        // The caption is chosen by the mode flag; the click handling for the button stays the same
        // either way.
        cancelButton.setText(isQuitMode ? "手机桌面看天气" : "继续看天气");

        // Posted so the cancel button has been measured first; reading its width right away would
        // give 0.
        cancelButton.post(() -> matchButtonWidth());

        // Ad loading starts during construction, and each QuitDialogView creates its own manager.
        ExpressAdManager adManager = new ExpressAdManager(new DefaultAdViewConfig(), new DefaultAdConfig());
        adManager.show(expressAdContainer, this.context);
    }

    private void matchButtonWidth() {
        // Widths change only when the exit button sits in a LinearLayout; otherwise both buttons
        // keep their laid-out widths.
        if (existButton.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) existButton.getLayoutParams();
            layoutParams.width = cancelButton.getWidth();
            existButton.setLayoutParams(layoutParams);
        }
    }

    private void onCloseClick(View view) {
        if (clickListener != null) {
            clickListener.close();
        }
    }

    private void onExistClick(View view) {
        if (clickListener != null) {
            clickListener.exist();
        }
    }

    private void onCancelClick(View view) {
        if (clickListener != null) {
            clickListener.cancel();
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The listener is read at tap time, so it can be set after construction, either through the
     * setter or by assigning this public field directly.
     */
    public ClickListener clickListener;

    public void setClickListener(ClickListener mClickListener) {
        clickListener = mClickListener;
    }

    public interface ClickListener {
        void cancel();

        void close();

        void exist();
    }
}
