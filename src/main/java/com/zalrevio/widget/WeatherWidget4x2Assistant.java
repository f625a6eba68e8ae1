package com.zalrevio.widget;

import app.util.AppContext;
import app.widget.util.WidgetPrefs;

import android.view.View;
import android.widget.RemoteViews;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.base.AbstractWidgetRemoteView;
import com.zalrevio.widget.bean.DTOWidgetWeatherAssistant;
import com.zalrevio.widget.presenter.WidgetAssistantViewModel;
import com.zalrevio.widget.presenter.WidgetDataViewModel;

import android.text.TextUtils;

import java.util.List;

/**
 * 4x2 天气助手：所选地区的天气提示（出门带伞、适合晾晒……），数据来自 WidgetAssistantViewModel，
 * 两次应答之间用该地区缓存的一份（一天内有效）。
 */
public class WeatherWidget4x2Assistant extends AbstractWidgetRemoteView {
    private static final int MAX_TIPS = 2;
    private static WeatherWidget4x2Assistant instance;

    /**
     * One shared instance is created on the first call and reused afterwards.
     */
    public static WeatherWidget4x2Assistant getInstance() {
        if (instance == null) {
            instance = new WeatherWidget4x2Assistant();
        }
        return instance;
    }

    @Override
    public String getWidgetName() {
        return "Widget4x2Assistant";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_2_assistant;
    }

    @Override
    public void refreshData() {
        refreshWidget(null, false, false);
    }

    @Override
    public void initViews() {
        needRefresh = true;
        WidgetAssistantViewModel.getInstance().getAssistantLiveData().observeForever(data -> {
            if (!needRefresh) {
                refreshWidget(data, false, DTOBaseModel.isValidate(data));
            }
        });
        WidgetDataViewModel.getInstance().getRefreshEvent().observeForever(source -> {
            if (!needRefresh && TextUtils.equals(getWidgetName(), source)) {
                refreshWidget(null, true, false);
            }
        });
        needRefresh = false;
    }

    /**
     * Redraws the widget; a null assistant draws the cached one of the area.
     */
    public void refreshWidget(DTOWidgetWeatherAssistant assistant, boolean isRefreshing, boolean needDelay) {
        initRemoteViews();
        StyleAlpha alpha = loadStyleAlpha(AppContext.getContext(), getWidgetName());
        setAlpha(R.id.iv_widget_background, (int) (alpha.alpha * 2.55F));
        DBMenuArea area = getSelectedArea();
        if (area == null) {
            setVisibility(R.id.ll_widget_content, View.GONE);
            setVisibility(R.id.ll_widget_add_city, View.VISIBLE);
            setRefreshingState(false);
            refreshWidget();
            return;
        }
        setVisibility(R.id.ll_widget_content, View.VISIBLE);
        setVisibility(R.id.ll_widget_add_city, View.GONE);
        setText(R.id.tv_widget_city_name, area.getWidgetDisplayedName());
        setVisibility(R.id.iv_widget_location_icon, area.isLocation() ? View.VISIBLE : View.GONE);

        if (DTOBaseModel.isValidate(assistant) && assistant.getAreaInfo().getAreaId() == area.getRealNetAreaId()) {
            assistant.setTimeStamp(System.currentTimeMillis());
            WidgetPrefs.saveAssistantCache(area.getRealNetAreaId(), assistant);
        } else {
            assistant = WidgetPrefs.getCachedAssistant(area.getRealNetAreaId());
        }
        bindTips(isWeatherAssistantFresh(assistant) ? assistant.getWeatherAssistant() : null, area);
        setRefreshingState(isRefreshing);
        refreshWidgetDelayed(needDelay);
    }

    private void bindTips(List<DTOWidgetWeatherAssistant.DTOWeatherAssistant> tips, DBMenuArea area) {
        removeAllViews(R.id.ll_widget_tips);
        int count = 0;
        if (tips != null) {
            for (DTOWidgetWeatherAssistant.DTOWeatherAssistant tip : tips) {
                if (!DTOBaseModel.isValidate(tip) || count >= MAX_TIPS) {
                    continue;
                }
                RemoteViews tipViews = new RemoteViews(remoteViews.getPackage(), R.layout.common_view_widget_tip_item);
                tipViews.setTextViewText(R.id.tv_widget_tip_title, tip.getTitle());
                tipViews.setTextViewText(R.id.tv_widget_tip_action, tip.getJumpText());
                setOperationClickWithColumn2(tipViews, R.id.ll_widget_tip_item, tip.getJumpType(), tip.getLink(),
                        area, "assistant", tip.getType());
                addView(R.id.ll_widget_tips, tipViews);
                count++;
            }
        }
        setVisibility(R.id.ll_widget_tips, count > 0 ? View.VISIBLE : View.GONE);
        setVisibility(R.id.tv_widget_no_data, count > 0 ? View.GONE : View.VISIBLE);
    }

    private void setRefreshingState(boolean isRefreshing) {
        setVisibility(R.id.ll_widget_refreshing, isRefreshing ? View.VISIBLE : View.GONE);
        setVisibility(R.id.iv_widget_refresh_icon, isRefreshing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void prepareData() {
        DBMenuArea area = getSelectedArea();
        setOnClickPendingIntent(R.id.iv_widget_refresh_icon, createDefaultPendingIntent());
        setOnClickPendingIntent(R.id.tv_widget_city_name, createSettingPendingIntent(area, 0));
        if (area == null) {
            setOnClickPendingIntent(R.id.ll_widget_add_city, createSettingPendingIntent(null, 0));
        }
    }
}
