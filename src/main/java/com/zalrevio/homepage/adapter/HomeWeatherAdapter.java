/*
 * Builds the rows of the home weather list as an Android BaseAdapter. setWeatherData stores the
 * area's weather and drops a leading yesterday entry from the 15-day list. It then runs a fixed
 * sequence of add methods, followed by the modules in the configured home order, and each method
 * appends ItemType rows to pendingItems and creates or reuses the ExpressAdManager for the ad row
 * under its section. commitItems copies pendingItems into displayItems, which getCount,
 * getItemViewType and getView read. getView creates or reuses each row's view, keeps the newest
 * section views in fields for the guide, scroll and color methods, and binds data or shows the
 * matching ad. attachAds preloads the managers collected in adHandlers, and refreshMultiplexAds
 * re-shows those in multiplexAdHandlers.
 */
package com.zalrevio.homepage.adapter;

import app.base.BaseApplication;
import app.core.common.base.BundleBuilder;
import app.base.common.storage.prefs.PrefsStore;
import app.util.AppResourceUtils;
import app.core.common.util.ColorUtil;
import app.util.DensityUtil;
import app.util.ListUtils;
import app.util.TimeUtils;
import app.privacy.click.NoOpPrivacyClickListener;
import app.privacy.click.PrivacyClickListener;
import ad.express.manager.ExpressAdManager;
import app.weather.cloud.express.manager.config.AirAdConfig;
import app.weather.cloud.express.manager.config.FifteenAdConfig;
import app.weather.cloud.express.manager.config.FortyAdConfig;
import app.weather.cloud.express.manager.config.HistoryAdConfig;
import app.weather.cloud.express.manager.config.HoursAdConfig;
import app.weather.cloud.express.manager.config.LifeIndexAdConfig;
import app.weather.cloud.express.manager.config.RealTimeAdConfig;
import app.weather.cloud.express.manager.config.SharkCallback;
import app.weather.cloud.express.manager.config.TodayTomorrowAdConfig;
import app.weather.cloud.express.manager.config.WeatherMapAdConfig;
import app.weather.cloud.express.manager.view.DefaultAdViewConfig;
import app.weather.cloud.express.manager.view.FifteenDaysAdViewConfig;
import app.config.AppConfigManager;
import app.prefs.SharedPrefsAccessor;
import app.weather.helper.DTOWeatherManager;
import holder.ExpressAdHolder;
import holder.MinuteRainHolder;
import app.bootstrap.NewsManager;
import app.startup.tracking.WeatherEventTracker;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.framework.FragmentContainerActivity;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.statistics.filter.StatisticsOnceFilter;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOFortyTrend;
import com.zalrevio.data.remote.model.weather.DTOPrecipitation;
import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.data.remote.model.weather.DTOWeatherMap;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.DTOLifeIndexModule;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.homepage.bean.DTOLiveWeatherIndex;
import com.zalrevio.homepage.tab.TabManager;
import com.zalrevio.midware.ad.express.view.BaseExpressAdContainerView;
import com.zalrevio.midware.ad.express.view.IAdContainerView;
import com.zalrevio.module.weather.aqi.AQIFragment;
import com.zalrevio.module.weather.fifteendays.TabFifteenDaysFragment;
import com.zalrevio.module.weather.fortydays.ui.LanveVioEntryView;
import com.zalrevio.module.weather.fortydays.ui.TabFortyDaysFragment;
import com.zalrevio.module.weather.lifeindex.LifeIndexView;
import com.zalrevio.module.weather.lifeindex.dto.DTOLifeIndexItem;
import com.zalrevio.module.weather.todaytomorrow.TodayTomorrowView;
import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.view.AirQualityEntryView;
import com.zalrevio.view.FifteenDaysWeaView;
import com.zalrevio.view.HistoryWeatherEntryView;
import com.zalrevio.view.LiveWeatherIndexView;
import com.zalrevio.view.MiddleAbnormalEntrance;
import com.zalrevio.view.MinuteRainEntranceView;
import com.zalrevio.view.TodayWeatherView;
import com.zalrevio.view.WeatherMapEntryView;
import com.zalrevio.widget.helper.WidgetAssistantBehaviorHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Adapter state persists across refreshes: ad managers are created once and reused, while the item
 * lists are rebuilt on every setWeatherData call.
 */
public class HomeWeatherAdapter extends BaseAdapter {
    /**
     * ListView requires each getItemViewType value to lie in 0..getViewTypeCount()-1. The largest
     * ItemType value is 25, so 50 covers every type with room to spare.
     */
    private static final int VIEW_TYPE_COUNT = 50;
    /**
     * Used as the context for every created view, layout inflation, ad preload and ad show.
     */
    private Activity activity;
    private Callback callback;

    /**
     * The rows the list actually shows. It is replaced only by commitItems, so edits to
     * pendingItems stay invisible until the next commit.
     */
    private ArrayList<ItemType> displayItems = new ArrayList<>();
    /**
     * Cleared at the start of setWeatherData and filled by the add methods in call order, which
     * becomes the top-to-bottom row order.
     */
    private List<ItemType> pendingItems = new ArrayList<>();

    /**
     * Set only by setWeatherData with a non-null value. Several add methods and the
     * ABNORMAL_ENTRANCE binding dereference it without a check, so they rely on that call having
     * happened first.
     */
    private AreaWeatherInfo areaWeatherInfo;
    /**
     * Passed to the 24-hour view when its row is bound.
     */
    private DBMenuArea menuArea;
    /**
     * Holds the list object returned by getDays15. removeYesterdayWeather removes from it in
     * place, so that returned list itself is changed.
     */
    private List<OneDayWeather> days15;
    private Map<String, Integer> timeAqiMap;// 首页小时天气aqi数据组装
    /**
     * Captured by addWeatherMapItems from the per-city DTOWeather, not from areaWeatherInfo, and
     * read when the WEATHER_MAP row binds.
     */
    private List<DTOWeatherMap.DTOWeatherMapListBean> weatherMapList;
    /**
     * Captured together with lifeIndexModule in addLifeIndexItems and handed to the life index
     * view during binding.
     */
    private List<DTOLifeIndexItem> lifeIndexItems;
    private DTOLifeIndexModule lifeIndexModule;

    /**
     * Each section view field holds the most recently created view of its row type. getView
     * assigns it and later binds through it, so the public helper methods act on that view.
     */
    private TodayWeatherView todayWeatherView;
    private TodayTomorrowView todayTomorrowView;
    private FifteenDaysWeaView fifteenDaysView;
    private LanveVioEntryView lanveVioView;
    private LiveWeatherIndexView liveWeatherIndexView;
    private WeatherMapEntryView weatherMapView;
    private HistoryWeatherEntryView historyWeatherEntryView;
    private AirQualityEntryView airQualityView;
    private LifeIndexView lifeIndexView;
    private MiddleAbnormalEntrance abnormalEntranceView;
    /**
     * Recorded only when the 24-hour row is created outside share mode, so setHoursBackgroundColor
     * never recolors a view rendered for a share bitmap.
     */
    private View hoursWeatherView; // 24小时天气区域view

