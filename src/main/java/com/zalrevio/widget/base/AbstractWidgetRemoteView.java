/*
 * Builds the click actions, the announcement banner state and the freshness checks used by the
 * home-screen widget providers, then pushes the inherited remoteViews to every instance of the
 * concrete provider class. Each create* method fills a main-activity, receiver or alarm Intent
 * with routing and statistics extras. It wraps that Intent in an immutable PendingIntent whose
 * request code mixes a per-purpose constant, the widget's registry index and often the selected
 * area id, so different widgets and purposes get different PendingIntents. bindAnnounce swaps the
 * banner with the hidden views and binds its two clicks. refreshWidget posts updateWidget, which
 * runs the prepareData hook before the push.
 */
package com.zalrevio.widget.base;

import app.prefs.SharedPrefsAccessor;
import app.service.proxy.MainServiceHelper;
import app.util.AppContext;
import app.util.AqiUtils;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.widget.util.WidgetIntents;
import app.widget.util.WidgetPrefs;
import app.widget.util.WidgetStatistics;
import app.weather.widget.util.WidgetTypeRegistry;
import app.weather.widget.util.WidgetUtil;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.AlarmClock;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.R;
import com.zalrevio.widget.bean.DTOWidgetAnnounce;
import com.zalrevio.widget.bean.DTOWidgetTravelAdvice;
import com.zalrevio.widget.bean.DTOWidgetWeatherAssistant;
import com.zalrevio.widget.bean.DTOWidgetWeatherEntity;
import com.zalrevio.widget.bean.DTOWidgetWeatherInfo;
import com.zalrevio.widget.bean.DTOWidgetWeatherModel;
import com.zalrevio.widget.receiver.WidgetProcessReceiver;

import java.security.SecureRandom;
import java.util.List;

/**
 * The name from getWidgetName is the key for the registry index, the style description and the
 * selected area used by the methods below.
 */
public abstract class AbstractWidgetRemoteView extends BaseWidgetProvider {
    /**
     * 24*60*60*1000 = 86,400,000 ms, which fits in an int before it widens to long. The freshness
     * checks compare the absolute age with this value, so a timestamp up to one day in the future
     * also counts as fresh.
     */
    private final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    public static final String WEATHER_PLACEHOLDER = "{weather_2345}";
    /**
     * View ids that show only while the announcement banner is hidden, and hide while it shows.
     * The list is read only when hasHiddenViews returns true.
     */
    public List<Integer> hiddenViewIds;
    /**
     * Root view of the announcement banner. It is toggled only when hasAnnounceView returns true.
     */
    public int announceViewId;
    /**
     * Set by bindAnnounce. It is true only when a valid announcement that is not closed and has
     * content was bound.
     */
    public boolean announceShown;

