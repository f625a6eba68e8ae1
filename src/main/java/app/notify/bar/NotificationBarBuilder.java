/*
 * Builds the ongoing weather notification for the status bar from a DTONotifyData payload.
 * updateNotification stores the payload and calls buildNotification, which asks buildRemoteViews
 * for a collapsed and an expanded RemoteViews. buildRemoteViews picks temperature, weather text,
 * icon code, AQI and area name from the payload, then fills the module rows (expanded) or the
 * voice button (collapsed). bindButtonClick turns each button's adType into a PendingIntent.
 * reportStatistics sends at most one show event per module type per day, using a timestamp kept in
 * shared preferences. mNotifyData is the only instance state; getDefaultNotification reuses it.
 */
package app.notify.bar;

import app.base.BaseApplication;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.util.AppResourceUtils;
import app.util.BitmapBuilder;
import app.util.DensityUtil;
import app.util.ScreenUtil;
import app.util.StringUtils;
import app.util.TimeUtils;
import user.area.store.LocationAreaRepository;
import app.aqi.ui.AirQualityFormatter;
import app.weather.helper.CityWeatherHelper;
import app.weather.notification.NotifyColorHelper;
import app.notify.ResidentNotificationHelper;
import app.notify.helper.NotificationIntentFactory;
import app.util.ImageUtil;
import app.util.RemoteViewsChecker;
import app.util.WarningResources;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.BrandUtil;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.homepage.model.WeatherIconHelper;
import com.zalrevio.notification.NotificationBuilderCompact;
import com.zalrevio.notification.bean.DTONotifyAreaInfo;
import com.zalrevio.notification.bean.DTONotifyBtn;
import com.zalrevio.notification.bean.DTONotifyData;
import com.zalrevio.notification.bean.DTONotifyItemInfo;
import com.zalrevio.notification.bean.DTONotifyRealTime;
import com.zalrevio.notification.bean.DTONotifyTodayWeather;
import com.zalrevio.notification.notifybar.INotifyBarCreateCallback;

public class NotificationBarBuilder {

    /**
     * Key prefix in shared preferences; with the module type appended, for example
     * "StatisticsTimeMillis_weather", it stores the last report time in milliseconds for that
     * type.
     */
    public static final String STATISTICS_TIME_PREFIX = "StatisticsTimeMillis_";

    /**
     * Token that bindButtonClick replaces with a fixed string in every button deeplink or link
     * before building its intent.
     */
    public static final String WEATHER_PLACEHOLDER = "{weather_2345}";



    /**
     * Last payload passed to updateNotification, stored even when null; getDefaultNotification
     * rebuilds from it, so before any update it builds from null data.
     */
    private DTONotifyData mNotifyData;


    /**
     * Shows the button with its text and click intent only when the button is valid; otherwise it
     * is hidden. The show statistic is reported in both cases, at most once per day.
     */
    private void bindVoiceButton(RemoteViews remoteViews, DTONotifyBtn voiceBtn) {
        if (DTOBaseModel.isValidate(voiceBtn)) {
            remoteViews.setViewVisibility(R.id.tv_play_voice, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_play_voice, voiceBtn.getText());
            bindButtonClick(remoteViews, R.id.tv_play_voice, voiceBtn, "voiceBroadcast", null);
        } else {
            remoteViews.setViewVisibility(R.id.tv_play_voice, View.GONE);
        }
        reportStatistics("voiceBroadcast");
    }