    // 预加载广告管理器，每个预加载广告统一使用一个广告管理器来实现
    private ExpressAdManager hoursWeatherAd;// 24小时下方的广告
    private ExpressAdManager todayTomorrowAd;// 今明天下方的广告
    private ExpressAdManager fifteenDaysBelowAd;// 15日下方广告
    /**
     * Created lazily in getView rather than in an add method, and never put into any handler set,
     * so attachAds and refreshMultiplexAds do not touch it.
     */
    private ExpressAdManager fifteenDaysInlineAd;// 15日内嵌的广告
    private ExpressAdManager lanveVioAd; // 40日下方广告
    private ExpressAdManager historyWeatherAd; // 历史天气下方广告
    private ExpressAdManager realTimeIndexAd; // 实时天气指数下方广告
    private ExpressAdManager airQualityAd; // 空气质量下方广告
    private ExpressAdManager weatherMapAd; // 气象地图下方广告
    private ExpressAdManager lifeIndexAd; // 生活指数下方广告

    // 存放所有预加载广告管理器
    private HashSet<ExpressAdManager> adHandlers = new HashSet<>();
    // 存放所有 可以复用的预加载广告管理器
    private HashSet<ExpressAdManager> multiplexAdHandlers = new HashSet<>();
    // 存放所有要处理用户可见变化的预加载广告管理器
    private HashSet<ExpressAdManager> userVisibilityAdHandlers = new HashSet<>();

    /**
     * Becomes true on the first attachAds call and is not reset anywhere shown, so preloading
     * happens once per adapter.
     */
    private boolean adsAttached;

    /**
     * When the parent ViewGroup's tag equals this string, getView renders in share mode: the
     * 24-hour view is not recorded and the inline 15-day ad is not shown.
     */
    public static final String FOR_SHARE_BITMAP_KEY = "is_for_share_bitmap";

    /**
     * Each constant is one row kind. typeValue doubles as the ListView view type, so values must
     * stay unique and below VIEW_TYPE_COUNT; gaps such as 20 and 23 are harmless. desc is only a
     * label.
     */
    public enum ItemType {
        TODAY_TOMORROW(0, "今明天气"),
        AD_BELOW_TODAY_TOMORROW(1, "模板广告-今明天气下方"),
        HOURS_WEATHER(2, "24小时天气"),
        AD_BELOW_24(3, "模板广告-24小时下方"),
        TOURISTS_FUNCTION_GUIDE(4, "游客功能引导"),
        FIFTEEN_DAYS(5, "15日天气"),
        AD_BELOW_15(6, "模板广告-15日下方"),
        FORTY_WEATHER_TREND(7, "40日天气趋势"),
        AD_BELOW_40(8, "模板广告-40日下方"),
        HISTORY_WEATHER_ENTRY(9, "历史天气入口"),
        AD_BELOW_HISTORY(10, "模板广告-历史天气下方"),
        REAL_TIME_INDEX(11, "实时天气指数"),
        AD_BELOW_REAL_TIME_INDEX(12, "模板广告-实时天气指数下方"),
        AIR_QUALITY(13, "空气质量"),
        AD_BELOW_AIR(14, "模板广告-空气质量下方"),
        WEATHER_MAP(15, "气象地图"),
        AD_BELOW_WEATHER_MAP(16, "模板广告-气象地图下方"),
        LIFE_INDEX(17, "生活指数"),
        AD_BELOW_LIFE_INDEX(18, "模板广告-生活指数下方"),
        BOTTOM_SPACE(19, "首页listview底部5dp距离"),
        VOICE_PLAY_ENTRANCE(21, "语音播报入口"),
        MINUTE_RAIN_TREND_VIEW(22, "降水趋势图"),
        BOTTOM_TAB_SPACE(24, "异形tab防覆盖预留距离"),
        ABNORMAL_ENTRANCE(25, "异常提醒"),
        ;

        public int typeValue;
        public String desc;

        /**
         * Stores the view type value and its label as given.
         */
        ItemType(int typeValue, String desc) {
            this.typeValue = typeValue;
            this.desc = desc;
        }

        /**
         * Read by getItemViewType for each row.
         */
        public int getTypeValue() {
            return typeValue;
        }
    }

    /**
     * No data is loaded here; the adapter shows zero rows until setWeatherData commits items.
     */
    public HomeWeatherAdapter(Activity act) {
        activity = act;
    }

    /**
     * Always adds the 15-day row, unlike the other sections that can be switched off.
     */
    private void addFifteenDaysItems() {
        // An already created 15-day view gets the new data immediately, so it shows the current
        // city even before the list rebinds it.
        if (fifteenDaysView != null) {
            fifteenDaysView.setData(areaWeatherInfo.getYesterday(), days15, timeAqiMap, areaWeatherInfo.getFortyTrend());
        }
        pendingItems.add(ItemType.FIFTEEN_DAYS);
        // The ad row appears only when its ad flag is valid. The manager is created on first need
        // and then kept, so later refreshes reuse the same instance.
        if (ExpressAdManager.isAdFlagValid("expressAdWeatherBelow15Days")) {
            if (fifteenDaysBelowAd == null) {
                fifteenDaysBelowAd = ExpressAdManager.getInstance(new DefaultAdViewConfig(),
                        new SharkCallback());
            }
            adHandlers.add(fifteenDaysBelowAd);
            pendingItems.add(ItemType.AD_BELOW_15);
        }
    }

    /**
     * Adds the 24-hour row, and its ad row when enabled. Both are skipped unless at least six
     * hourly entries exist: a size of 5 hides them, a size of 6 shows them.
     */
    private void addHoursWeatherItems() {
        // 24小时天气如果没有数据，则整个区域不展示
        if (areaWeatherInfo.getHomeHourSize() >= 6) {
            pendingItems.add(ItemType.HOURS_WEATHER);

            if (ExpressAdManager.isAdFlagValid("expressAdWeatherBelow24Hours")) {
                if (hoursWeatherAd == null) {
                    // 24小时配置背景色
                    DefaultAdViewConfig hoursAdViewConfig = new DefaultAdViewConfig() {
                        @Override
                        public int getBackgroundColor() {
                            return AppResourceUtils.getColor(R.color.home_item_ad_below_24hours);
                        }
                    };
                    // The city name is passed only when the manager is first created. Later calls
                    // for another city reuse this manager with the first name.
                    hoursWeatherAd = ExpressAdManager.getInstance(hoursAdViewConfig, new HoursAdConfig(),
                            areaWeatherInfo == null ? null : areaWeatherInfo.getCityName());
                }
                // Goes into the multiplex set rather than adHandlers, so attachAds does not
                // preload it.
                multiplexAdHandlers.add(hoursWeatherAd);
                pendingItems.add(ItemType.AD_BELOW_24);
            }
        }
    }

