package com.zalrevio.module.weather.fortydays.ui;

import lanvevio.LanveVioCache;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvinex.core.framework.BaseActivity;
import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.module.weather.fortydays.data.LanveVioFetchCallback;
import com.zalrevio.module.weather.fortydays.dto.DTOFortyDayItem;
import com.zalrevio.module.weather.fortydays.dto.DTOLanveVio;

/**
 * 雨雪日期：所选地区未来 40 天（国外 15 天）里会下雨或下雪的日子，以及降水趋势。
 */
public class RainSnowWeatherActivity extends BaseActivity implements LanveVioFetchCallback {

    private static final String EXTRA_AREA = "extra_key_area";

    private DBMenuArea area;
    private LanveVioRainTrendView trendView;
    private LinearLayout daysLayout;
    private TextView emptyView;

    @Override
    public int provideContentView() {
        // the page is built in code
        return 0;
    }

    @Override
    public void onHandleArguments(@NonNull Bundle bundle) {
        super.onHandleArguments(bundle);
        area = (DBMenuArea) bundle.getSerializable(EXTRA_AREA);
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFF2B5C8A);
        content.setPadding(0, padding, 0, padding);

        TextView titleView = newText(18);
        titleView.setText("‹  雨雪日期" + (area == null ? "" : " · " + area.getAreaName()));
        titleView.setPadding(padding, 0, padding, padding);
        titleView.setOnClickListener(v -> finish());
        content.addView(titleView);

        trendView = new LanveVioRainTrendView(this);
        content.addView(trendView);

        daysLayout = new LinearLayout(this);
        daysLayout.setOrientation(LinearLayout.VERTICAL);
        daysLayout.setPadding(padding, padding, padding, 0);
        content.addView(daysLayout);

        emptyView = newText(14);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(padding, padding * 2, padding, padding);
        emptyView.setText("正在加载…");
        content.addView(emptyView);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setBackgroundColor(0xFF2B5C8A);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
    }

    private TextView newText(int sp) {
        TextView textView = new TextView(this);
        textView.setTextSize(sp);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    @Override
    public void performDataRequest() {
        super.performDataRequest();
        LanveVioCache.fetchLanveVio(this, area, this);
    }

    @Override
    public void onWeatherFetchCacheSuccess(DTOLanveVio weather) {
        if (DTOBaseModel.isValidate(weather)) {
            bind(weather);
        }
    }

    @Override
    public void onWeatherFetchSuccess(DTOLanveVio weather) {
        if (DTOBaseModel.isValidate(weather)) {
            bind(weather);
        } else {
            onWeatherFetchFailed();
        }
    }

    @Override
    public void onWeatherFetchFailed() {
        if (isFinishing()) {
            return;
        }
        daysLayout.removeAllViews();
        trendView.setVisibility(android.view.View.GONE);
        emptyView.setText("暂无数据");
        emptyView.setVisibility(android.view.View.VISIBLE);
    }

    private void bind(DTOLanveVio weather) {
        if (isFinishing()) {
            return;
        }
        boolean international = area != null && area.isInternational();
        trendView.setData(weather, international);
        daysLayout.removeAllViews();
        for (DTOFortyDayItem day : weather.getDayForty()) {
            if (!DTOBaseModel.isValidate(day) || day.getSleet() <= 0) {
                continue;
            }
            TextView row = newText(14);
            row.setPadding(0, 0, 0, (int) (12 * getResources().getDisplayMetrics().density));
            row.setText(day.getFormattedDateTitle() + "    " + day.getWeather() + "  " + day.getTempRange());
            daysLayout.addView(row);
        }
        boolean none = daysLayout.getChildCount() == 0;
        emptyView.setText("近期无雨雪");
        emptyView.setVisibility(none ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
