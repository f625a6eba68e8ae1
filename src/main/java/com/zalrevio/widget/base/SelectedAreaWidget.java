package com.zalrevio.widget.base;

import app.util.AppContext;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.R;
import com.zalrevio.widget.presenter.WidgetDataViewModel;

/**
 * A widget drawn for the one area chosen for it: a header with the area's name, a refresh icon and,
 * while no area is chosen, an add-city prompt in place of the content. Every layout of such a
 * widget carries the view ids used here; a widget draws the rest from its data of type T.
 *
 * @param <T> the data a redraw is handed; null draws what is cached for the area
 */
public abstract class SelectedAreaWidget<T extends DTOBaseModel> extends AbstractWidgetRemoteView {

    @Override
    public void refreshData() {
        refreshWidget(null, false, false);
    }

    /**
     * Redraws the whole widget; a null data draws the cached one of the area.
     */
    public abstract void refreshWidget(T data, boolean isRefreshing, boolean needDelay);

    /**
     * For a widget fed by a live data of its own: redraws on every value of data (delayed when it
     * is valid) and on a refresh request for this widget.
     */
    protected void observeAreaData(LiveData<T> data) {
        // observeForever hands over the value already held at once; the flag keeps that from
        // redrawing while the observers are registered
        needRefresh = true;
        data.observeForever(value -> {
            if (!needRefresh) {
                refreshWidget(value, false, DTOBaseModel.isValidate(value));
            }
        });
        observeRefreshEvent();
        needRefresh = false;
    }

    /**
     * Redraws with the refreshing state shown when a refresh of this widget is requested.
     */
    protected void observeRefreshEvent() {
        WidgetDataViewModel.getInstance().getRefreshEvent().observeForever(source -> {
            if (!needRefresh && TextUtils.equals(getWidgetName(), source)) {
                refreshWidget(null, true, false);
            }
        });
    }

    /**
     * Starts a redraw: rebuilds the views, sets the background alpha of the widget's style and
     * draws the header of the chosen area. With no area chosen it shows the add-city prompt,
     * pushes the widget and returns null; the caller then stops.
     */
    protected DBMenuArea startAreaRedraw() {
        initRemoteViews();
        bindBackgroundAlpha();
        DBMenuArea area = getSelectedArea();
        if (area == null) {
            setVisibility(R.id.ll_widget_content, View.GONE);
            setVisibility(R.id.ll_widget_add_city, View.VISIBLE);
            setRefreshingState(false);
            refreshWidget();
            return null;
        }
        setVisibility(R.id.ll_widget_content, View.VISIBLE);
        setVisibility(R.id.ll_widget_add_city, View.GONE);
        setText(R.id.tv_widget_city_name, area.getWidgetDisplayedName());
        setVisibility(R.id.iv_widget_location_icon, area.isLocation() ? View.VISIBLE : View.GONE);
        return area;
    }

    /**
     * The click targets of the header: the refresh icon, the area's name and, with no area
     * chosen, the add-city prompt.
     */
    protected void prepareHeaderClicks(DBMenuArea area) {
        setOnClickPendingIntent(R.id.iv_widget_refresh_icon, createDefaultPendingIntent());
        setOnClickPendingIntent(R.id.tv_widget_city_name, createSettingPendingIntent(area, 0));
        if (area == null) {
            setOnClickPendingIntent(R.id.ll_widget_add_city, createSettingPendingIntent(null, 0));
        }
    }

    protected void setRefreshingState(boolean isRefreshing) {
        setVisibility(R.id.ll_widget_refreshing, isRefreshing ? View.VISIBLE : View.GONE);
        setVisibility(R.id.iv_widget_refresh_icon, isRefreshing ? View.GONE : View.VISIBLE);
    }

    private void bindBackgroundAlpha() {
        StyleAlpha alpha = loadStyleAlpha(AppContext.getContext(), getWidgetName());
        if (alpha != null) {
            // percent to the 0-255 alpha range
            setAlpha(R.id.iv_widget_background, (int) (alpha.alpha * 2.55F));
        }
    }
}