    /**
     * Three gates apply in order: the module switch, the style not being "single", and a valid
     * forty-day trend. Failing any one of them drops both the trend row and its ad.
     */
    private void addLanveVioItems() {
        // 后台配置首页是否展示
        if (!AppConfigManager.getInstance().isModuleEnabled("homeLanveVio")) {
            return;
        }
        // 后台配置40日天气为单行样式时不展示
        if (TextUtils.equals(AppConfigManager.getInstance().getAppConfig().getHomeLanveVioStyle(), "single")) {
            return;
        }
        // DTOBaseModel.isValidate decides whether the trend object is usable; an invalid trend
        // adds nothing.
        if (DTOBaseModel.isValidate(areaWeatherInfo.getFortyTrend())) {
            pendingItems.add(ItemType.FORTY_WEATHER_TREND);
            if (ExpressAdManager.isAdFlagValid("expressAdWeatherBelowLanveVioTrend")) {
                if (lanveVioAd == null) {
                    lanveVioAd = ExpressAdManager.getInstance(new DefaultAdViewConfig(),
                            new FortyAdConfig());
                }
                adHandlers.add(lanveVioAd);
                pendingItems.add(ItemType.AD_BELOW_40);
            }
        }
    }

    /**
     * Adds the history entry only if the module is enabled, the style is not "mergeAndNoTitle", a
     * forty-day trend exists, and the entrance chosen by style is present and available.
     */
    private void addHistoryWeatherItems() {
        // 后台配置首页是否展示
        if (!AppConfigManager.getInstance().isModuleEnabled("homeHistoryYearWeather")) {
            return;
        }
        // 后台配置历史天气合并且去标题时，不展示单独模块
        if (TextUtils.equals(AppConfigManager.getInstance().getAppConfig().getHomeHistoryWeatherStyle(), "mergeAndNoTitle")) {
            return;
        }
        if (areaWeatherInfo.getFortyTrend() == null) {
            return;
        }
        DTOFortyTrend dtoFortyTrend = areaWeatherInfo.getFortyTrend();

        boolean showHistoryWeather = false;
        // 后台配置首页历史天气样式为topTitle1时使用新的入口数据
        if (TextUtils.equals(AppConfigManager.getInstance().getAppConfig().getHomeHistoryWeatherStyle(), "topTitle1")) {
            if (dtoFortyTrend.getHistoryWeatherEntranceNew() != null && dtoFortyTrend.getHistoryWeatherEntranceNew().isAvailable()) {
                showHistoryWeather = true;
            }
        } else {
            if (dtoFortyTrend.getHistoryWeatherEntrance() != null && dtoFortyTrend.getHistoryWeatherEntrance().isAvailable()) {
                showHistoryWeather = true;
            }
        }
        if (showHistoryWeather) {
            pendingItems.add(ItemType.HISTORY_WEATHER_ENTRY);
            if (ExpressAdManager.isAdFlagValid("expressAdWeatherBelowHistoryWeather")) {
                // The ad row is appended before its manager exists. This is fine because the
                // manager is only used later, when getView binds the row after commitItems.
                pendingItems.add(ItemType.AD_BELOW_HISTORY);
                if (historyWeatherAd == null) {
                    historyWeatherAd = ExpressAdManager.getInstance(new DefaultAdViewConfig(),
                            new HistoryAdConfig());
                }
                adHandlers.add(historyWeatherAd);
            }
        }

    }

    /**
     * Adds the life index row and its optional ad, after capturing the module and item list that
     * the view binds later.
     */
    private void addLifeIndexItems() {
        // 后台配置首页是否展示
        if (!AppConfigManager.getInstance().isModuleEnabled("homeLifeIndex")) {
            return;
        }

        // Skips the section only when the calendar is off and the life index list is empty. With
        // the calendar on and an empty list, the row is still added and its view gets that empty
        // data.
        if (!AppConfigManager.getInstance().isCalendarEnabled()
                && !ListUtils.allNotEmpty(areaWeatherInfo.getLifeIndex())) {
            return;
        }

        lifeIndexModule = areaWeatherInfo.getLifeIndexModule();
        lifeIndexItems = areaWeatherInfo.getLifeIndex();

        pendingItems.add(ItemType.LIFE_INDEX);
        if (ExpressAdManager.isAdFlagValid("expressAdWeatherBelowLivingIndex")) {
            if (lifeIndexAd == null) {
                lifeIndexAd = ExpressAdManager.getInstance(new DefaultAdViewConfig(),
                        new LifeIndexAdConfig());
            }
            adHandlers.add(lifeIndexAd);
            pendingItems.add(ItemType.AD_BELOW_LIFE_INDEX);
        }
    }

    /**
     * Adds the abnormal reminder only on the listed editions or in long-middle style, and only
     * with a non-empty middle abnormal list; other editions never show it.
     */
    private void addAbnormalEntranceItem() {
        // 后台配置首页是否展示
        if (!AppConfigManager.getInstance().isModuleEnabled("homeAbnormal")) {
            return;
        }
        if (TQPlatform.isAbnormalRainEdition() || isLongMiddleAbnormalStyle() || TQPlatform.isTodayTomorrowEdition()) {
            if (areaWeatherInfo == null || !ListUtils.allNotEmpty(areaWeatherInfo.getMiddleAbnormalList())) {
                return;
            }
            pendingItems.add(ItemType.ABNORMAL_ENTRANCE);
        }
    }

    /**
     * Only the listed editions can show the minute rain chart, and all of them require a valid
     * weather map object first.
     */
    private void addMinuteRainItem() {
        if (TQPlatform.isAbnormalRainEdition() || TQPlatform.isLongAbnormalEdition() || TQPlatform.isLongAbnormalVariant()
                || TQPlatform.isLongAbnormalFlavor() || TQPlatform.isFullRainEdition() || TQPlatform.isRainEdition()
                || TQPlatform.isRainTabEdition() || TQPlatform.isFullRainVariant()) {
            if (areaWeatherInfo == null || !DTOBaseModel.isValidate(areaWeatherInfo.getWeatherMapNew())) {
                return;
            }
            // Full-rain editions always show the chart. Other editions show it when precipitation
            // data is missing or invalid, or when it reports rain; valid data without rain hides
            // it.
            if (TQPlatform.isFullRainEdition() || TQPlatform.isFullRainVariant()) {
                pendingItems.add(ItemType.MINUTE_RAIN_TREND_VIEW);
            } else {
                // 无降水数据或有降雨时展示
                DTOPrecipitation dtoPrecipitation = areaWeatherInfo.getPrecipitation();
                if (!DTOBaseModel.isValidate(dtoPrecipitation) || dtoPrecipitation.isRain()) {
                    pendingItems.add(ItemType.MINUTE_RAIN_TREND_VIEW);
                }
            }
        }
    }

