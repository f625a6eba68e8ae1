package com.zalrevio.module.weather.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.aqi.ui.AirQualityFormatter;
import app.weather.helper.AreaWeatherManager;
import liveweather.LiveWeatherPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOLiveWeatherAqi;
import com.zalrevio.data.remote.model.weather.DTOLiveWeatherRealTime;
import com.zalrevio.data.remote.model.weather.DTOPrecipitation;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.homepage.BaseTabNavigationFragment;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.view.hometrendview.TrendView;

import java.util.List;

/**
 * 实况天气页（生活Tab）：当前温度与天气、风湿压等实况指标、分钟级降水和空气质量。
 * 参数area_id指定城市（默认当前城市），show_back_arrow控制返回按钮。
 */
public class LiveWeatherFragment extends BaseTabNavigationFragment implements LiveWeatherMvpView {

    @BindView(R.id.view_status_bar)
    public View mStatusBarView;
    @BindView(R.id.iv_live_weather_back)
    public View mBackView;
    @BindView(R.id.tv_live_weather_title)
    public TextView mTitleTv;
    @BindView(R.id.tv_live_weather_temp)
    public TextView mTempTv;
    @BindView(R.id.tv_live_weather_desc)
    public TextView mDescTv;
    @BindView(R.id.ll_live_weather_details)
    public LinearLayout mDetailsLl;
    @BindView(R.id.ll_live_weather_rain)
    public View mRainLl;
    @BindView(R.id.tv_live_weather_rain)
    public TextView mRainTv;
    @BindView(R.id.cv_live_weather_rain_trend)
    public TrendView mRainTrendView;
    @BindView(R.id.ll_live_weather_aqi)
    public View mAqiLl;
    @BindView(R.id.tv_live_weather_aqi)
    public TextView mAqiTv;
    @BindView(R.id.ll_live_weather_error)
    public View mErrorView;

    private final LiveWeatherPresenter presenter = new LiveWeatherPresenter();
    private String areaId;
    private boolean showBackArrow;
    private DBMenuArea area;

    public static LiveWeatherFragment newInstance(Bundle bundle) {
        LiveWeatherFragment fragment = new LiveWeatherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_weather;
    }

    @Override
    public void readArguments(@NonNull Bundle bundle) {
        super.readArguments(bundle);
        areaId = bundle.getString("area_id");
        showBackArrow = bundle.getBoolean("show_back_arrow", true);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        presenter.onAttach(this);
        mBackView.setVisibility(showBackArrow ? View.VISIBLE : View.GONE);
        area = TextUtils.isEmpty(areaId) ? null : AreaModel.getInstance().findArea(areaId, null);
        if (area == null) {
            area = AreaModel.getInstance().getCurrentArea();
        }
        showCachedWeather();
        loadData();
    }

    private void showCachedWeather() {
        if (area == null) {
            return;
        }
        mTitleTv.setText(area.getDisplayedFullAreaName());
        AreaWeatherInfo info = AreaWeatherManager.getInstance().getWeather(area);
        if (info != null && info.getSk() != null) {
            mTempTv.setText(info.getSk().getSk_temp() + "°");
        }
        if (info != null && info.getSk_weather() != null) {
            mDescTv.setText(info.getSk_weather().getCondition());
        }
    }

    private void loadData() {
        if (area == null) {
            onHandlerError();
            return;
        }
        mErrorView.setVisibility(View.GONE);
        presenter.loadLiveWeather(area.getRealNetAreaId(), area.getRealNetAreaType(), area.isLocation());
    }

    @OnClick(R.id.iv_live_weather_back)
    public void onBackClick() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.tv_live_weather_retry)
    public void onRetryClick() {
        loadData();
    }

    @Override
    public void onRealTimeShow(DTOLiveWeatherRealTime realTime) {
        mDetailsLl.removeAllViews();
        List<CharSequence> items = presenter.buildRealTimeItems(realTime);
        for (CharSequence item : items) {
            TextView textView = new TextView(getContext());
            textView.setText(item);
            textView.setPadding(0, 8, 0, 8);
            mDetailsLl.addView(textView);
        }
        mDetailsLl.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPrecipitationShow(DTOPrecipitation precipitation) {
        if (!DTOBaseModel.isValidate(precipitation)) {
            mRainLl.setVisibility(View.GONE);
            return;
        }
        mRainLl.setVisibility(View.VISIBLE);
        mRainTv.setText(precipitation.getDesc());
        if (precipitation.rainFallIsValidate()) {
            mRainTrendView.setVisibility(View.VISIBLE);
            mRainTrendView.setMinuteRainData(precipitation);
        } else {
            mRainTrendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAqiShow(DTOLiveWeatherAqi aqi) {
        if (!DTOBaseModel.isValidate(aqi)) {
            mAqiLl.setVisibility(View.GONE);
            return;
        }
        mAqiLl.setVisibility(View.VISIBLE);
        mAqiTv.setText(aqi.getAqiValue() + " " + AirQualityFormatter.getAqiLevelText(aqi.getAqiValue()));
        mAqiTv.setBackgroundResource(AirQualityFormatter.getAqiBackgroundRes(aqi.getAqiValue()));
    }

    @Override
    public void onHandlerError() {
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }
}
