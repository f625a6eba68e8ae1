package com.zalrevio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.common.storage.prefs.PrefsStore;
import app.prefs.SharedPrefsAccessor;
import app.util.StringUtils;

import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOFortyTrend;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.homepage.adapter.FifteenDaysWeaTrendAdapter;
import com.zalrevio.privacy.PrivacyStateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页15日天气：可在横向趋势和纵向列表两种样式间切换（样式记在"type_is_trend_key"），
 * 内嵌一个信息流广告位cv_express_ad，并展示40日趋势概述
 */
public class FifteenDaysWeaView extends FrameLayout {

    private static final String TREND_KEY = "type_is_trend_key";
    private static final String GUIDE_SHOWN_KEY = "home_fifteen_days_guide_shown";

    private final RecyclerView trendRv;
    private final LinearLayout listLl;
    private final TextView switchTv;
    private final TextView fortyDescTv;
    private final View touristsGuideView;
    private final View guideView;
    private final FifteenDaysWeaTrendAdapter trendAdapter = new FifteenDaysWeaTrendAdapter();
    private final List<OneDayWeather> days = new ArrayList<>();

    public FifteenDaysWeaView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_fifteen_days_weather, this);
        trendRv = findViewById(R.id.rv_fifteen_days_trend);
        listLl = findViewById(R.id.ll_fifteen_days_list);
        switchTv = findViewById(R.id.tv_fifteen_days_switch);
        fortyDescTv = findViewById(R.id.tv_fifteen_days_forty_desc);
        touristsGuideView = findViewById(R.id.v_fifteen_days_tourists_guide);
        guideView = findViewById(R.id.v_fifteen_days_guide);
        trendRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        trendRv.setAdapter(trendAdapter);
        switchTv.setOnClickListener(v -> {
            PrefsStore.getDefault().putBoolean(TREND_KEY, !isTrendStyle());
            setShowType();
        });
        setShowType();
    }

    private boolean isTrendStyle() {
        return PrefsStore.getDefault().getBoolean(TREND_KEY, Boolean.TRUE);
    }

    public void setData(OneDayWeather yesterday, List<OneDayWeather> days15, Map<String, Integer> timeAqiMap,
                        DTOFortyTrend fortyTrend) {
        days.clear();
        if (yesterday != null) {
            days.add(yesterday);
        }
        if (days15 != null) {
            days.addAll(days15);
        }
        trendAdapter.setData(yesterday != null, days, timeAqiMap);
        bindList();
        String fortyDesc = fortyTrend == null ? null : fortyTrend.getDesc();
        fortyDescTv.setVisibility(StringUtils.isNotEmpty(fortyDesc) ? VISIBLE : GONE);
        fortyDescTv.setText(fortyDesc);
    }

    private void bindList() {
        listLl.removeAllViews();
        for (OneDayWeather day : days) {
            if (day == null) {
                continue;
            }
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_fifteen_days_list, listLl, false);
            ((TextView) row.findViewById(R.id.tv_fifteen_list_date)).setText(day.getWeekChinese(System.currentTimeMillis()));
            ((TextView) row.findViewById(R.id.tv_fifteen_list_weather)).setText(day.getWholeWea());
            ((TextView) row.findViewById(R.id.tv_fifteen_list_temp)).setText(day.getWholeTemp());
            listLl.addView(row);
        }
    }

    /**
     * 按保存的样式显示趋势或列表
     */
    public void setShowType() {
        boolean trend = isTrendStyle();
        trendRv.setVisibility(trend ? VISIBLE : GONE);
        listLl.setVisibility(trend ? GONE : VISIBLE);
        switchTv.setText(trend ? R.string.fifteen_days_show_list : R.string.fifteen_days_show_trend);
    }

    /**
     * 首次展示时提示可以切换样式
     */
    public void showHomeGuideFor15Days() {
        if (SharedPrefsAccessor.getInstance().getBoolean(GUIDE_SHOWN_KEY, false)) {
            return;
        }
        SharedPrefsAccessor.getInstance().saveBoolean(GUIDE_SHOWN_KEY, true);
        guideView.setVisibility(VISIBLE);
        guideView.setOnClickListener(v -> guideView.setVisibility(GONE));
    }

    /**
     * 游客模式下提示授权后可查看完整预报
     */
    public void showTouristsGuide() {
        touristsGuideView.setVisibility(PrivacyStateManager.isTouristMode() ? VISIBLE : GONE);
    }

    public void removePopViewAndCallbacks() {
        guideView.setVisibility(GONE);
        if (trendAdapter.handler != null) {
            trendAdapter.handler.removeCallbacksAndMessages(null);
        }
    }

    public void resetTrendPosition() {
        trendRv.scrollToPosition(0);
    }
}