    /**
     * Only the today-tomorrow edition adds this row. Its ad manager, like the 24-hour one, goes
     * into the multiplex set and carries the current city name.
     */
    private void addTodayTomorrowItems() {
        if (!TQPlatform.isTodayTomorrowEdition()) {
            return;
        }
        pendingItems.add(ItemType.TODAY_TOMORROW);
        if (ExpressAdManager.isAdFlagValid("expressAdWeatherBelowTodayTomorrow")) {
            if (todayTomorrowAd == null) {
                todayTomorrowAd = ExpressAdManager.getInstance(new DefaultAdViewConfig(),
                        new TodayTomorrowAdConfig(), areaWeatherInfo == null ? null : areaWeatherInfo.getCityName());
            }
            multiplexAdHandlers.add(todayTomorrowAd);
            pendingItems.add(ItemType.AD_BELOW_TODAY_TOMORROW);
        }

    }

    /**
     * The guide row depends solely on the privacy state, not on any weather data.
     */
    private void addTouristsGuideItem() {
        if (!PrivacyStateManager.isShowTouristGuide()) {
            return;
        }
        pendingItems.add(ItemType.TOURISTS_FUNCTION_GUIDE);
    }

    /**
     * 去掉第一天中的昨天数据
     */
    private void removeYesterdayWeather() {
        // 当第一天为昨天时，不展示昨天数据
        if (!ListUtils.allNotEmpty(days15)) {
            return;
        }
        OneDayWeather oneDayWeather = days15.get(0);
        // Does nothing when days15 is null or empty. Otherwise the first time must be a decimal string
        // of epoch seconds. Seconds are scaled to milliseconds, e.g. "1700000000" becomes
        // 1700000000000. Only the day of year is compared, so on January 1 a first day of December
        // 31 still matches the shifted calendar.
        Calendar calendarDetail = Calendar.getInstance();
        // A non-numeric or null time makes Long.parseLong throw NumberFormatException, which
        // propagates out of setWeatherData before any item is built.
        calendarDetail.setTimeInMillis(Long.parseLong(oneDayWeather.getTime()) * 1000);
        int day = calendarDetail.get(Calendar.DAY_OF_YEAR);
        Calendar currentCalendar = Calendar.getInstance();
        // Calendar.add rolls the day back across month and year boundaries, giving yesterday's day
        // of year.
        currentCalendar.add(Calendar.DAY_OF_YEAR, -1);
        if (day == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
            // After the removal, index 0 is the next day, which the life index binding reads as
            // the current day.
            days15.remove(0);
        }
    }

    /**
     * @return 是否是长中异常
     */
    private boolean isLongMiddleAbnormalStyle() {
        if (TQPlatform.isLongAbnormalEdition() || TQPlatform.isLongAbnormalVariant() || TQPlatform.isLongAbnormalFlavor()) {
            return TextUtils.equals(AppConfigManager.getInstance().getAppConfig().getHomeAbnormalStyle(), "longMiddleStyle");
        }
        return false;
    }

    /**
     * Adds the real-time index row only when the module is enabled and the real-time weather has a
     * non-empty index list.
     */
    public void addRealTimeIndexItems() {
        // 后台配置首页是否展示
        if (!AppConfigManager.getInstance().isModuleEnabled("homeRealtimeIndex")) {
            return;
        }
        if (areaWeatherInfo.getRealTimeWeather() == null
                || !ListUtils.allNotEmpty(areaWeatherInfo.getRealTimeWeather().getWeatherIndexList())) {
            return;
        }
        pendingItems.add(ItemType.REAL_TIME_INDEX);
        if (ExpressAdManager.isAdFlagValid("expressAdWeatherBelowRealTimeIndex")) {
            pendingItems.add(ItemType.AD_BELOW_REAL_TIME_INDEX);
            if (realTimeIndexAd == null) {
                realTimeIndexAd = ExpressAdManager.getInstance(new DefaultAdViewConfig(),
                        new RealTimeAdConfig());
            }
            adHandlers.add(realTimeIndexAd);
        }
    }

    /**
     * Chooses BOTTOM_TAB_SPACE only when the news switch is on and at least one of shaped tab
     * style, tab edition or rain tab edition holds. For example, tab edition with news off gives
     * BOTTOM_SPACE.
     */
    public void addBottomSpaceItem() {
        if ((!TabManager.isShapedTabStyle()
                && !TQPlatform.isTabEdition()
                && !TQPlatform.isRainTabEdition())
                || !NewsManager.isNewsSwitchOn()) {
            pendingItems.add(ItemType.BOTTOM_SPACE);
        } else {
            pendingItems.add(ItemType.BOTTOM_TAB_SPACE);
        }
    }

    /**
     * Requires an AQI object with a value above zero; a value of 0 or below hides both the air
     * quality row and its ad.
     */
    public void addAirQualityItems() {
        // 后台配置首页是否展示
        if (!AppConfigManager.getInstance().isModuleEnabled("homeRealtimeAqi")) {
            return;
        }
        if (areaWeatherInfo.getAqi() != null && areaWeatherInfo.getAqi().getAqiValue() > 0) {
            pendingItems.add(ItemType.AIR_QUALITY);
            if (ExpressAdManager.isAdFlagValid("expressAdWeatherBelowAirQuality")) {
                pendingItems.add(ItemType.AD_BELOW_AIR);
                if (airQualityAd == null) {
                    airQualityAd = ExpressAdManager.getInstance(new DefaultAdViewConfig(),
                            new AirAdConfig());
                }
                adHandlers.add(airQualityAd);
            }
        }
    }

    /**
     * Looks up the city's full DTOWeather through DTOWeatherManager using the given menu area,
     * rather than reading from areaWeatherInfo.
     */
    public void addWeatherMapItems(DBMenuArea menuArea) {
        // 后台配置首页是否展示
        if (!AppConfigManager.getInstance().isModuleEnabled("homeWeatherMap")) {
            return;
        }
        // 取出该城市的dtoWeather
        DTOWeather dtoWeather = DTOWeatherManager.getInstance().getWeather(menuArea);
        if (dtoWeather == null || dtoWeather.getWeatherMap() == null
                || !ListUtils.allNotEmpty(dtoWeather.getWeatherMap().getList())) {
            return;
        }

        // 气象地图
        List<DTOWeatherMap.DTOWeatherMapListBean> mapListBeans = dtoWeather.getWeatherMap().getList();
        if (ListUtils.allNotEmpty(mapListBeans)) {
            // Kept in a field because getView binds the map view from this list, not from the
            // lookup.
            weatherMapList = mapListBeans;
            pendingItems.add(ItemType.WEATHER_MAP);
            if (ExpressAdManager.isAdFlagValid("expressAdWeatherBelowWeatherMap")) {
                pendingItems.add(ItemType.AD_BELOW_WEATHER_MAP);
                if (weatherMapAd == null) {
                    weatherMapAd = ExpressAdManager.getInstance(new DefaultAdViewConfig(),
                            new WeatherMapAdConfig());
                }
                adHandlers.add(weatherMapAd);
            }
        }
    }

