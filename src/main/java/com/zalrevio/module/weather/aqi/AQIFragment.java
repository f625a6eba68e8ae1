package com.zalrevio.module.weather.aqi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.aqi.ui.AirQualityFormatter;
import app.aqi.ui.AqiRankAdapter;
import app.aqi.ui.AqiRankCache;
import app.util.DensityUtil;
import app.weather.helper.AreaWeatherManager;
import app.weather.util.WeatherDataUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.DTOAqiRank;
import com.zalrevio.data.remote.model.weather.DTOAqiHistory;
import com.zalrevio.data.remote.model.weather.DTOLiveWeatherAqi;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.homepage.BaseTabNavigationFragment;
import com.zalrevio.homepage.model.AreaModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 空气质量页：当前城市的AQI和等级，以及全国城市空气质量排行（标出当前城市）
 */
public class AQIFragment extends BaseTabNavigationFragment {

    /**
     * 来源：首页底部Tab
     */
    public static final int FROM_TAB = 4;
    private static final String FROM_TYPE_KEY = "aqi_from_type";

    @BindView(R.id.iv_aqi_back)
    public View mBackView;
    @BindView(R.id.tv_aqi_title)
    public TextView mTitleTv;
    @BindView(R.id.tv_aqi_value)
    public TextView mValueTv;
    @BindView(R.id.tv_aqi_level)
    public TextView mLevelTv;
    @BindView(R.id.lv_aqi_rank)
    public ListView mRankLv;
    @BindView(R.id.ll_aqi_history_container)
    public View mHistoryContainer;
    @BindView(R.id.ll_aqi_history)
    public LinearLayout mHistoryLl;

    private int fromType;
    private AqiRankAdapter rankAdapter;
    private Disposable rankDisposable;
    private Disposable historyDisposable;

    public static AQIFragment newInstance(int fromType) {
        AQIFragment fragment = new AQIFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FROM_TYPE_KEY, fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_aqi;
    }

    @Override
    public void readArguments(@NonNull Bundle bundle) {
        super.readArguments(bundle);
        fromType = bundle.getInt(FROM_TYPE_KEY);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        mBackView.setVisibility(fromType == FROM_TAB ? View.GONE : View.VISIBLE);
        rankAdapter = new AqiRankAdapter(new ArrayList<>(), 0, getContext());
        mRankLv.setAdapter(rankAdapter);
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        showCurrentAqi();
        loadRank();
        loadHistory();
    }

    private void showCurrentAqi() {
        DBMenuArea area = AreaModel.getInstance().getCurrentArea();
        if (area == null) {
            return;
        }
        mTitleTv.setText(area.getDisplayedFullAreaName());
        AreaWeatherInfo info = AreaWeatherManager.getInstance().getWeather(area);
        DTOLiveWeatherAqi aqi = info == null ? null : info.getAqi();
        if (aqi != null && aqi.getAqiValue() > 0) {
            mValueTv.setText(String.valueOf(aqi.getAqiValue()));
            mLevelTv.setText(AirQualityFormatter.getAqiLevelText(aqi.getAqiValue()));
            mLevelTv.setBackgroundResource(AirQualityFormatter.getAqiBackgroundRes(aqi.getAqiValue()));
        } else {
            mValueTv.setText(R.string.not_available);
            mLevelTv.setText("");
        }
    }

    private void loadRank() {
        if (rankDisposable != null && !rankDisposable.isDisposed()) {
            return;
        }
        // The rank is read from cache or fetched synchronously, so it runs off the main thread.
        rankDisposable = Single.fromCallable(() -> {
            // A city abroad is ranked by the US index (AirQualityFormatter.getRankType).
            List<DTOAqiRank> ranks = TextUtils.equals(AirQualityFormatter.getRankType(), "usa")
                    ? getUsaRank() : AqiRankCache.getChnRank();
            return ranks == null ? new ArrayList<DTOAqiRank>() : ranks;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRank, Throwable::printStackTrace);
    }

    private static List<DTOAqiRank> getUsaRank() {
        List<DTOAqiRank> ranks = AqiRankCache.getUsaRankFromCache();
        return ranks != null && !ranks.isEmpty() ? ranks : AqiRankCache.fetchUsaRankFromNet();
    }

    /**
     * The city's AQI of the past days (WeatherDataUtil.getAqiHistory reads cache or network, so it
     * runs off the main thread).
     */
    private void loadHistory() {
        DBMenuArea area = AreaModel.getInstance().getCurrentArea();
        if (area == null || (historyDisposable != null && !historyDisposable.isDisposed())) {
            return;
        }
        Context context = getContext().getApplicationContext();
        historyDisposable = Single.fromCallable(() -> {
            DTOAqiHistory history = WeatherDataUtil.getAqiHistory(context, area);
            return history == null ? new DTOAqiHistory() : history;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHistory, Throwable::printStackTrace);
    }

    private void showHistory(DTOAqiHistory history) {
        if (!isUIActive()) {
            return;
        }
        mHistoryLl.removeAllViews();
        if (!DTOBaseModel.isValidate(history)) {
            mHistoryContainer.setVisibility(View.GONE);
            return;
        }
        int padding = DensityUtil.dp2px(10f);
        for (DTOAqiHistory.DTOAqiDay day : history.getList()) {
            if (!DTOBaseModel.isValidate(day)) {
                continue;
            }
            // "2026-12-14" shows as "12-14"
            String date = day.getDate().length() > 5 ? day.getDate().substring(5) : day.getDate();
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(padding, 0, padding, 0);
            cell.setText(date + "\n" + day.getAqi() + "\n" + AirQualityFormatter.getAqiLevelText(day.getAqi()));
            cell.setTextColor(AirQualityFormatter.colorForAqi(day.getAqi()));
            mHistoryLl.addView(cell);
        }
        mHistoryContainer.setVisibility(mHistoryLl.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showRank(List<DTOAqiRank> ranks) {
        if (!isUIActive()) {
            return;
        }
        rankAdapter.updateData(ranks, findCurrentRank(ranks), getContext());
    }

    /**
     * 当前城市在排行中的名次（从1开始），不在排行中为0
     */
    private int findCurrentRank(List<DTOAqiRank> ranks) {
        DBMenuArea area = AreaModel.getInstance().getCurrentArea();
        if (area == null || ranks == null) {
            return 0;
        }
        for (int i = 0; i < ranks.size(); i++) {
            DTOAqiRank rank = ranks.get(i);
            if (rank != null && !TextUtils.isEmpty(rank.getCityName())
                    && area.getAreaName() != null && area.getAreaName().startsWith(rank.getCityName())) {
                return i + 1;
            }
        }
        return 0;
    }

    @OnClick(R.id.iv_aqi_back)
    public void onBackClick() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        if (rankDisposable != null) {
            rankDisposable.dispose();
        }
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
        super.onDestroyView();
    }
}
