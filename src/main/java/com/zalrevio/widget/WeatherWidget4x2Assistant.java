package com.zalrevio.widget;

import app.widget.util.WidgetPrefs;

import android.view.View;
import android.widget.RemoteViews;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.base.SelectedAreaWidget;
import com.zalrevio.widget.bean.DTOWidgetWeatherAssistant;
import com.zalrevio.widget.presenter.WidgetAssistantViewModel;

import java.util.List;

/**
 * 4x2 天气助手：所选地区的天气提示（出门带伞、适合晾晒……），数据来自 WidgetAssistantViewModel，
 * 两次应答之间用该地区缓存的一份（一天内有效）。
 */
public class WeatherWidget4x2Assistant extends SelectedAreaWidget<DTOWidgetWeatherAssistant> {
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
    public void initViews() {
        observeAreaData(WidgetAssistantViewModel.getInstance().getAssistantLiveData());
    }

    /**
     * Redraws the widget; a null assistant draws the cached one of the area.
     */
    @Override
    public void refreshWidget(DTOWidgetWeatherAssistant assistant, boolean isRefreshing, boolean needDelay) {
        DBMenuArea area = startAreaRedraw();
        if (area == null) {
            return;
        }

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

    @Override
    public void prepareData() {
        prepareHeaderClicks(getSelectedArea());
    }
}