    // 获取15日下方广告所在位置
    public int getAdBelow15Position(int def) {
        return getItemPosition(ItemType.AD_BELOW_15, def);
    }

    // 获取十五日预报所在位置
    public int getFifteenDaysPosition() {
        return getItemPosition(ItemType.FIFTEEN_DAYS);
    }

    // 获取24小时下方广告所在位置
    public int getAdBelow24Position(int def) {
        return getItemPosition(ItemType.AD_BELOW_24, def);

    }

    // 获取24小时天气所在位置
    public int getHoursWeatherPosition() {
        return getItemPosition(ItemType.HOURS_WEATHER);
    }

    // 刷新复用广告
    public void refreshMultiplexAds() {
        if (ListUtils.allNotEmpty(multiplexAdHandlers)) {
            for (ExpressAdManager ad : multiplexAdHandlers) {
                if (ad == null) {
                    continue;
                }
                // 支持复用的广告，刷新视图即可
                if (ad.getAdConfig() != null && ad.getAdConfig().isSupportMultiplex()) {
                    notifyDataSetChanged();
                    continue;
                }
                ad.show(null, activity);
            }
        }
    }

    /**
     * @param matchType 匹配
     * @param def       默认值
     * @return 匹配的itemType 的position
     */
    public int getItemPosition(ItemType matchType, int def) {
        if (!ListUtils.allNotEmpty(displayItems)) {
            return def;
        }
        for (int i = 0; i < displayItems.size(); i++) {
            ItemType type = displayItems.get(i);
            if (type == null) {
                break;
            }
            if (matchType == type) {
                return i;
            }
        }
        return def;
    }

    /**
     * @param matchType 匹配
     * @return 匹配的itemType 的position
     */
    public int getItemPosition(ItemType matchType) {
        // Defaults to 0, so a missing type looks like position 0.
        return getItemPosition(matchType, 0);
    }

    // 今明天气所在位置
    public int getTodayTomorrowPosition() {
        return getItemPosition(ItemType.TODAY_TOMORROW);
    }

    public boolean isAdsAttached() {
        return adsAttached;
    }

    // 提交数据
    public void commitItems() {
        if (displayItems == null) {
            displayItems = new ArrayList<>();
        }
        if (displayItems.size() > 0) {
            displayItems.clear();
        }
        if (ListUtils.allNotEmpty(pendingItems)) {
            displayItems.addAll(pendingItems);
        }
        // Notifies observers even when the list is empty, so the ListView clears its rows.
        notifyDataSetChanged();
    }

    /**
     * The key is this adapter's toString(), the same value getView passes to the show trackers for
     * several sections.
     */
    public void removeStatisticsKey() {
        StatisticsOnceFilter.getInstance().remove(toString());
    }

    /**
     * Preloads each manager in adHandlers on the first call only. Managers added to the set by
     * later refreshes are not preloaded by further calls, because the flag stays true.
     */
    public void attachAds() {
        if (!adsAttached) {
            adsAttached = true;
            if (ListUtils.allNotEmpty(adHandlers)) {
                for (ExpressAdManager ad : adHandlers) {
                    if (ad == null) {
                        continue;
                    }
                    ad.preload(activity);
                }
            }
        }
    }

    /**
     * Forwards the visibility change and its trigger to each non-null manager in
     * userVisibilityAdHandlers; an empty set makes this a no-op.
     */
    public void dispatchUserVisibilityChanged(boolean visibleToUser, String trigger) {
        if (ListUtils.allNotEmpty(userVisibilityAdHandlers)) {
            for (ExpressAdManager ad : userVisibilityAdHandlers) {
                if (ad == null) {
                    continue;
                }
                ad.onVisibilityChanged(visibleToUser, trigger);
            }
        }
    }

    /**
     * Does nothing until a 15-day view has been created by getView.
     */
    public void removeFifteenDaysPopup() {
        if (fifteenDaysView != null) {
            fifteenDaysView.removePopViewAndCallbacks();
        }
    }

    /**
     * Resets the 15-day trend position and scrolls the 24-hour strip back to x = 0, acting only on
     * views that getView has created.
     */
    public void resetScrollPositions() {
        if (fifteenDaysView != null) {
            fifteenDaysView.resetTrendPosition();
        }
        // 重置24小时天气滚动到最左边
        if (todayWeatherView != null) {
            HorizontalScrollView hoursWeatherView = todayWeatherView.getObservableScrollView();
            if (hoursWeatherView != null) {
                hoursWeatherView.scrollTo(0, 0);
            }
        }
    }