    /**
     * Returns null for a null intent, so callers can pass a failed intent lookup straight through.
     * FLAG_UPDATE_CURRENT replaces the extras of a live PendingIntent that has the same request
     * code and an equal intent. FLAG_IMMUTABLE stops the sender from filling in the intent.
     */
    private PendingIntent createBroadcastPendingIntent(int requestCode, Intent intent) {
        if (intent == null) {
            return null;
        }
        return PendingIntent.getBroadcast(AppContext.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Same as the broadcast helper, but it launches an activity with the given context.
     */
    private PendingIntent createActivityPendingIntent(Context context, int requestCode, Intent intent) {
        if (intent == null) {
            return null;
        }
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Adds a value from 0 to 99, e.g. 131 becomes a value in 131..230, using a new SecureRandom on
     * each call. Because the code can differ per call, repeated binds may create new
     * PendingIntents instead of updating one.
     */
    private int randomizeRequestCode(int requestCode) {
        SecureRandom random = new SecureRandom();
        int randomInt = random.nextInt(100);
        return  requestCode + randomInt;
    }

    /**
     * Hook that updateWidget runs just before remoteViews is pushed; it does nothing here. Any
     * exception it throws is printed and the push still happens.
     */
    public void prepareData(){

    }

    /**
     * Holder for one stored alpha value.
     */
    public static class StyleAlpha {
        public int alpha;
    }

    /**
     * Reads the stored alpha for a style and falls back to WidgetUtil.getDefaultAlpha, e.g. style
     * "dark" reads key "dark_alpha".
     */
    public static StyleAlpha loadStyleAlpha(Context context, String widgetStyle) {
        StyleAlpha sa = new StyleAlpha();
        String alphaKey = widgetStyle + "_alpha";
        int defaultAlpha = WidgetUtil.getDefaultAlpha(widgetStyle);
        sa.alpha = SharedPrefsAccessor.getInstance().getInt(alphaKey, defaultAlpha);
        return sa;
    }

    /**
     * 是否已关闭置顶公告（一天）
     * @return true为是
     */
    private boolean isAnnounceClosed() {
        // A default of 0 means the banner was never closed. It stays closed while
        // TimeUtils.isWithinDay puts the stored close time and now within a day of each other.
        long closeTimestamp = SharedPrefsAccessor.getInstance().getLong("widget_announce_close_time", 0L);
        return TimeUtils.isWithinDay(closeTimestamp, System.currentTimeMillis());
    }

    /**
     * 更新Widget当前显示的view
     */
    private void updateWidget() {
        // Two separate try blocks, so a failing prepareData does not stop the push to the
        // launcher.
        try {
            prepareData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Updating by ComponentName applies the same remoteViews to all instances of this
            // provider class, not to one widget id.
            ComponentName cn = new ComponentName(AppContext.getContext(), getClass());
            AppWidgetManager.getInstance(AppContext.getContext()).updateAppWidget(cn, remoteViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置公告View的可见性
     * @param visible true可见
     */
    private void setAnnounceViewsVisible(boolean visible) {
        // The banner and the hidden views swap: true shows the banner and hides each hidden view,
        // and false does the reverse.
        if (hasAnnounceView()) {
            setVisibility(announceViewId, visible ? View.VISIBLE : View.GONE);
        }
        // Both checks return false in this class, so nothing is toggled unless a subclass
        // overrides them.
        if (hasHiddenViews()) {
            for (Integer hiddenViewId : hiddenViewIds) {
                setVisibility(hiddenViewId, visible ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 记录公告显示时间
     * @param announce 公告
     */
    private void recordAnnounceShown(DTOWidgetAnnounce announce) {
        // One timestamp is kept per announce type, so each type is counted on its own.
        String shownTkey = "widget_announce_show_timestamp_" + announce.getType();
        long updateTimestamp = SharedPrefsAccessor.getInstance().getLong(shownTkey);
        boolean withinDay = TimeUtils.isWithinDay(updateTimestamp, System.currentTimeMillis());
        // Saves the time and sends the show statistic at most once per day per type. Later binds
        // within that day only read the timestamp.
        if (!withinDay) {
            SharedPrefsAccessor.getInstance().saveLong(shownTkey, System.currentTimeMillis());
            WidgetStatistics.sendEvent("show", "widget",
                    "widget",
                    "noticeBoard",
                    WidgetTypeRegistry.getWidgetTypeDesc(getWidgetName()),
                    announce.getType(),
                    announce.getTitle());
        }
    }

    /**
     * 统计tab类型的Intent
     * @param wlbPosition 统计位置
     * @return Intent
     */
    public PendingIntent createMainTabPendingIntent(DBMenuArea area, String date, String wlbPosition) {
        // Opens the main activity on tab type 6 for the given date, or returns null when no intent
        // is made. Request code = index*3 + 24 + AqiUtils.getDateOffset(date), plus the area's
        // real net id. For example, index 2, a date offset of 1 and area id 100 give 131, which
        // randomizes to 131..230.
        Intent intent = WidgetIntents.createMainActivityIntent(AppContext.getContext());
        if (intent == null) {
            return null;
        }
        intent.putExtra("from", "from_widget");
        intent.putExtra("main_tab_type", 6);
        intent.putExtra("select_date", date);
        intent.putExtra("statistics_widget_style_desc", WidgetTypeRegistry.getWidgetTypeDesc(getWidgetName()));
        intent.putExtra("statistics_position", wlbPosition);
        int requestCode = WidgetTypeRegistry.getWidgetIndex(getWidgetName()) * 3
                + WLB_REQUEST_OFFSET
                + AqiUtils.getDateOffset(date);
        if (area != null) {
            intent.putExtra("redirect_city_id", area.getAreaId());
            intent.putExtra("redirect_city_aoi_id", area.getAoiId());
            requestCode += area.getRealNetAreaId();
        }
        return createActivityPendingIntent(AppContext.getContext(), randomizeRequestCode(requestCode), intent);
    }

    public String getAoiIdString() {
        // Falls back to "0" when the widget has no area.
        if (getSelectedArea() == null) {
            return "0";
        }
        return getSelectedArea().getAoiId();
    }

    /**
     * 获取AQI等级信息
     * @param aqiLevelValue aqi等级
     * @return Pair<String, Integer> aqi等级文字字符串和图标ID
     */
    public Pair<String, Integer> getAqiLevelInfo(int aqiLevelValue) {
        // Each bucket includes its upper bound. 50 is "优", 51 is "良", 120 is "轻度" with the level 3
        // background, and any value above 500 is "爆表". Negative values fall into the first bucket.
        if (aqiLevelValue <= 50) {
            return new Pair<>("优", R.drawable.common_widget_aqi_level_1_solid_bg);
        } else if (aqiLevelValue <= 100) {
            return new Pair<>("良", R.drawable.common_widget_aqi_level_2_solid_bg);
        } else if (aqiLevelValue <= 150) {
            return new Pair<>("轻度", R.drawable.common_widget_aqi_level_3_solid_bg);
        } else if (aqiLevelValue <= 200) {
            return new Pair<>("中度", R.drawable.common_widget_aqi_level_4_solid_bg);
        } else if (aqiLevelValue <= 300) {
            return new Pair<>("重度", R.drawable.common_widget_aqi_level_5_solid_bg);
        } else if (aqiLevelValue <= 500) {
            return new Pair<>("严重", R.drawable.common_widget_aqi_level_6_solid_bg);
        } else {
            return new Pair<>("爆表", R.drawable.common_widget_aqi_level_7_solid_bg);
        }
    }

    public int getSelectedAreaId() {
        // -1 stands for no selected area. findCurrentWeatherEntity compares entity area ids
        // against this value.
        if (getSelectedArea() == null) {
            return -1;
        }
        return getSelectedArea().getRealNetAreaId();
    }

    public String getSelectedAreaName() {
        // Returns an empty name when no area is selected.
        if (getSelectedArea() == null) {
            return "";
        }
        return getSelectedArea().getWidgetDisplayedName();
    }

    public Pair<Boolean, DTOWidgetWeatherEntity> findCurrentWeatherEntity(DTOWidgetWeatherModel model) {
        // 先判断网络数据是否有效
        if (model == null || !model.isAvailable()) {
            return new Pair<>(false, null);
        }
        // The first Pair value tells whether the model is usable, and the second is the matching
        // entity or null. So (true, null) means valid data with no entry for the selected area,
        // and (false, null) means there is no usable model.
        List<DTOWidgetWeatherEntity> entityList = model.getList();
        // 然后遍历查找当前需要展示的区域数据
        for (DTOWidgetWeatherEntity entity : entityList) {
            // Entries without area info are skipped, not matched.
            if (entity.getAreaInfo() == null) {
                continue;
            }
            if (entity.getAreaInfo().getAreaId() == getSelectedAreaId()) {
                // The matched entity is stamped with the current time before it is saved, so
                // isWeatherEntityFresh treats it as fresh for the next day.
                entity.setTimeStamp(System.currentTimeMillis());
                // 顺便更新下缓存
                WidgetPrefs.saveWeatherCache(getSelectedAreaId(), entity);
                return new Pair<>(true, entity);
            }
        }
        // 当前区域数据查找不到
        return new Pair<>(true, null);
    }

    public PendingIntent createWeatherPendingIntent(DBMenuArea area, String wlbPosition) {
        // Plain weather-tab click: the splash and interstitial ads are not skipped.
        return createWeatherPendingIntentWithAds(area, wlbPosition, false, false);
    }

    /**
     * 跳到天气tab的Intent
     * @param jumpSplashAd 是否跳过开屏广告
     * @param jumpInterstitialAd 是否跳过插屏广告
     * @return Intent
     */
    public PendingIntent createWeatherPendingIntentWithAds(DBMenuArea area, String wlbPosition,
            boolean jumpSplashAd, boolean jumpInterstitialAd) {
        // Returns null when no main-activity intent can be made, or when wlbPosition is empty,
        // which leaves the click unbound.
        Intent intent = WidgetIntents.createMainActivityIntent(AppContext.getContext());
        if (intent == null) {
            return null;
        }
        intent.putExtra("skip_splash_ad", jumpSplashAd);
        intent.putExtra("skip_interstitial_ad", jumpInterstitialAd);
        intent.putExtra("from", "from_widget");
        if (StringUtils.isNotEmpty(wlbPosition)) {
            intent.putExtra("statistics_widget_style_desc", WidgetTypeRegistry.getWidgetTypeDesc(getWidgetName()));
            intent.putExtra("statistics_position", wlbPosition);
            int requestCode = DEFAULT_REQUEST_BASE;
            // Unknown positions keep DEFAULT_REQUEST_BASE (256). Example: "hourWeather" (1024)
            // with widget index 2 and area id 100 gives 1024 + 6 + 100 = 1130, which randomizes to
            // 1130..1229.
            switch (wlbPosition) {
                case "realTimeWeather":
                    requestCode = REALTIME_WEATHER_REQUEST_BASE;
                    break;
                case "hourWeather":
                    requestCode = HOUR_WEATHER_REQUEST_BASE;
                    break;
                case "3dayWeather":
                    requestCode = THREE_DAY_WEATHER_REQUEST_BASE;
                    break;
                case "todayWeather":
                    requestCode = TODAY_WEATHER_REQUEST_BASE;
                    break;
                case "tomorrowWeather":
                    requestCode = TOMORROW_WEATHER_REQUEST_BASE;
                    break;
            }
            requestCode += WidgetTypeRegistry.getWidgetIndex(getWidgetName()) * 3;
            if (area != null) {
                intent.putExtra("redirect_city_id", area.getAreaId());
                intent.putExtra("redirect_city_aoi_id", area.getAoiId());
                requestCode += area.getRealNetAreaId();
            }
            return createActivityPendingIntent(AppContext.getContext(), randomizeRequestCode(requestCode), intent);
        }
        return null;
    }

    public PendingIntent createDefaultPendingIntent() {
        // Request type 0, sent through the widget broadcast.
        return createOperatePendingIntent(0);
    }

    public PendingIntent createAlarmPendingIntent() {
        // Uses the fixed request code 25 and no extras, so every widget shares one PendingIntent
        // that opens the system alarm list.
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        return PendingIntent.getActivity(AppContext.getContext(),
                ALARM_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Widget播报语音
     */
    public PendingIntent createVoicePendingIntent() {
        // Routes to the main activity on tab 0 with a voice-play action. It passes the area id as
        // a string ("-1" without an area) and the aoi id ("0" without an area). Request code =
        // index*5 + 20 + area id, e.g. index 2 and area 100 give 130 before randomizing.
        Intent intent = WidgetIntents.createMainActivityIntent(AppContext.getContext());
        intent.setAction("com.zalrevio.widget.PLAY_VOICE");
        intent.putExtra("from", "from_widget");
        intent.putExtra("redirect_city_id", String.valueOf(getSelectedAreaId()));
        intent.putExtra("redirect_city_aoi_id", getAoiIdString());
        intent.putExtra("main_tab_type", 0);
        int widgetIndex = WidgetTypeRegistry.getWidgetIndex(getWidgetName());
        intent.putExtra("widget_refresh_click_position", widgetIndex);
        intent.putExtra("statistics_position", "voiceBroadcast");
        intent.putExtra("statistics_widget_style_desc",
                WidgetTypeRegistry.getWidgetTypeDesc(getWidgetName()));
        int requestCode = widgetIndex * 5 + VOICE_REQUEST_OFFSET + getSelectedAreaId();
        return createActivityPendingIntent(AppContext.getContext(), randomizeRequestCode(requestCode), intent);
    }

    /**
     * 获取天气对应的icon资源id
     * @param bean 天气bean
     * @return icon资源id
     */
    public int getWeatherIconResId(DTOWidgetWeatherInfo bean) {
        // Resolves the drawable through MainServiceHelper from the bean's hour type, icon code and
        // night flag.
        return MainServiceHelper.getWeatherIconResource(AppContext.getContext(), bean.getHourType(), bean.getWeaIcon(), true, bean.isNight());
    }

    /**
     * Widget区域设置
     * @return intent
     */
    public PendingIntent createSettingPendingIntent(DBMenuArea area, int index) {
        Intent intent = WidgetIntents.createMainActivityIntent(AppContext.getContext());
        if (intent == null) {
            return null;
        }
        // Index 0, 1 or 2 sets the statistics position "area", "area1" or "area2"; any other index
        // sets none.
        intent.setAction("com.zalrevio.widget.setting");
        intent.putExtra("from", "from_widget");
        intent.putExtra("open_widget_setting_widget_type", getWidgetName());
        intent.putExtra("statistics_widget_style_desc", WidgetTypeRegistry.getWidgetTypeDesc(getWidgetName()));
        if (index == 0) {
            intent.putExtra("statistics_position", "area");
        } else if (index == 1) {
            intent.putExtra("statistics_position", "area1");
        } else if (index == 2) {
            intent.putExtra("statistics_position", "area2");
        }
        // The code is randomized twice, once before and once after the area id is added. Index 2
        // gives 31, then 31..130, plus area 100 gives 131..230, then 131..329.
        int requestCode = WidgetTypeRegistry.getWidgetIndex(getWidgetName()) * 5
                + AREA_REQUEST_OFFSET;
        requestCode = randomizeRequestCode(requestCode);
        if (area != null) {
            requestCode += area.getRealNetAreaId();
        }
        return createActivityPendingIntent(AppContext.getContext(), randomizeRequestCode(requestCode), intent);
    }

    /**
     * 获取当前设置的城市
     * @return 城市DBMenuArea对象
     */
    public DBMenuArea getSelectedArea() {
        // Read from WidgetPrefs by widget name on each call and may be null. The getters above map
        // null to -1, "" or "0".
        return WidgetPrefs.getAreaForWidget(getWidgetName());
    }

    /**
     * 用户点击插件的intent
     * @param requestType 请求类型
     * @return Intent
     */
    public PendingIntent createOperatePendingIntent(int requestType) {
        // Only request types 0 and 1 get a PendingIntent, with codes index + 22 and index + 23.
        // Any other type, or a null widget intent, returns null. These codes are not randomized,
        // so repeated calls update the same broadcast.
        int widgetIndex = WidgetTypeRegistry.getWidgetIndex(getWidgetName());
        Intent intent = WidgetIntents.createWidgetIntent(AppContext.getContext(), widgetIndex, requestType);
        if (intent == null) {
            return null;
        }
        int requestCode = widgetIndex;
        if (requestType == 0) {
            requestCode += USER_OPERATE_ZERO_REQUEST_OFFSET;
            return createBroadcastPendingIntent(requestCode, intent);
        } else if (requestType == 1) {
            requestCode += USER_OPERATE_ONE_REQUEST_OFFSET;
            return createBroadcastPendingIntent(requestCode, intent);
        }
        return null;
    }

    /**
     * 出行建议是否在一天内
     * @param advice 出行建议
     * @return true为有效
     */
    public boolean isTravelAdviceFresh(DTOWidgetTravelAdvice advice) {
        // Null advice counts as stale. Advice exactly 86,400,000 ms old still counts as fresh.
        if (advice == null) {
            return false;
        }
        long timeStamp = advice.getTimeStamp();
        long diff = System.currentTimeMillis() - timeStamp;
        return Math.abs(diff) <= ONE_DAY_MILLIS;
    }

    public boolean isWeatherEntityFresh(DTOWidgetWeatherEntity entity) {
        // Same one-day rule. Entities returned by findCurrentWeatherEntity were just stamped with
        // the current time, so they pass.
        if (entity == null) {
            return false;
        }
        long timeStamp = entity.getTimeStamp();
        long diff = System.currentTimeMillis() - timeStamp;
        return Math.abs(diff) <= ONE_DAY_MILLIS;
    }

    /**
     * 绑定公告
     * @param announce 公告信息
     * @param area 公告跳转带的区域
     */
    public void bindAnnounce(DTOWidgetAnnounce announce, DBMenuArea area) {
        // If the banner was closed within the day, or DTOBaseModel.isValidate rejects the
        // announce, the banner is hidden and its clicks are not bound.
        if (isAnnounceClosed() || !DTOBaseModel.isValidate(announce)) {
            // 隐藏公告栏
            announceShown = false;
            setAnnounceViewsVisible(false);
            return;
        }
        // This one flag drives the show statistic, announceShown and the banner visibility
        // together.
        boolean hasContent = StringUtils.isNotEmpty(announce.getTitle(), announce.getImg());
        if (hasContent) {
            // 记录公告展示时间
            recordAnnounceShown(announce);
        }
        // 展示公告
        announceShown = hasContent;
        setAnnounceViewsVisible(hasContent);
        // The show is recorded and announceShown is true only when the announce has a title and an
        // image.
        if (hasContent) {
            setText(R.id.tv_announcement_content, announce.getTitle());
        } else {
            // 隐藏公告栏
            setAnnounceViewsVisible(false);
        }
        // Clicks are still bound when hasContent is false, so the close and content views carry
        // actions while hidden.
        bindAnnounceClickIntent(remoteViews, R.id.iv_announcement_close, announce, 0, area);
        bindAnnounceClickIntent(remoteViews, R.id.tv_announcement_content, announce, 1, area);
    }

    /**
     * 绑定公告可触发的intent
     * @param views view对象
     * @param viewId view的id
     * @param announce 公告信息
     * @param type 点击类型，0为关闭，1为公告
     * @param area 跳转地区
     */
    public void bindAnnounceClickIntent(RemoteViews views, int viewId, DTOWidgetAnnounce announce, int type, DBMenuArea area) {
        // Type 0 sends a close broadcast to WidgetProcessReceiver, and type 1 opens the main
        // activity with the operation action. Other types bind nothing.
        if (!DTOBaseModel.isValidate(announce)) {
            return;
        }
        Intent intent = null;
        if (type == 0) {
            intent = new Intent(AppContext.getContext(), WidgetProcessReceiver.class);
        } else if(type == 1) {
            intent = WidgetIntents.createMainActivityIntent(AppContext.getContext());
        }
        if (intent == null) {
            return;
        }
        intent.putExtra("announceType", announce.getType());
        intent.putExtra("announceTitle", announce.getTitle());
        int widgetIndex = WidgetTypeRegistry.getWidgetIndex(getWidgetName());
        intent.putExtra("widget_refresh_click_position", widgetIndex);
        if (type == 0) {
            intent.setAction("com.zalrevio.widget.announce.close");
            // The close code 33 + index is not randomized, so each widget type keeps one close
            // PendingIntent whose extras are refreshed on each rebind.
            int requestCode = ANNOUNCE_CLOSE_REQUEST_CODE + widgetIndex;
            views.setOnClickPendingIntent(viewId, createBroadcastPendingIntent(requestCode, intent));
        } else if(type == 1) {
            intent.setAction("com.zalrevio.widget.operation");
            intent.putExtra("from", "from_widget");
            intent.putExtra("skip_splash_ad", true);
            intent.putExtra("skip_interstitial_ad", true);
            intent.putExtra("operationJumpType", announce.getJumpType());
            intent.putExtra("operationLink", announce.getLink());
            // For type 1, area must be non-null, since both area extras are read from it.
            intent.putExtra("redirect_city_id", area.getAreaId());
            intent.putExtra("redirect_city_aoi_id", area.getAoiId());
            intent.putExtra("statistics_widget_style_desc", WidgetTypeRegistry.getWidgetTypeDesc(getWidgetName()));
            intent.putExtra("statistics_position", "noticeBoard");
            intent.putExtra("statistics_column2", announce.getType());
            intent.putExtra("statistics_column3", announce.getTitle());
            // Code = index*5 + 34, e.g. 44 for index 2, before randomizing.
            int requestCode = widgetIndex * 5 + ANNOUNCE_OPERATION_REQUEST_CODE;
            views.setOnClickPendingIntent(viewId, createActivityPendingIntent(AppContext.getContext(), randomizeRequestCode(requestCode), intent));
        }
    }

    /**
     * 绑定通用运营链接动作
     * @param views view对象
     * @param viewId view的id
     * @param jumpType 跳转类型
     * @param link 跳转链接
     * @param area 跳转地区
     * @param wlbPosition 统计位置
     */
    public void setOperationClick(RemoteViews views, int viewId, String jumpType, String link, DBMenuArea area, String wlbPosition) {
        // Binds with no statistics columns.
        setOperationClickWithColumn2(views, viewId, jumpType, link, area, wlbPosition, null);
    }

    /**
     * 绑定带统计column2参数的通用运营链接动作
     * @param views view对象
     * @param viewId view的id
     * @param jumpType 跳转类型
     * @param link 跳转链接
     * @param area 跳转地区
     * @param wlbPosition 统计位置
     * @param column2 统计column2参数值
     */
    public void setOperationClickWithColumn2(RemoteViews views, int viewId, String jumpType, String link, DBMenuArea area, String wlbPosition, String column2) {
        // Adds column2 only; column3 stays null.
        setOperationClickWithColumns(views, viewId, jumpType, link, area, wlbPosition, column2, null);
    }

    /**
     * 绑定带统计column2、column3参数的通用运营链接动作
     * @param views view对象
     * @param viewId view的id
     * @param jumpType 跳转类型
     * @param link 跳转链接
     * @param area 跳转地区
     * @param wlbPosition 统计位置
     * @param column2 统计column2参数值
     * @param column3 统计column3参数值
     */
    public void setOperationClickWithColumns(RemoteViews views, int viewId, String jumpType, String link, DBMenuArea area, String wlbPosition, String column2, String column3) {
        // No click is bound unless StringUtils.isNotEmpty accepts both jumpType and link.
        if (!StringUtils.isNotEmpty(jumpType, link)) {
            return;
        }
        Intent intent = WidgetIntents.createMainActivityIntent(AppContext.getContext());
        if (intent == null) {
            return;
        }
        intent.setAction("com.zalrevio.widget.operation");
        intent.putExtra("from", "from_widget");
        intent.putExtra("skip_splash_ad", true);
        intent.putExtra("skip_interstitial_ad", true);
        intent.putExtra("operationJumpType", jumpType);
        intent.putExtra("operationLink", link);
        // area must be non-null here, since both area extras are read from it.
        intent.putExtra("redirect_city_id", area.getAreaId());
        intent.putExtra("redirect_city_aoi_id", area.getAoiId());
        intent.putExtra("statistics_widget_style_desc", WidgetTypeRegistry.getWidgetTypeDesc(getWidgetName()));
        intent.putExtra("statistics_position", wlbPosition);
        intent.putExtra("statistics_column2", column2);
        intent.putExtra("statistics_column3", column3);
        int widgetIndex = WidgetTypeRegistry.getWidgetIndex(getWidgetName());
        // Code = index*5 + 35, e.g. 45 for index 2, before randomizing.
        int requestCode = widgetIndex * 5 + COLUMN_OPERATION_REQUEST_OFFSET;
        views.setOnClickPendingIntent(viewId, createActivityPendingIntent(AppContext.getContext(), randomizeRequestCode(requestCode), intent));
    }

    public void refreshWidget() {
        // Refreshes with no delay.
        refreshWidgetDelayed(false);
    }

    /**
     * 刷新Widget
     * @param simulateUpdate 是否延迟1.5秒刷新
     */
    public void refreshWidgetDelayed(boolean simulateUpdate) {
        // Nothing is posted until remoteViews exists. Handler() binds to the calling thread's
        // Looper, so this must run on a thread that has one. Passing true delays the push by 1500
        // ms.
        if (remoteViews == null) {
            return;
        }
        new Handler().postDelayed(() -> updateWidget(), simulateUpdate ? 1500L : 0L);
    }

    /**
     * 天气助手数据是否在一天内
     * @param entity 天气助手数据
     * @return true为有效，否则为无效
     */
    public boolean isWeatherAssistantFresh(DTOWidgetWeatherAssistant entity) {
        // Same one-day rule as the other freshness checks; null counts as stale.
        if (entity == null) {
            return false;
        }
        long timeStamp = entity.getTimeStamp();
        long diff = System.currentTimeMillis() - timeStamp;
        return Math.abs(diff) <= ONE_DAY_MILLIS;
    }

    /**
     * Return true to let setAnnounceViewsVisible toggle announceViewId.
     */
    public boolean hasAnnounceView() {
        return false;
    }

    /**
     * Return true to let setAnnounceViewsVisible toggle hiddenViewIds; the list must then be
     * non-null.
     */
    public boolean hasHiddenViews() {
        return false;
    }

    /**
     * Offsets are added to widgetIndex, or to widgetIndex times 3 or 5, to form request codes. The
     * weather bases are multiples of 256 (256 to 1536) and are added to index*3 and the area id.
     */
    public static final int SETTING_REQUEST_OFFSET = 19;
    public static final int VOICE_REQUEST_OFFSET = 20;
    public static final int USER_OPERATE_ZERO_REQUEST_OFFSET = 22;
    public static final int USER_OPERATE_ONE_REQUEST_OFFSET = 23;
    public static final int ALARM_REQUEST_CODE = 25;
    public static final int AREA_REQUEST_OFFSET = 21;
    public static final int WLB_REQUEST_OFFSET = 24;
    public static final int UNUSED_REQUEST_OFFSET = 32;
    public static final int REALTIME_WEATHER_REQUEST_BASE = 256 * 2;
    public static final int DEFAULT_REQUEST_BASE = 256;
    public static final int TODAY_WEATHER_REQUEST_BASE = 256 * 5;
    public static final int THREE_DAY_WEATHER_REQUEST_BASE = 256 * 3;
    public static final int HOUR_WEATHER_REQUEST_BASE = 256 * 4;
    public static final int TOMORROW_WEATHER_REQUEST_BASE = 256 * 6;
    /**
     * The close code is 33 and the operation code is 34.
     */
    public static final int ANNOUNCE_CLOSE_REQUEST_CODE = UNUSED_REQUEST_OFFSET + 1;
    public static final int ANNOUNCE_OPERATION_REQUEST_CODE = UNUSED_REQUEST_OFFSET + 2;
    /**
     * Column operation clicks use the same value, 35.
     */
    public static final int OPERATION_REQUEST_OFFSET = 35;
    public static final int COLUMN_OPERATION_REQUEST_OFFSET = OPERATION_REQUEST_OFFSET;
}