    /**
     * A value of 0 or less means no AQI, so the badge is hidden. Otherwise the background resource
     * is chosen by AirQualityFormatter from the numeric value. The 3dp horizontal padding is set
     * only on API 16 and up, where RemoteViews.setViewPadding exists.
     */
    private void bindAqi(RemoteViews remoteViews, int aqi, String aqiDesc) {
        if (aqi <= 0) {
            remoteViews.setViewVisibility(R.id.tv_aqi, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.tv_aqi, View.VISIBLE);
            remoteViews.setInt(R.id.tv_aqi, "setBackgroundResource",
                    AirQualityFormatter.getAqiBackgroundRes(aqi));
            remoteViews.setTextViewText(R.id.tv_aqi, aqiDesc);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                remoteViews.setViewPadding(R.id.tv_aqi,
                        DensityUtil.dp2px(BaseApplication.getContext(), 3.0F),0,
                        DensityUtil.dp2px(BaseApplication.getContext(), 3.0F),0);
            }
        }
    }

    /**
     * Passing true selects the title color, which applyTextColor applies only below API 24.
     */
    private void bindCity(RemoteViews remoteViews, String areaName) {
        remoteViews.setTextViewText(R.id.tv_city, areaName);
        applyTextColor(remoteViews, R.id.tv_city, true);
    }

    /**
     * getWeatherIconRes returns a default drawable for an empty code, so resId is 0 only when the
     * name lookup finds nothing; the layout's own image is then kept. Screens 480 pixels wide or
     * narrower also get 2dp of side padding on the icon.
     */
    private void bindWeatherIcon(RemoteViews remoteViews, String weatherCode, boolean isNight) {
        int resId = getWeatherIconRes(weatherCode, isNight);
        if (resId != 0) {
            remoteViews.setImageViewResource(R.id.iv_weather_icon, resId);
        }
        if (ScreenUtil.getScreenWidth(BaseApplication.getContext()) <= 480 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            remoteViews.setViewPadding(R.id.iv_weather_icon,
                    DensityUtil.dp2px(BaseApplication.getContext(), 2.0F),0,
                    DensityUtil.dp2px(BaseApplication.getContext(), 2.0F),0);

        }
        reportStatistics("weather");
    }

    /**
     * When the button is invalid, the row shows a fixed fallback label and no click intent is
     * attached. A valid row is given the voiceBroadcast type for the click intent, but no
     * statistic is reported here.
     */
    private void bindGuideModule(RemoteViews remoteViews, DTONotifyItemInfo itemInfo) {
        if (DTOBaseModel.isValidate(itemInfo)) {
            remoteViews.setViewVisibility(R.id.ll_guide_module_container, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_guide_module_label, itemInfo.getTitle());
            if (DTOBaseModel.isValidate(itemInfo.getBtn())) {
                remoteViews.setTextViewText(R.id.tv_guide_module_btn, itemInfo.getBtn().getText());
                bindButtonClick(remoteViews, R.id.ll_guide_module_container, itemInfo.getBtn(), "voiceBroadcast", null);
            } else {
                remoteViews.setTextViewText(R.id.tv_guide_module_btn, "语音播报");
            }
        } else {
            remoteViews.setViewVisibility(R.id.ll_guide_module_container, View.GONE);
        }
    }

    /**
     * Same pattern as the guide row, but the rain row also reports its minuteRain show statistic
     * once per day whenever it is visible.
     */
    private void bindRainModule(RemoteViews remoteViews, DTONotifyItemInfo itemInfo) {
        if (DTOBaseModel.isValidate(itemInfo)) {
            remoteViews.setViewVisibility(R.id.ll_rain_module_container, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_rain_module_label, itemInfo.getTitle());
            if (DTOBaseModel.isValidate(itemInfo.getBtn())) {
                remoteViews.setTextViewText(R.id.tv_rain_module_btn, itemInfo.getBtn().getText());
                bindButtonClick(remoteViews, R.id.ll_rain_module_container, itemInfo.getBtn(), "minuteRain", null);
            } else {
                remoteViews.setTextViewText(R.id.tv_rain_module_btn, "查看地图");
            }
            reportStatistics("minuteRain");
        } else {
            remoteViews.setViewVisibility(R.id.ll_rain_module_container, View.GONE);
        }
    }

    /**
     * Only one of the alert or trend rows is ever visible, and alert takes priority. Alert needs
     * both the item and its alert info to be valid; otherwise a valid trend item is shown; with
     * neither, both rows are hidden.
     */
    private void bindAlertOrTrendModule(RemoteViews remoteViews, DTONotifyData notifyData) {
        DTONotifyItemInfo alertItem = notifyData.getAlertModule();
        DTONotifyItemInfo trendItem = notifyData.getDailyTrendModule();
        if (DTOBaseModel.isValidate(alertItem) && DTOBaseModel.isValidate(alertItem.getAlertInfo())) {
            remoteViews.setViewVisibility(R.id.ll_alert_module_container, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.ll_trend_module_container, View.GONE);
            remoteViews.setTextViewText(R.id.tv_alert_module_label, alertItem.getTitle());
            if (DTOBaseModel.isValidate(alertItem.getBtn())) {
                remoteViews.setTextViewText(R.id.tv_trend_module_btn, alertItem.getBtn().getText());
                // The alert info is passed so the click intent carries the warning details; the
                // other rows pass null.
                bindButtonClick(remoteViews, R.id.ll_alert_module_container, alertItem.getBtn(), "weatherWarning", alertItem.getAlertInfo());
            } else {
                remoteViews.setTextViewText(R.id.tv_trend_module_btn, "查看预警");
            }
            // The warning type selects an icon drawable and the level selects a color resource.
            // BitmapBuilder combines them into one bitmap, because the icon is set as a bitmap
            // rather than a resource.
            int warningType = WarningResources.getTypeIconRes(alertItem.getAlertInfo().getType());
            int warningLevel = WarningResources.getLevelColorRes(alertItem.getAlertInfo().getLevel());
            remoteViews.setImageViewBitmap(R.id.iv_alert_module_icon,
                    ImageUtil.toBitmap(BitmapBuilder.build(AppResourceUtils.getDrawable(warningType),
                            AppResourceUtils.getColor(warningLevel))));
            reportStatistics("weatherWarning");
        } else if (DTOBaseModel.isValidate(trendItem)) {
            remoteViews.setViewVisibility(R.id.ll_alert_module_container, View.GONE);
            remoteViews.setViewVisibility(R.id.ll_trend_module_container, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_trend_module_label, trendItem.getTitle());
            if (DTOBaseModel.isValidate(trendItem.getBtn())) {
                remoteViews.setTextViewText(R.id.tv_trend_module_btn, trendItem.getBtn().getText());
                bindButtonClick(remoteViews, R.id.ll_trend_module_container, trendItem.getBtn(), "15dayWeather", null);
            } else {
                remoteViews.setTextViewText(R.id.tv_trend_module_btn, "查看趋势");
            }
            reportStatistics("15dayWeather");
        } else {
            remoteViews.setViewVisibility(R.id.ll_alert_module_container, View.GONE);
            remoteViews.setViewVisibility(R.id.ll_trend_module_container, View.GONE);
        }
    }

    private void bindTodayTemp(RemoteViews remoteViews, String wholeTemp) {
        remoteViews.setTextViewText(R.id.tv_today_temp, wholeTemp);
        applyTextColor(remoteViews, R.id.tv_today_temp, false);
    }

    /**
     * A non-null default city always wins over the payload: its AOI name is used if not empty,
     * else its mapped area name. The payload's area name is used only when no default city exists.
     */
    private String resolveAreaName(DTONotifyAreaInfo areaInfo, DBMenuArea menuArea) {
        if (menuArea != null) {
            return StringUtils.firstNotEmpty(menuArea.getAoiName(),
                    CityWeatherHelper.mapLongCityName(menuArea.getAreaName()));
        }
        return CityWeatherHelper.mapLongCityName(areaInfo.getAreaName());
    }

    /**
     * Returns null if the collapsed view cannot be built, or if anything in the builder throws. A
     * null expanded view alone does not stop the build.
     */
    private Notification buildNotification(DTONotifyData notifyData, int requestCode) {
        RemoteViews contentView = buildRemoteViews(notifyData, false);
        RemoteViews bigContentView = buildRemoteViews(notifyData, true);
        if (contentView == null) {
            return null;
        } else {
            Notification result = null;
            try {
                Context context = BaseApplication.getContext();
                NotificationBuilderCompact builder = new NotificationBuilderCompact(context);
                // Ongoing is turned off only for brands that BrandUtil reports as non-ongoing.
                builder.setOngoing(!BrandUtil.isNonOngoingBrand());
                builder.setPriority(Notification.PRIORITY_MAX);
                // The custom big view is attached only on API 24 and up; older versions show only
                // contentView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder.setCustomBigContentView(bigContentView);
                }
                builder.setContent(contentView);
                builder.setAutoCancel(false);
                builder.setShowWhen(true);
                builder.setWhen(System.currentTimeMillis());
                // Plain-style brands skip the decorated style; buildRemoteViews shows the
                // in-layout logo for exactly these brands instead.
                if (!BrandUtil.isPlainStyleBrand()) {
                    builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                }
                builder.setSmallIcon(R.drawable.icon);
                builder.setLargeIconRes(R.drawable.icon);
                builder.setAccentColor(context.getResources()
                        .getColor(R.color.notification_accent_color_v21));
                PendingIntent pendingIntent = NotificationIntentFactory.create(requestCode, "weather");
                builder.setContentIntent(pendingIntent);
                result = builder.build();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Returns null when the layout check throws or when any binding step throws, and
     * buildNotification treats that as failure. Both layouts get the same core fields; only the
     * extra rows or the voice button differ.
     */
    private RemoteViews buildRemoteViews(DTONotifyData notifyData, boolean expanded) {
        try {
            RemoteViewsChecker.checkLayout(BaseApplication.getContext()
                    , expanded?getExpandedLayoutId():getCollapsedLayoutId());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {

            RemoteViews remoteViews = new RemoteViews(BaseApplication.getContext().getPackageName(),
                    expanded?getExpandedLayoutId():getCollapsedLayoutId());
            remoteViews.setViewPadding(R.id.notification_root_layout, 0, 0, 0, 0);
            remoteViews.setViewVisibility(R.id.iv_notify_logo,
                    BrandUtil.isPlainStyleBrand() ? View.VISIBLE : View.GONE);
            // The empty or zero defaults make the bind methods below hide the temperature, weather
            // text and AQI views, and show the default weather icon, whenever the payload lacks
            // that data.
            String weatherCode = "";
            String tempText = "";
            String areaName = "";
            String weatherText = "";
            int aqi = 0;
            String aqiDesc = "";
            String todayTempText = "";
            boolean isNight = false;
            if (DTOBaseModel.isValidate(notifyData)) {
                if (DTOBaseModel.isValidate(notifyData.getWeatherInfo())) {
                    DTONotifyRealTime realTimeData = notifyData.getWeatherInfo().getRealtime();
                    DTONotifyTodayWeather todayWeatherData = notifyData.getWeatherInfo().getTodayWeather();
                    tempText = getTempText(realTimeData, todayWeatherData);
                    weatherText = getWeatherText(realTimeData, todayWeatherData);
                    weatherCode = getWeatherCodeText(realTimeData, todayWeatherData);
                    if (DTOBaseModel.isValidate(realTimeData)) {
                        aqi = realTimeData.getAqi();
                        aqiDesc = realTimeData.getAqiDesc();
                    }
                    if (DTOBaseModel.isValidate(todayWeatherData)) {
                        todayTempText = formatTodayTemp(todayWeatherData);
                        isNight = todayWeatherData.isNight();
                    }
                    // The view id doubles as the request code, which keeps this intent separate
                    // from the notification's own content intent.
                    PendingIntent weatherIntent = NotificationIntentFactory.create(R.id.ll_weather_container_layout, "weather");
                    remoteViews.setOnClickPendingIntent(R.id.ll_weather_container_layout, weatherIntent);
                }
                if (DTOBaseModel.isValidate(notifyData.getAreaInfo())) {
                    // Looked up on each build, so a change of default city shows on the next
                    // update.
                    DBMenuArea locationArea = LocationAreaRepository.getInstance().getDefaultCity();
                    areaName = resolveAreaName(notifyData.getAreaInfo(), locationArea);
                }
                if (expanded) {
                    bindGuideModule(remoteViews, notifyData.getGuideModule());
                    bindRainModule(remoteViews, notifyData.getRainModule());
                    bindAlertOrTrendModule(remoteViews, notifyData);
                } else {
                    // On the collapsed layout, the voice button is bound only when the weather info
                    // passed validation above; otherwise it is hidden.
                    bindVoiceButton(remoteViews, DTOBaseModel.isValidate(notifyData.getWeatherInfo())
                            ? notifyData.getWeatherInfo().getBtn() : null);
                }
            } else {
                // With no valid payload, the raw area name of the default city is shown without
                // the long-name mapping, and no module rows are bound.
                DBMenuArea menuArea = LocationAreaRepository.getInstance().getDefaultCity();
                if (menuArea != null) {
                    areaName = menuArea.getAreaName();
                }
            }
            // These calls run for both layouts and for both valid and invalid payloads, so every
            // core view is set on each build.
            bindWeatherIcon(remoteViews, weatherCode, isNight);
            bindWeatherText(remoteViews, weatherText);
            bindCity(remoteViews, areaName);
            bindCurrentTemp(remoteViews, tempText);
            bindTodayTemp(remoteViews, todayTempText);
            bindAqi(remoteViews, aqi, aqiDesc);
            return remoteViews;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses wholeTemp with a degree sign. If it is null or empty, it falls back to night~day, for
     * example night 12 and day 20 give "12~20°".
     */
    public String formatTodayTemp(DTONotifyTodayWeather todayWeather) {
        if (todayWeather == null) {
            return "";
        } else {
            String result = todayWeather.getWholeTemp() + "°";
            if (TextUtils.isEmpty(todayWeather.getWholeTemp())) {
                result = todayWeather.getNightTemp() + "~" + todayWeather.getDayTemp() + "°";
            }
            return result;
        }
    }

    // Replaces the placeholder in the button's link and attaches the matching click intent
    private void bindButtonClick(RemoteViews remoteViews, int viewId, DTONotifyBtn button, String statType, DTONotifyItemInfo.DTONotifyAlert alert) {
        // adType values other than these three attach no click intent. A null adType throws inside
        // the switch, and buildRemoteViews catches that and returns a null view. The deeplink and
        // native cases read getDeeplink, while webview reads getLink.
        switch (button.getAdType()) {
            case "deeplink":
                if (StringUtils.isNotEmpty(button.getDeeplink())) {
                    String finalDeeplink = button.getDeeplink().replace(WEATHER_PLACEHOLDER, "com.weatherforecastnetba");
                    PendingIntent pendingIntent = NotificationIntentFactory.createDeeplink(viewId, finalDeeplink, statType, null, null, alert);
                    remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
                }
                break;
            case "webview":
                if (StringUtils.isNotEmpty(button.getLink())) {
                    String finalLink = button.getLink().replace(WEATHER_PLACEHOLDER, "com.weatherforecastnetba");
                    PendingIntent pendingIntent = NotificationIntentFactory.createWebView(viewId, finalLink, statType, null, null, alert);
                    remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
                }
                break;
            case "native":
                if (StringUtils.isNotEmpty(button.getDeeplink())) {
                    String nativeScheme = button.getDeeplink().replace(WEATHER_PLACEHOLDER, "com.weatherforecastnetba");
                    PendingIntent pendingIntent = NotificationIntentFactory.createNative(viewId, nativeScheme, statType, null, null, alert);
                    remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
                }
                break;
        }
    }

    /**
     * A day code "7" gives "a_7". At night the name is "b_7", but only if WeatherIconHelper
     * reports a night icon for that code; otherwise the day name is kept.
     */
    private static String buildIconName(String weatherCode, boolean isNight) {
        if (TextUtils.isEmpty(weatherCode)) {
            return "";
        }
        String iconKey = "a_" + weatherCode;
        if (isNight && WeatherIconHelper.hasNightIcon(weatherCode)) {
            iconKey = "b_" + weatherCode;
        }
        return iconKey;
    }

    /**
     * Real-time temperature is preferred. Without valid real-time data, today's night or day
     * temperature is used, chosen by isNight.
     */
    private String getTempText(DTONotifyRealTime realTimeData, DTONotifyTodayWeather todayWeather) {
        String result = "";
        if (DTOBaseModel.isValidate(realTimeData)) {
            result = String.valueOf(realTimeData.getTemp());
        } else if (todayWeather != null) {
            result = String.valueOf(todayWeather.isNight() ? todayWeather.getNightTemp() : todayWeather.getDayTemp());
        }
        return result;
    }

    /**
     * This order is the reverse of temperature and icon: today's whole-day weather wins whenever
     * the object is non-null, even if it is not valid, and real-time text is used only without it.
     */
    private String getWeatherText(DTONotifyRealTime realTimeData, DTONotifyTodayWeather todayWeather) {
        String result = "";
        if (todayWeather != null) {
            result = todayWeather.getWholeWeather();
        } else if (DTOBaseModel.isValidate(realTimeData)) {
            result = realTimeData.getWeather();
        }
        return result;
    }

    /**
     * Same priority as getTempText, so the icon follows the same source as the temperature.
     */
    private String getWeatherCodeText(DTONotifyRealTime realTimeData, DTONotifyTodayWeather todayWeather) {
        String result = "";
        if (DTOBaseModel.isValidate(realTimeData)) {
            result = String.valueOf(realTimeData.getWeatherCode());
        } else if (todayWeather != null) {
            result = String.valueOf(todayWeather.isNight() ? todayWeather.getNightWeatherCode() : todayWeather.getDayWeatherCode());
        }
        return result;
    }

    /**
     * Reports a show event at most once per calendar day for each type. On first use the stored
     * value defaults to 0, which is not the same day as now, so the event is sent. The timestamp
     * is saved only after the event is handed to StatisticsService.
     */
    private void reportStatistics(String statType) {
        long lastReportTime = SharedPrefsAccessor.getInstance().getLong(STATISTICS_TIME_PREFIX + statType, 0L);
        long currentTime = System.currentTimeMillis();
        if (TimeUtils.isSameDay(lastReportTime, currentTime)) {
            return;
        }
        EventBuilder eventBuilder = new EventBuilder()
                .setEventType("show")
                .setPageName("cztzl")
                .setPosition(statType);
        StatisticsService.onEvent(eventBuilder);
        SharedPrefsAccessor.getInstance().saveLong(STATISTICS_TIME_PREFIX + statType, currentTime);
    }

    private void applyTextColor(RemoteViews remoteViews, int viewId, boolean primary) {
        // From API 24 the layout's own text colors are left untouched; colors are set only on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        int color = primary ? NotifyColorHelper.getTitleColor(AppContext.get())
                : NotifyColorHelper.getContentColor(AppContext.get());
        remoteViews.setTextColor(viewId, color);
    }

    /**
     * For a non-empty code, buildIconName always returns a non-empty name, so the result is
     * whatever id AppResourceUtils finds for that drawable name.
     */
    public int getWeatherIconRes(String weatherCode, boolean isNight) {
        if (!StringUtils.isNotEmpty(weatherCode)) {
            return R.drawable.notification_weather_default;
        }
        String iconName = buildIconName(weatherCode, isNight);
        if (!TextUtils.isEmpty(iconName)) {
            return AppResourceUtils.getDrawableId(iconName);
        }
        return R.drawable.a_null;
    }

    /**
     * The degree sign is appended here, so getTempText returns the bare number, for example "23"
     * is shown as "23°".
     */
    public void bindCurrentTemp(RemoteViews remoteViews, String tempText) {
        if (TextUtils.isEmpty(tempText)) {
            remoteViews.setViewVisibility(R.id.tv_temp, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.tv_temp, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_temp, tempText + "°");
            applyTextColor(remoteViews, R.id.tv_temp, true);
        }
    }

    public void bindWeatherText(RemoteViews remoteViews, String weatherText) {
        if (TextUtils.isEmpty(weatherText)) {
            remoteViews.setViewVisibility(R.id.tv_weather_txt, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.tv_weather_txt, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_weather_txt, weatherText);
            applyTextColor(remoteViews, R.id.tv_weather_txt, false);
        }
    }

    private int getCollapsedLayoutId(){
        return R.layout.notification_collapsed_layout;
    }

    private int getExpandedLayoutId(){
        return R.layout.notification_expanded_layout;
    }

    public Notification getDefaultNotification() {
        // Fixed request code for the content intent, distinct from the view-id request codes used
        // for row clicks.
        return buildNotification(mNotifyData, 100000);
    }

    /**
     * Synchronized so that concurrent updates cannot interleave writes to mNotifyData. When the
     * resident notification is disabled, it returns before storing anything. The callback fires
     * only when a notification was actually built; a null result is dropped silently.
     */
    @SuppressLint("CheckResult")
    public synchronized void updateNotification(DTONotifyData notifyData,int requestCode,
                                                INotifyBarCreateCallback callback) {
        if (!ResidentNotificationHelper.isResidentEnabled()) {
            return;
        }
        this.mNotifyData = notifyData;
        // A null payload still produces a notification, with the default city name and default
        // icon from the invalid-data branch of buildRemoteViews.
        if (notifyData == null) {
            Notification notification = buildNotification(null, requestCode);
            if (callback != null && notification != null) {
                callback.onCreateViewSuccess(notification);
            }
            return;
        }
        Notification notification = buildNotification(notifyData, requestCode);
        if (callback != null && notification != null) {
            callback.onCreateViewSuccess(notification);
        }
    }
}