    /**
     * Affects only the 24-hour view recorded outside share mode; before that view exists, the
     * color is dropped rather than stored.
     */
    public void setHoursBackgroundColor(int backgroundColor) {
        if (hoursWeatherView != null) {
            hoursWeatherView.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * A callback with isFragShowing() false makes the today-tomorrow and 24-hour ad rows only
     * attach their containers instead of showing ads.
     */
    public void setCallback(Callback cbk) {
        callback = cbk;
    }

    /**
     * A null info or menu area leaves all previous data and rows untouched. Otherwise the method
     * rebuilds every row and commits them in one pass.
     */
    public void setWeatherData(AreaWeatherInfo areaWeatherInfo, DBMenuArea menuArea) {
        if (areaWeatherInfo == null || menuArea == null) {
            return;
        }
        this.areaWeatherInfo = areaWeatherInfo;
        this.menuArea = menuArea;
        days15 = this.areaWeatherInfo.getDays15();
        timeAqiMap = this.areaWeatherInfo.getTimeAqiMap();

        // 过滤昨天的数据
        removeYesterdayWeather();

        if (pendingItems != null && pendingItems.size() > 0) {
            pendingItems.clear();
        }

        // These sections always come first in this fixed order, ahead of the configurable modules.
        addAbnormalEntranceItem();
        addMinuteRainItem();
        addTodayTomorrowItems();
        addHoursWeatherItems();
        addTouristsGuideItem();
        addFifteenDaysItems();
        addLanveVioItems();

        // Modules are appended in configured order. Empty and unknown names are skipped, and a
        // name listed twice runs its add method twice and adds its rows twice.
        for (String module : AppConfigManager.getInstance().getHomeModuleOrder()) {
            if (TextUtils.isEmpty(module)) {
                continue;
            }
            switch (module) {
                case "homeHistoryYearWeather":
                    addHistoryWeatherItems();
                    break;
                case "homeRealtimeIndex":
                    addRealTimeIndexItems();
                    break;
                case "homeRealtimeAqi":
                    addAirQualityItems();
                    break;
                case "homeWeatherMap":
                    addWeatherMapItems(menuArea);
                    break;
                case "homeLifeIndex":
                    addLifeIndexItems();
                    break;
                default:
                    break;
            }
        }
        // The bottom spacer is always last, and commitItems then publishes the rebuilt list.
        addBottomSpaceItem();
        commitItems();
    }

    /**
     * Only affects an already created 15-day view.
     */
    public void switchFifteenDaysShowType() {
        if (fifteenDaysView != null) {
            fifteenDaysView.setShowType();
        }
    }

    /**
     * Only affects an already created 15-day view.
     */
    public void showFifteenDaysGuide() {
        if (fifteenDaysView != null) {
            fifteenDaysView.showHomeGuideFor15Days();
        }
    }

    /**
     * Only affects an already created 24-hour view.
     */
    public void showHoursWeatherGuide() {
        if (todayWeatherView != null) {
            todayWeatherView.showHomeGuide();
        }
    }

    @Override
    public int getCount() {
        // Reflects only committed rows, so the count changes only after commitItems.
        return displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as IDs, so IDs are not stable across commits.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView hands back a convertView only for the same view type, which is why getView can
        // cast the reused view's tag to the holder of that row kind.
        return displayItems.get(position).getTypeValue();
    }

    @Override
    public int getViewTypeCount() {
        // Must be at least one more than the largest typeValue for ListView's recycler.
        return VIEW_TYPE_COUNT;
    }

    /**
     * Works in three phases: recover a holder from a reused view or create a new view, bind data
     * or show the ad for the row, then clear the parent's share tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Object tag = viewGroup.getTag();
        // Any non-string tag, or no tag at all, counts as normal rendering.
        boolean isForShare = FOR_SHARE_BITMAP_KEY.equals(tag instanceof String ? (String) tag : "");
        ItemType itemType = displayItems.get(position);
        View itemView = convertView;
        ExpressAdHolder todayTomorrowHolder = null;
        ExpressAdHolder hours24Holder = null;
        ExpressAdHolder fifteenHolder = null;
        ExpressAdHolder fortyHolder = null;
        ExpressAdHolder historyHolder = null;
        ExpressAdHolder realTimeHolder = null;
        ExpressAdHolder airHolder = null;
        ExpressAdHolder weatherMapHolder = null;
        ExpressAdHolder lifeIndexHolder = null;
        MinuteRainHolder rainHolder = null;
        // Reused views only need their holder recovered for ad and rain rows; section rows bind
        // through the fields set when they were created.
        if (itemView != null) {
            switch (itemType) {
                case AD_BELOW_TODAY_TOMORROW:
                    todayTomorrowHolder = (ExpressAdHolder) itemView.getTag();
                    break;
                case AD_BELOW_24:
                    hours24Holder = (ExpressAdHolder) itemView.getTag();
                    break;
                case AD_BELOW_15:
                    fifteenHolder = (ExpressAdHolder) itemView.getTag();
                    break;
                case AD_BELOW_40:
                    fortyHolder = (ExpressAdHolder) itemView.getTag();
                    break;
                case AD_BELOW_HISTORY:
                    historyHolder = (ExpressAdHolder) itemView.getTag();
                    break;
                case AD_BELOW_REAL_TIME_INDEX:
                    realTimeHolder = (ExpressAdHolder) itemView.getTag();
                    break;
                case AD_BELOW_AIR:
                    airHolder = (ExpressAdHolder) itemView.getTag();
                    break;
                case AD_BELOW_WEATHER_MAP:
                    weatherMapHolder = (ExpressAdHolder) itemView.getTag();
                    break;
                case AD_BELOW_LIFE_INDEX:
                    lifeIndexHolder = (ExpressAdHolder) itemView.getTag();
                    break;
                case MINUTE_RAIN_TREND_VIEW:
                    rainHolder = (MinuteRainHolder) itemView.getTag();
                    break;
                default:
                    break;
            }
        } else {
            // New views are stored in the section fields so the later binding phase and the public
            // helpers can reach them.
            switch (itemType) {
                case TODAY_TOMORROW:
                    // Constructed directly rather than inflated; the same pattern holds for the
                    // other custom section views.
                    itemView = todayTomorrowView = new TodayTomorrowView(activity);
                    break;
                case AD_BELOW_TODAY_TOMORROW:
                    todayTomorrowHolder = new ExpressAdHolder(activity);
                    itemView = todayTomorrowHolder.itemView;
                    // The holder's itemView may be null. The tag is set only on a real view, and a
                    // null itemView is returned as is.
                    if (itemView != null) {
                        itemView.setTag(todayTomorrowHolder);
                    }
                    break;
                case HOURS_WEATHER:
                    itemView = todayWeatherView = new TodayWeatherView(activity);
                    // 非分享时记录24小时天气布局
                    if (!isForShare) {
                        hoursWeatherView = itemView;
                    }
                    break;
                case AD_BELOW_24:
                    hours24Holder = new ExpressAdHolder(activity);
                    itemView = hours24Holder.itemView;
                    if (itemView != null) {
                        itemView.setTag(hours24Holder);
                    }
                    break;
                case TOURISTS_FUNCTION_GUIDE:
                    itemView = LayoutInflater.from(activity).inflate(R.layout
                            .item_tourists_function_guide, viewGroup, false);
                    // On the tab edition, the guide gets a fixed light background instead of its
                    // layout's own.
                    if (TQPlatform.isTabEdition()) {
                        itemView.setBackgroundColor(ColorUtil.parseColor("#f9f9fa"));
                    }
                    // The click listener is given the activity and a fixed label string.
                    itemView.setOnClickListener(new NoOpPrivacyClickListener(activity, "\u9996\u9875\u5f15\u5bfc\u6388\u6743\u6a21\u5757"));
                    break;
                case FIFTEEN_DAYS:
                    itemView = fifteenDaysView = new FifteenDaysWeaView(activity);
                    break;
                case AD_BELOW_15:
                    fifteenHolder = new ExpressAdHolder(activity);
                    itemView = fifteenHolder.itemView;
                    if (itemView != null) {
                        itemView.setTag(fifteenHolder);
                    }
                    break;
                case FORTY_WEATHER_TREND:
                    itemView = lanveVioView = new LanveVioEntryView(activity);
                    // A click opens the forty-day fragment, tracks the click, and records the home
                    // forty-day behavior for the widget assistant.
                    lanveVioView.setClickListener(new PrivacyClickListener(activity, "\u9996\u987540\u65e5\u5929\u6c14") {
                        @Override
                        public void onOfficialClick(View v) {
                            FragmentContainerActivity.start(activity, TabFortyDaysFragment.class, null);
                            WeatherEventTracker.trackClick40rtqrl();
                            WidgetAssistantBehaviorHelper.recordUserBehavior(WidgetAssistantBehaviorHelper.BehaviorType.HOME_40_DAILY_WEATHER);
                        }
                    });
                    break;
                case AD_BELOW_40:
                    fortyHolder = new ExpressAdHolder(activity);
                    itemView = fortyHolder.itemView;
                    if (itemView != null) {
                        itemView.setTag(fortyHolder);
                    }
                    break;
                case HISTORY_WEATHER_ENTRY:
                    itemView = historyWeatherEntryView = new HistoryWeatherEntryView(activity);
                    break;
                case AD_BELOW_HISTORY:
                    historyHolder = new ExpressAdHolder(activity);
                    itemView = historyHolder.itemView;
                    if (itemView != null) {
                        itemView.setTag(historyHolder);
                    }
                    break;
                case REAL_TIME_INDEX:
                    itemView = liveWeatherIndexView = new LiveWeatherIndexView(activity);
                    // A click tracks the event and opens the fifteen-days fragment preselected to
                    // today's date key, started from the application context rather than the
                    // activity.
                    liveWeatherIndexView.setOnClickListener(new PrivacyClickListener(activity, "\u9996\u9875\u5b9e\u65f6\u5929\u6c14\u6307\u6570") {
                        @Override
                        public void onOfficialClick(View v) {
                            // 首页点击实时天气指数模块
                            WeatherEventTracker.trackWeatherIndexClicks();
                            String selectDateKey = TimeUtils.formatDateKey(System.currentTimeMillis());
                            Bundle bundle = BundleBuilder.create()
                                    .put("page_select_date_key", selectDateKey)
                                    .build();
                            FragmentContainerActivity.start(BaseApplication.getApplication(),
                                    TabFifteenDaysFragment.class, bundle);
                        }
                    });
                    break;
                case AD_BELOW_REAL_TIME_INDEX:
                    realTimeHolder = new ExpressAdHolder(activity);
                    itemView = realTimeHolder.itemView;
                    if (itemView != null) {
                        itemView.setTag(realTimeHolder);
                    }
                    break;
                case AIR_QUALITY:
                    itemView = airQualityView = new AirQualityEntryView(activity);
                    // A click tracks the event and opens the AQI fragment from the activity.
                    airQualityView.setOnClickListener(new PrivacyClickListener(activity, "\u9996\u9875\u5b9e\u65f6\u7a7a\u6c14\u8d28\u91cf") {
                        @Override
                        public void onOfficialClick(View v) {
                            // 首页点击空气质量模块
                            WeatherEventTracker.trackClickAirQuality();
                            FragmentContainerActivity.start(activity, AQIFragment.class, null);
                        }
                    });
                    break;
                case AD_BELOW_AIR:
                    airHolder = new ExpressAdHolder(activity);
                    itemView = airHolder.itemView;
                    if (itemView != null) {
                        itemView.setTag(airHolder);
                    }
                    break;
                case WEATHER_MAP:
                    itemView = weatherMapView = new WeatherMapEntryView(activity);
                    break;
                case AD_BELOW_WEATHER_MAP:
                    weatherMapHolder = new ExpressAdHolder(activity);
                    itemView = weatherMapHolder.itemView;
                    if (itemView != null) {
                        itemView.setTag(weatherMapHolder);
                    }
                    break;
                case LIFE_INDEX:
                    itemView = lifeIndexView = new LifeIndexView(activity);
                    break;
                case AD_BELOW_LIFE_INDEX:
                    lifeIndexHolder = new ExpressAdHolder(activity);
                    itemView = lifeIndexHolder.itemView;
                    if (itemView != null) {
                        itemView.setTag(lifeIndexHolder);
                    }
                    break;
                case BOTTOM_SPACE:
                    // On the tab edition with the tourist guide or the privacy popup showing, the
                    // spacer is an empty frame 65 dp tall; otherwise it is inflated from the
                    // bottom space layout.
                    if (TQPlatform.isTabEdition() && (PrivacyStateManager.isShowTouristGuide()
                            || PrivacyStateManager.isPrivacyPopupShown())) {
                        itemView = new FrameLayout(activity);
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                                .MATCH_PARENT, DensityUtil.dp2px(65.0F)));
                    } else {
                        itemView = LayoutInflater.from(activity).inflate(R.layout
                                .layout_bottom_space, viewGroup, false);
                    }
                    break;
                case BOTTOM_TAB_SPACE:
                    itemView = LayoutInflater.from(activity).inflate(R.layout
                            .layout_bottom_tab_space, viewGroup, false);
                    break;
                case ABNORMAL_ENTRANCE:
                    itemView = abnormalEntranceView = new MiddleAbnormalEntrance(activity);
                    break;
                case MINUTE_RAIN_TREND_VIEW:
                    itemView = new MinuteRainEntranceView(activity);
                    // The rain holder keeps the view and is stored as its tag, so a reused rain
                    // view can be rebound without creating a new holder.
                    rainHolder = new MinuteRainHolder(itemView);
                    itemView.setTag(rainHolder);
                    break;
                default:
                    break;
            }
        }
        // Binding runs for both new and reused views, so each visible row reflects the current
        // data every time the list refreshes.
        switch (itemType) {
            case TODAY_TOMORROW:
                if (todayTomorrowView != null) {
                    todayTomorrowView.setData(areaWeatherInfo);
                }
                break;
            case AD_BELOW_TODAY_TOMORROW:
                if (todayTomorrowHolder.adContainer != null) {
                    // While a callback reports the fragment hidden, the container is only handed
                    // to the manager; otherwise the ad is shown immediately. A null callback
                    // always shows the ad.
                    if (callback != null && !callback.isFragShowing()) {
                        todayTomorrowAd.setAdContainerView(todayTomorrowHolder.adContainer);
                    } else {
                        todayTomorrowAd.show(todayTomorrowHolder.adContainer, activity);
                    }
                }
                break;
            case HOURS_WEATHER:
                if (todayWeatherView != null) {
                    WeatherEventTracker.trackShowHourWeather(this.toString());
                    todayWeatherView.setWeatherData(areaWeatherInfo, menuArea);
                }
                break;
            case AD_BELOW_24:
                if (hours24Holder.adContainer != null) {
                    if (callback != null && !callback.isFragShowing()) {
                        hoursWeatherAd.setAdContainerView(hours24Holder.adContainer);
                    } else {
                        hoursWeatherAd.show(hours24Holder.adContainer, activity);
                    }
                }
                break;
            case FIFTEEN_DAYS:
                // In share mode the inline 15-day ad is skipped. Otherwise its manager is created
                // once and shown into the cv_express_ad child of this row's view.
                if (!isForShare) {
                    // 15日天气内嵌的广告，与15日天气下方的广告分开管理
                    if (fifteenDaysInlineAd == null) {
                        fifteenDaysInlineAd = ExpressAdManager.getInstance(new FifteenDaysAdViewConfig(),
                                new FifteenAdConfig(), areaWeatherInfo == null ? null : areaWeatherInfo.getCityName());
                    }
                    fifteenDaysInlineAd.show((IAdContainerView) itemView.findViewById(R.id.cv_express_ad), activity);
                }
                // 十五日天气，统计显示次数
                if (fifteenDaysView != null) {
                    // The tracked label follows the saved trend preference, which defaults to
                    // true: true is tracked as trend, false as list.
                    boolean showTrend = PrefsStore.getDefault()
                            .getBoolean("type_is_trend_key", Boolean.TRUE);
                    WeatherEventTracker.trackShow15ryb(this.toString(), showTrend
                            ? "趋势" : "列表", null);
                    if (areaWeatherInfo != null) {
                        // Rebinding here covers reused views, whose data may belong to an earlier
                        // city.
                        fifteenDaysView.setData(areaWeatherInfo.getYesterday(), days15, timeAqiMap, areaWeatherInfo.getFortyTrend());
                    }
                    fifteenDaysView.showTouristsGuide();
                }
                break;
            case AD_BELOW_15:
                if (fifteenHolder.adContainer != null) {
                    fifteenDaysBelowAd.show(fifteenHolder.adContainer, activity);
                }
                break;
            case FORTY_WEATHER_TREND:
                // 40日天气趋势，统计显示次数
                if (lanveVioView != null) {
                    WeatherEventTracker.trackShow40rtqrl(this.toString());
                    if (areaWeatherInfo != null) {
                        lanveVioView.setData(areaWeatherInfo.getFortyTrend());
                    }
                }
                break;
            case AD_BELOW_40:
                if (fortyHolder.adContainer != null) {
                    lanveVioAd.show(fortyHolder.adContainer, activity);
                }
                break;
            case HISTORY_WEATHER_ENTRY:
                if (historyWeatherEntryView != null) {
                    WeatherEventTracker.trackShowHistoryWeather();
                    if (areaWeatherInfo != null && areaWeatherInfo.getFortyTrend() != null) {
                        historyWeatherEntryView.setData(areaWeatherInfo.getFortyTrend().getHistoryWeatherEntrance(),
                                areaWeatherInfo.getFortyTrend().getHistoryWeatherEntranceNew());
                    }
                }
                break;
            case AD_BELOW_HISTORY:
                if (historyHolder.adContainer != null) {
                    historyWeatherAd.show(historyHolder.adContainer, activity);
                }
                break;
            case REAL_TIME_INDEX:
                if (liveWeatherIndexView != null) {
                    WeatherEventTracker.trackShowWeatherIndex(this.toString());
                    // The row hides itself when the real-time data or its index list is missing,
                    // even though the add method already checked this when the row was committed.
                    if (areaWeatherInfo != null && areaWeatherInfo.getRealTimeWeather() != null) {
                        List<DTOLiveWeatherIndex> dtoLiveWeatherIndexList = areaWeatherInfo.getRealTimeWeather().getWeatherIndexList();
                        if (ListUtils.allNotEmpty(dtoLiveWeatherIndexList)) {
                            liveWeatherIndexView.setData(dtoLiveWeatherIndexList);
                            liveWeatherIndexView.setVisibility(View.VISIBLE);
                        } else {
                            liveWeatherIndexView.setVisibility(View.GONE);
                        }
                    } else {
                        liveWeatherIndexView.setVisibility(View.GONE);
                    }
                }
                break;
            case AD_BELOW_REAL_TIME_INDEX:
                if (realTimeHolder.adContainer != null) {
                    realTimeIndexAd.show(realTimeHolder.adContainer, activity);
                }
                break;
            case AIR_QUALITY:
                if (airQualityView != null) {
                    WeatherEventTracker.trackShowAirQuality(this.toString());
                    if (areaWeatherInfo != null) {
                        airQualityView.refreshView(areaWeatherInfo.getAqi());
                    }
                }
                break;
            case AD_BELOW_AIR:
                if (airHolder.adContainer != null) {
                    airQualityAd.show(airHolder.adContainer, activity);
                }
                break;
            case WEATHER_MAP:
                if (weatherMapView != null) {
                    WeatherEventTracker.trackShowWeatherMap(this.toString());
                    // Binds the list captured by addWeatherMapItems, then refreshes the selection
                    // views and starts the map running.
                    weatherMapView.setData(weatherMapList);
                    weatherMapView.refreshSelectViews();
                    weatherMapView.setRunStatus(true);
                }
                break;
            case AD_BELOW_WEATHER_MAP:
                if (weatherMapHolder.adContainer != null) {
                    weatherMapAd.show(weatherMapHolder.adContainer, activity);
                }
                break;
            case LIFE_INDEX:
                if (lifeIndexView != null) {
                    WeatherEventTracker.trackShowPosition();
                    // After the yesterday trim, the first remaining day is passed as the current
                    // day; it is null when days15 is null or empty.
                    OneDayWeather currentDayWeather = ListUtils.allNotEmpty(days15) ? days15.get(0) : null;
                    lifeIndexView.bindHome(areaWeatherInfo == null ? null : areaWeatherInfo.getCityName(),
                            lifeIndexModule, lifeIndexItems, currentDayWeather);
                }
                break;
            case AD_BELOW_LIFE_INDEX:
                if (lifeIndexHolder.adContainer != null) {
                    lifeIndexAd.show(lifeIndexHolder.adContainer, activity);
                }
                break;
            case ABNORMAL_ENTRANCE:
                if (abnormalEntranceView != null) {
                    abnormalEntranceView.setData(areaWeatherInfo.getMiddleAbnormalList());
                }
                break;
            case MINUTE_RAIN_TREND_VIEW:
                // Binds only when a holder exists and weather info is set.
                if (rainHolder != null && null != areaWeatherInfo) {
                    rainHolder.bindWeatherInfo(areaWeatherInfo);
                }
                break;
            default:
                break;
        }
        // Clearing the parent's tag limits the share flag to this single getView call, so the next
        // row renders normally unless the caller sets it again.
        viewGroup.setTag(null);
        return itemView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Skips a null observer, since Android's DataSetObservable throws IllegalArgumentException
        // when asked to unregister null.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
