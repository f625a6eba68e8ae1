/*
 * Drives a 4x2 home-screen widget that shows today's weather for up to two saved areas, with a
 * clock, lunar date, announcement and refresh controls. initViews subscribes to the shared
 * WidgetDataViewModel, and each event funnels into refreshWidget. refreshWidget rebuilds the
 * remote views, reloads the area list and per-area cached weather into firstWeather/secondWeather,
 * then binds either a fresh model or those cached entities through showWeatherData. When no usable
 * weather exists it falls back to loadAndShowAreas (names with placeholders), and with no areas at
 * all to showEmptyState. prepareData wires click intents separately, and only for the slots that
 * hold an area with a non-empty id.
 */
package com.zalrevio.widget;

import app.util.AppContext;
import app.util.ListUtils;
import app.util.StringUtils;
import app.config.lunar.LunarCalendar;
import app.widget.util.WidgetPrefs;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.base.AbstractWidgetRemoteView;
import com.zalrevio.widget.bean.DTOWidgetWeatherEntity;
import com.zalrevio.widget.bean.DTOWidgetWeatherInfo;
import com.zalrevio.widget.bean.DTOWidgetWeatherModel;
import com.zalrevio.widget.presenter.WidgetDataViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class WeatherWidget4x2Areas extends AbstractWidgetRemoteView {
    /**
     * Lazily created by getInstance; every caller shares this one widget object and its cached
     * weather fields.
     */
    private static WeatherWidget4x2Areas instance;
    /**
     * Weather for slot one, loaded from WidgetPrefs by updateAreaViews on each refresh and cleared
     * by showEmptyState; used as the fallback when a model has no valid entry for that area, and
     * as an identity marker in getAreaWeather.
     */
    private DTOWidgetWeatherEntity firstWeather;
    /**
     * Same role as firstWeather, for the second area slot; stays at its previous value while only
     * one area is configured, because the one-area branch of updateAreaViews never reloads it.
     */
    private DTOWidgetWeatherEntity secondWeather;

    @Override
    public String getWidgetName() {
        return "Widget4x2Areas";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_2_areas;
    }

    @Override
    public void refreshData() {
        refreshWidget(null, false, false, false);
    }

    @Override
    public void initViews() {
        // needRefresh is raised while the observers are registered, so any value LiveData delivers
        // immediately on observeForever is dropped by the handlers' early return instead of
        // triggering a refresh mid-setup.
        needRefresh = true;
        WidgetDataViewModel.getInstance().getWeatherLiveData().observeForever(model -> onWeatherDataChanged(model));
        WidgetDataViewModel.getInstance().getRefreshEvent().observeForever(s -> onCityRefresh(s));
        WidgetDataViewModel.getInstance().getStatusMessage().observeForever(s -> onCityUpdated(s));
        //刷新状态更新
        WidgetDataViewModel.getInstance().getLoadingState().observeForever(b -> onRefreshRequested(b));
        needRefresh = false;

    }

    @Override
    public void prepareData() {
        // Settings intents carry an index: 0 for the top bar, 1 for the first slot or the empty
        // add-city prompt, 2 for the second slot.
        setOnClickPendingIntent(R.id.fl_widget42_areas_voice_play, createVoicePendingIntent());
        //刷新
        setOnClickPendingIntent(R.id.iv_widget42_areas_widget_refresh_icon, createDefaultPendingIntent());
        setOnClickPendingIntent(R.id.ll_widget42_area_top_container, createSettingPendingIntent(null, 0));
        ArrayList<DBMenuArea> areas = WidgetPrefs.getWidgetAreas();
        // The add-city intent is attached only when no areas are saved, the only case where
        // showEmptyState makes that prompt visible.
        if (areas == null || areas.size() == 0) {
            setOnClickPendingIntent(R.id.ll_widget42_areas_add_city, createSettingPendingIntent(null, 1));
        }
        // Slot-one intents require a non-null first area with a non-empty area id; otherwise those
        // views keep whatever intent they had before.
        if (areas != null && areas.size() > 0 && areas.get(0) != null && StringUtils.isNotEmpty(areas.get(0).getAreaId())) {
            //时间
            setOnClickPendingIntent(R.id.tc_widget42_area_time, createWeatherPendingIntent(areas.get(0), "time"));
            //第一行
            setOnClickPendingIntent(R.id.rl_first_area_container, createWeatherPendingIntent(areas.get(0), "todayWeather"));

            setOnClickPendingIntent(R.id.tv_widget42_areas_city_name_area1, createSettingPendingIntent(areas.get(0), 1));
            //添加第二个城市
            setOnClickPendingIntent(R.id.ll_widget42_areas_add_second_city, createSettingPendingIntent(areas.get(0), 2));
        }
        // Slot two is wired the same way, only when a second area with a non-empty id exists.
        if (areas != null && areas.size() > 1 && areas.get(1) != null && StringUtils.isNotEmpty(areas.get(1).getAreaId())) {
            //第二行
            setOnClickPendingIntent(R.id.rl_second_area_container, createWeatherPendingIntent(areas.get(1), "todayWeather"));
            setOnClickPendingIntent(R.id.tv_widget42_areas_city_name_area2, createSettingPendingIntent(areas.get(1), 2));
        }
    }


    @Override
    public boolean hasAnnounceView() {
        // Assigned here because the base class reads announceViewId after this call returns true.
        announceViewId = R.id.ll_widget42_areas_announcement;
        return true;
    }

    @Override
    public String getAoiIdString() {
        ArrayList<DBMenuArea> areas = WidgetPrefs.getWidgetAreas();
        // Uses the first area's AOI id when the list passes ListUtils.allNotEmpty and its head is
        // non-null; otherwise defers to the base class.
        if (ListUtils.allNotEmpty(areas)) {
            DBMenuArea area = areas.get(0);
            if (area != null) {
                return area.getAoiId();
            }
        }
        return super.getAoiIdString();
    }

    @Override
    public int getSelectedAreaId() {
        // The widget's selected area is always the first saved one; the base value is used when
        // the list is empty or its head is null.
        ArrayList<DBMenuArea> areas = WidgetPrefs.getWidgetAreas();
        if (areas.size() > 0) {
            DBMenuArea area = areas.get(0);
            if (area != null) {
                return area.getRealNetAreaId();
            }
        }
        return super.getSelectedAreaId();
    }

    @Override
    public boolean hasHiddenViews() {
        // These ids go to the base class through hiddenViewIds: the top clock and the lunar-date
        // text.
        hiddenViewIds = Arrays.asList(R.id.tc_widget42_clock_top_clock, R.id.tv_widget42_lunar_date);
        return true;
    }

    public static WeatherWidget4x2Areas getInstance() {
        if (instance == null) {
            instance = new WeatherWidget4x2Areas();
        }
        return instance;
    }

    private void onWeatherDataChanged(DTOWidgetWeatherModel dtoWidgetWeatherModel) {
        // Every observer handler returns early while initViews is still registering observers.
        if (needRefresh) {
            return;
        }
        // An invalid model does not blank the widget: it re-renders from the per-area cache
        // without the delayed push, checking the second area's freshness.
        if (!DTOBaseModel.isValidate(dtoWidgetWeatherModel)) {
            refreshWidget(null, false, false, true);
        } else {
            Trace.d(getWidgetName(), "data refresh");
            // needDelay is true only on this path, so refreshWidgetDelayed in showWeatherData is
            // asked to delay when fresh network data arrives.
            refreshWidget(dtoWidgetWeatherModel, false, true, true);
        }
    }

    private void onCityRefresh(String s) {
        if (needRefresh) {
            return;
        }
        // Events are broadcast to all widgets; only an event carrying this widget's name shows the
        // refreshing spinner.
        if (TextUtils.equals(getWidgetName(), s)) {
            Trace.d(getWidgetName(), "refresh");
            refreshWidget(null, true, false, true);
        }
    }

    private void onRefreshRequested(Boolean currentRefreshState) {
        if (needRefresh) {
            return;
        }
        refreshWidget(null, false, false, true);
    }

    private void onCityUpdated(String s) {
        if (needRefresh) {
            return;
        }
        // Like onCityRefresh, this acts only on events carrying this widget's name, but re-renders
        // with the spinner hidden.
        if (TextUtils.equals(getWidgetName(), s)) {
            refreshWidget(null, false, false, true);
        }

    }

    /**
     * 刷新天气数据
     *
     * @param widgetMultiAreas
     * @param list
     * @param isRefreshing
     * @param needDelay
     */
    private void showWeatherData(ArrayList<DBMenuArea> widgetMultiAreas, List<DTOWidgetWeatherEntity> list, boolean isRefreshing, boolean needDelay) {
        // Restores the views that showEmptyState hides, since the same RemoteViews serve both
        // states.
        setVisibility(R.id.rl_widget42_areas_contain_refresh, View.VISIBLE);
        setVisibility(R.id.ll_widget42_area_top_container, View.VISIBLE);
        setVisibility(R.id.ll_default, View.GONE);
        setVisibility(R.id.fl_container, View.VISIBLE);
        if (list == null || list.size() <= 0) {
            loadAndShowAreas();
            return;
        }
        // A list that holds only nulls counts as empty and falls back to the placeholder view.
        List lists = ListUtils.removeNulls(list);
        if (lists == null || lists.size() <= 0) {
            loadAndShowAreas();
            return;
        }
        //根据AreaID匹配响应的API天气数据，没有时使用缓存数据
        if (widgetMultiAreas.size() == 1) {
            DBMenuArea dbMenuArea = widgetMultiAreas.get(0);
            DTOWidgetWeatherEntity areaWeather = getAreaWeather(dbMenuArea, lists);
            if (!DTOBaseModel.isValidate(areaWeather)) {
                areaWeather = firstWeather;
            }
            bindFirstArea(areaWeather);
        } else if (widgetMultiAreas.size() == 2) {
            DBMenuArea dbMenuArea1 = widgetMultiAreas.get(0);
            DBMenuArea dbMenuArea2 = widgetMultiAreas.get(1);
            DTOWidgetWeatherEntity areaWeather1 = getAreaWeather(dbMenuArea1, lists);
            DTOWidgetWeatherEntity areaWeather2 = getAreaWeather(dbMenuArea2, lists);
            if (!DTOBaseModel.isValidate(areaWeather1)) {
                areaWeather1 = firstWeather;
            }
            if (!DTOBaseModel.isValidate(areaWeather2)) {
                areaWeather2 = secondWeather;
            }
            bindFirstArea(areaWeather1);
            bindSecondArea(areaWeather2);
        }
        updateLunarDate();
        setRefreshingState(isRefreshing);
        // needDelay is passed straight to refreshWidgetDelayed, which pushes the built views to
        // the widget.
        refreshWidgetDelayed(needDelay);
    }

    private void updateLunarDate() {
        // Prefixed with " · " so it reads as a suffix beside the clock, for the current day.
        setText(R.id.tv_widget42_lunar_date, " · " + LunarCalendar.getLunarDisplay(Calendar.getInstance()));
    }

    private void setRefreshingState(boolean isRefreshing) {
        // The spinner and the refresh icon are mutually exclusive: exactly one of them is visible.
        setVisibility(R.id.ll_widget42_areas_widget_refreshing, isRefreshing ? View.VISIBLE : View.GONE);
        setVisibility(R.id.iv_widget42_areas_widget_refresh_icon, isRefreshing ? View.GONE : View.VISIBLE);
    }

    /**
     * 绑定第一个区域
     *
     * @param firstWeatherEntity
     */
    private void bindFirstArea(DTOWidgetWeatherEntity firstWeatherEntity) {
        // Stale or missing data resets the slot to placeholders and skips the announcement; a
        // fresh entity without today's info still resets the slot but does bind the announcement.
        if (!isWeatherEntityFresh(firstWeatherEntity)) {
            resetFirstArea();
            return;
        }
        DTOWidgetWeatherInfo todayWeatherInfo = firstWeatherEntity.getTodayWeather();
        if (todayWeatherInfo != null) {
            setImageResource(R.id.iv_widget42_areas_weather_today_icon_area1, getWeatherIconResId(todayWeatherInfo));
            setText(R.id.tv_widget42_areas_temp_total_area1, todayWeatherInfo.getTempText());
            // An AQI of zero or below hides the badge; otherwise getAqiLevelInfo supplies the
            // label in first and a background drawable in second.
            if (todayWeatherInfo.getAqi() <= 0) {
                setVisibility(R.id.tv_widget42_areas_city_aqi_area1, View.GONE);
            } else {
                Pair aqiLevelInfo = getAqiLevelInfo(todayWeatherInfo.getAqi());
                setBackgroundRes(R.id.tv_widget42_areas_city_aqi_area1, (Integer) aqiLevelInfo.second);
                setText(R.id.tv_widget42_areas_city_aqi_area1, (CharSequence) aqiLevelInfo.first);
                setVisibility(R.id.tv_widget42_areas_city_aqi_area1, View.VISIBLE);
            }
        } else {
            resetFirstArea();
        }
        // The announcement is always bound against the first saved area, re-read from WidgetPrefs
        // rather than taken from the matched entity.
        bindAnnounce(firstWeatherEntity.getBulletinBoard(), WidgetPrefs.getWidgetAreas().get(0));
    }

    /**
     * Linear scan comparing the entity's area id with the saved area's real network id, so a list
     * of n entities costs at most n checks per area.
     */
    private DTOWidgetWeatherEntity getAreaWeather(DBMenuArea dbMenuArea, List resultList) {
        DTOWidgetWeatherEntity areaWeather = null;
        for (int i = 0; i < resultList.size(); i++) {
            DTOWidgetWeatherEntity bean = (DTOWidgetWeatherEntity) resultList.get(i);
            if (bean != null) {
                // The first entity whose area id matches wins. A network entity is stamped with the
                // current time and written to the cache; a cached entity keeps its own timestamp.
                if (bean.getAreaInfo() != null && bean.getAreaInfo().getAreaId() == dbMenuArea.getRealNetAreaId()) {
                    areaWeather = bean;
                    // Identity comparison, not equality: cached objects passed in by refreshWidget
                    // skip re-stamping and re-saving, so stale cache cannot be made to look fresh.
                    if (bean != firstWeather && bean != secondWeather) {
                        areaWeather.setTimeStamp(System.currentTimeMillis());
                        WidgetPrefs.saveWeatherCache(dbMenuArea.getRealNetAreaId(), areaWeather);
                    }
                    break;
                }
            }
        }
        return areaWeather;
    }

    /**
     * 绑定第二个区域
     *
     * @param secondWeatherEntity
     */
    private void bindSecondArea(DTOWidgetWeatherEntity secondWeatherEntity) {
        // Mirrors bindFirstArea for slot two, but never binds an announcement.
        if (!isWeatherEntityFresh(secondWeatherEntity)) {
            resetSecondArea();
            return;
        }
        DTOWidgetWeatherInfo todayWeatherInfo2 = secondWeatherEntity.getTodayWeather();
        if (todayWeatherInfo2 != null) {
            setImageResource(R.id.iv_widget42_areas_weather_today_icon_area2, getWeatherIconResId(todayWeatherInfo2));
            setText(R.id.tv_widget42_areas_temp_total_area2, todayWeatherInfo2.getTempText());
            if (todayWeatherInfo2.getAqi() <= 0) {
                setVisibility(R.id.tv_widget42_areas_city_aqi_area2, View.GONE);
            } else {
                Pair aqiLevelInfo2 = getAqiLevelInfo(todayWeatherInfo2.getAqi());
                setBackgroundRes(R.id.tv_widget42_areas_city_aqi_area2, (Integer) aqiLevelInfo2.second);
                setText(R.id.tv_widget42_areas_city_aqi_area2, (CharSequence) aqiLevelInfo2.first);
                setVisibility(R.id.tv_widget42_areas_city_aqi_area2, View.VISIBLE);
            }
        } else {
            resetSecondArea();
        }
    }

    private void resetSecondArea() {
        // Placeholder state: empty icon, "--" temperature, no AQI badge; also used by
        // loadAndShowAreas for both slots.
        setImageResource(R.id.iv_widget42_areas_weather_today_icon_area2, R.drawable.a_null);
        setText(R.id.tv_widget42_areas_temp_total_area2, "--");
        setVisibility(R.id.tv_widget42_areas_city_aqi_area2, View.GONE);
    }

    private void resetFirstArea() {
        setImageResource(R.id.iv_widget42_areas_weather_today_icon_area1, R.drawable.a_null);
        setText(R.id.tv_widget42_areas_temp_total_area1, "--");
        setVisibility(R.id.tv_widget42_areas_city_aqi_area1, View.GONE);
    }

    private void updateAreaViews(ArrayList<DBMenuArea> widgetMultiAreas) {
        // A null or empty list switches to the add-city prompt through showEmptyState.
        if (widgetMultiAreas != null && widgetMultiAreas.size() > 0) {
            // One area: the second slot is replaced by the add-second-city row.
            if (widgetMultiAreas.size() == 1) {
                setVisibility(R.id.rl_first_area_container, View.VISIBLE);
                setVisibility(R.id.widget_42_ares_line, View.VISIBLE);
                setVisibility(R.id.ll_widget42_areas_add_city, View.GONE);

                setVisibility(R.id.rl_second_area_container, View.GONE);
                setVisibility(R.id.rl_widget42_areas_add_second, View.VISIBLE);
                setVisibility(R.id.ll_widget42_areas_voice_play, View.VISIBLE);
                DBMenuArea dbMenuArea1 = widgetMultiAreas.get(0);
                if (dbMenuArea1 != null) {
                    setText(R.id.tv_widget42_areas_city_name_area1, dbMenuArea1.getWidgetDisplayedName());
                    if (dbMenuArea1.isLocation()) {
                        setVisibility(R.id.iv_widget42_areas_location_icon_area1, View.VISIBLE);
                        setImageResource(R.id.iv_widget42_areas_location_icon_area1, R.drawable.common_widget_location);
                    } else {
                        setVisibility(R.id.iv_widget42_areas_location_icon_area1, View.GONE);
                    }
                }
                // Reloading from WidgetPrefs here means each refresh picks up whatever
                // getAreaWeather last saved for this area.
                firstWeather = WidgetPrefs.getCachedWeather(dbMenuArea1.getRealNetAreaId());
            } else {
                // Two or more areas: only indices 0 and 1 are shown; any further areas are
                // ignored.
                setVisibility(R.id.rl_first_area_container, View.VISIBLE);
                setVisibility(R.id.widget_42_ares_line, View.VISIBLE);
                setVisibility(R.id.rl_second_area_container, View.VISIBLE);
                setVisibility(R.id.ll_widget42_areas_add_city, View.GONE);

                setVisibility(R.id.rl_widget42_areas_add_second, View.GONE);
                setVisibility(R.id.ll_widget42_areas_voice_play, View.VISIBLE);
                DBMenuArea dbMenuArea1 = widgetMultiAreas.get(0);
                DBMenuArea dbMenuArea2 = widgetMultiAreas.get(1);
                if (dbMenuArea1 != null) {
                    setText(R.id.tv_widget42_areas_city_name_area1, dbMenuArea1.getWidgetDisplayedName());
                    if (dbMenuArea1.isLocation()) {
                        setVisibility(R.id.iv_widget42_areas_location_icon_area1, View.VISIBLE);
                        setImageResource(R.id.iv_widget42_areas_location_icon_area1, R.drawable.common_widget_location);
                    } else {
                        setVisibility(R.id.iv_widget42_areas_location_icon_area1, View.GONE);
                    }
                }
                firstWeather = WidgetPrefs.getCachedWeather(dbMenuArea1.getRealNetAreaId());

                if (dbMenuArea2 != null) {
                    setText(R.id.tv_widget42_areas_city_name_area2, dbMenuArea2.getWidgetDisplayedName());
                    if (dbMenuArea2.isLocation()) {
                        setVisibility(R.id.iv_widget42_areas_location_icon_area2, View.VISIBLE);
                        setImageResource(R.id.iv_widget42_areas_location_icon_area2, R.drawable.common_widget_location);
                    } else {
                        setVisibility(R.id.iv_widget42_areas_location_icon_area2, View.GONE);
                    }
                }
                // Both cached slots are refreshed so the fallbacks in showWeatherData match the
                // current area pair.
                secondWeather = WidgetPrefs.getCachedWeather(dbMenuArea2.getRealNetAreaId());
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * 未添加城市时的视图
     */
    private void showEmptyState() {
        // Starts from fresh remote views so no weather from a removed area survives on screen.
        initRemoteViews();
        // Clearing the cache fields stops a later refresh from falling back to weather of areas
        // that no longer exist.
        firstWeather = null;
        secondWeather = null;

        setVisibility(R.id.ll_default, View.GONE);
        setVisibility(R.id.fl_container, View.VISIBLE);
        setVisibility(R.id.rl_first_area_container, View.GONE);
        setVisibility(R.id.widget_42_ares_line, View.GONE);
        setVisibility(R.id.rl_second_area_container, View.GONE);
        setVisibility(R.id.ll_widget42_areas_add_city, View.VISIBLE);

        setVisibility(R.id.rl_widget42_areas_add_second, View.GONE);
        setVisibility(R.id.ll_widget42_areas_voice_play, View.GONE);
        // Refresh and top bar are hidden too; showWeatherData makes them visible again once areas
        // and data return.
        setVisibility(R.id.rl_widget42_areas_contain_refresh, View.GONE);
        setVisibility(R.id.ll_widget42_area_top_container, View.GONE);
        setVisibility(R.id.ll_widget42_areas_announcement, View.GONE);
        setText(R.id.tv_add_city_hint, "您还未添加城市，请点击添加");
        setRefreshingState(false);
        refreshBackgroundAlpha();
        // Pushes the empty state to the widget; this is the no-argument overload of refreshWidget.
        refreshWidget();
    }

    /**
     * Shows names and location icons for the saved areas with placeholder weather; used whenever
     * no usable entity list exists.
     */
    private void loadAndShowAreas() {
        initRemoteViews();
        setVisibility(R.id.ll_default, View.GONE);
        setVisibility(R.id.fl_container, View.VISIBLE);
        // Also reloads the cached weather fields, though the slots are reset right after.
        updateAreaViews(WidgetPrefs.getWidgetAreas());
        resetFirstArea();
        resetSecondArea();
        //显示当天农历
        updateLunarDate();
        setRefreshingState(false);
        refreshBackgroundAlpha();
        refreshWidget();
    }

    private void refreshBackgroundAlpha() {
        AbstractWidgetRemoteView.StyleAlpha alpha = loadStyleAlpha(AppContext.getContext(), getWidgetName());
        if (alpha != null) {
            // The stored alpha is scaled from a 0–100 range to 0–255 and truncated, e.g. 50 × 2.55
            // = 127.5 → 127.
            int alphaValue = (int) ((alpha.alpha) * 2.55F);
            setAlpha(R.id.iv_widget42_areas_background, alphaValue);
        }
    }

    /**
     * Central render path: isRefreshing shows the spinner, needDelay is forwarded to the push, and
     * needCheckDataValid decides whether a stale cached second area may still be shown.
     */
    public void refreshWidget(DTOWidgetWeatherModel widgetWeatherModel, boolean isRefreshing, boolean needDelay, boolean needCheckDataValid) {
        initRemoteViews();
        refreshBackgroundAlpha();
        ArrayList<DBMenuArea> areaArrayList = WidgetPrefs.getWidgetAreas();
        // Must run before the cache branch below, since it fills firstWeather and secondWeather
        // from WidgetPrefs for the current areas.
        updateAreaViews(areaArrayList);
        if (widgetWeatherModel == null) {
            //获取本地保存的历史数据
            List<DTOWidgetWeatherEntity> averageData = new ArrayList<>();

            // The first area's cache is always offered; bindFirstArea still resets it to
            // placeholders if it is not fresh.
            if (firstWeather != null) {
                averageData.add(firstWeather);
            }
            if (secondWeather != null) {
                // With needCheckDataValid false the second cache is offered even when stale;
                // bindSecondArea then shows placeholders for it anyway.
                if (isWeatherEntityFresh(secondWeather) ||
                        !needCheckDataValid) {
                    averageData.add(secondWeather);
                }
            }
            if (ListUtils.allNotEmpty(averageData)) {
                showWeatherData(areaArrayList, averageData, isRefreshing, needDelay);
            } else {
                // No cache for either area: show the area names with placeholder weather.
                loadAndShowAreas();
            }
        } else {
            // A network model goes through getAreaWeather, which stamps matching entities with the
            // current time and writes them to the cache.
            showWeatherData(areaArrayList, widgetWeatherModel.getList(), isRefreshing, needDelay);
        }

    }
}
