/*
 * Fetches the cloud app config, persists it as JSON in shared preferences, and serves settings
 * derived from it, such as module order, life-index style and module switches. Fetches start on
 * foreground and background transitions. They are throttled to one per five minutes after the last
 * response and skipped while a request is in flight. A valid response is saved, passed on to the
 * location, region-database, A/B test and DNS settings, and then announced with
 * AppConfigUpdatedEvent. getAppConfig falls back from memory to the stored JSON and then to a new
 * object marked as default, so it never returns null.
 */
package app.config;

import app.area.repository.download.AreaVersionChecker;
import app.base.RxBus;
import app.core.http.ErrorHandlingObserver;
import app.prefs.SharedPrefsAccessor;
import app.request.DeviceInfoReporter;
import app.request.RequestApiProvider;
import app.util.AppContext;
import app.util.FloatWindowKeyUtils;
import app.util.ListUtils;
import app.util.StringUtils;

import app.util.DeviceIdHelper;
import app.util.UserActivityTracker;

import android.app.Activity;
import android.text.TextUtils;

import com.melvinex.core.framework.AppStateMonitor;
import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.http.dns.OkHttpDns;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.BrandUtil;
import com.melvinex.core.utils.Trace;
import com.statistic2345.WlbInfoUtils;
import com.statistic2345.util.WlbOAIDUtils;
import com.zalrevio.midware.config.DTOAppConfig;
import com.zalrevio.midware.config.DailyStyleConfig;
import com.zalrevio.midware.config.HomeStyleConfig;
import com.talrelin.locate.LocationHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

/**
 * 云控配置管理类
 */
public class AppConfigManager extends AppStateMonitor.AppStateCallback {

    private final static String TAG = "AppConfigManager";
    /**
     * 当前配置对象
     */
    private DTOAppConfig appConfig;
    /**
     * 上次请求结束的时间
     */
    private long lastRequestTime;
    /**
     * 是否正在请求中
     */
    private boolean requesting;
    /**
     * 1000 * 60 * 5 = 300000 ms, which is five minutes.
     */
    private static final int REQUEST_INTERVAL_MS = 1000 * 60 * 5;

    private static volatile AppConfigManager instance;

    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs from doOnSubscribe, so the in-flight flag is set when the subscription starts; the
     * throws clause matches the consumer signature used by the method reference.
     */
    private void markRequesting(Disposable disposable) throws Exception {
        requesting = true;
    }

    @Override
    public void onBecameForeground(boolean isFirst, Activity activity) {
        super.onBecameForeground(isFirst, activity);
        // Both foreground and background transitions go through the same staleness check.
        requestAppConfigIfStale();
    }

    @Override
    public void onBecameBackground() {
        super.onBecameBackground();
        requestAppConfigIfStale();
    }

    private void requestAppConfigIfStale() {
        // Zero means no response has arrived yet, or reset was called. Otherwise, with the last
        // response at t, a call at t+200000 is skipped and a call at t+300001 requests.
        if (lastRequestTime == 0 || System.currentTimeMillis() - lastRequestTime > REQUEST_INTERVAL_MS) {
            requestAppConfig();
        } else {
            Trace.info(TAG, "距离上次请求成功时间未超过" + REQUEST_INTERVAL_MS + "ms，不再次请求");
        }
    }

    public void requestAppConfig() {
        // The flag is cleared in both onFailure and onNext, so a second call during a fetch just
        // logs and returns.
        if (requesting) {
            Trace.info(TAG, "requestAppConfig suspended, isRequesting");
            return;
        }

        String oaid = null;
        String androidId = null;
        String imei = null;
        String mac = null;

        // Device identifiers are only collected when reporting is needed; otherwise all four are
        // sent as null.
        if (DeviceInfoReporter.isReportNeeded()) {
            //是否满足上报oaid、imei信息条件
            //获取oaid
            oaid = WlbOAIDUtils.getOaid();
            //获取androidId
            androidId = WlbInfoUtils.getAndroidID(AppContext.getContext(), "");
            //获取IMEI
            imei = WlbInfoUtils.getIMEI(AppContext.getContext(), "");
            //获取mac
            mac = DeviceIdHelper.getDeviceMac(AppContext.getContext(), "");
        }

        // There is no observeOn, so the observer callbacks are not switched to another thread and
        // run where the source emits.
        RequestApiProvider.getRequestApi().fetchAppConfig(UserActivityTracker.isFirstRequestWithEmptyUid(), oaid, androidId, imei, mac)
                .doOnSubscribe(this::markRequesting)
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorHandlingObserver<DTOAppConfig>() {
                    @Override
                    public void onFailure(long code, String message) {
                        //设置是否正在请求接口为false
                        requesting = false;
                        // A failure leaves lastRequestTime unchanged, so the next transition
                        // requests again without waiting five minutes.
                        Trace.error(TAG, "requestAppConfig error，code：" + code + "，message：" + message);
                    }

                    @Override
                    public void onNext(DTOAppConfig config) {
                        //设置是否正在请求接口为false
                        requesting = false;
                        //保存上次请求结束的时间为当前时间
                        lastRequestTime = System.currentTimeMillis();
                        //数据有效性验证
                        if (!DTOBaseModel.isValidate(config)) {
                            // lastRequestTime is already updated at this point, so an invalid
                            // response still starts the five-minute wait.
                            Trace.error(TAG, "requestAppConfig success，but data is invalid");
                            return;
                        }
                        Trace.info(TAG, "requestAppConfig success");
                        //保存配置
                        saveAppConfig(config);
                        //保存定位配置
                        LocationHelper.saveLocateConfig(config.getLocateConfig());
                        //保存定位记录最大值
                        setLocationRecordMaxSize(config.getLocationRecordMaxSize());
                        // 处理地域库配置
                        AreaVersionChecker.checkAndDownload(config.getCityDatabaseConfig());
                        //保存AB实验
                        AbTestManager.saveConfigs(config.getAbTestConfigList());
                        // 保存App配置中请求Dns解析的配置
                        OkHttpDns.getInstance().updateAliDnsConfig(config.isAliDnsPreResolveEnable(), config.getAliDnsResolveType(),
                                config.isAliDnsHttpsRequestEnable());
                        // Posted only after every save above, so subscribers read the new config.
                        RxBus.getInstance().post(new AppConfigUpdatedEvent());
                    }
                });

    }


    /**
     * 首页模块显示顺序
     */
    public List<String> getHomeModuleOrder() {
        // Default home order, returned when the server order is missing or incomplete.
        List<String> moduleList = Arrays.asList(
                "homeHistoryYearWeather",
                "homeRealtimeIndex",
                "homeRealtimeAqi",
                "homeWeatherMap",
                "homeLifeIndex");


        // getAppConfig never returns null, so only the style config needs a check.
        if (getAppConfig().getHomeStyleConfig() != null) {
            List<String> tQModuleList = getAppConfig().getHomeStyleConfig().getModuleSort();
            // The server order is used only if it contains every default module, though it may
            // reorder them or add more. A list holding only homeLifeIndex and homeRealtimeAqi
            // falls back to the default.
            if (ListUtils.allNotEmpty(tQModuleList) && tQModuleList.containsAll(moduleList)) {
                return tQModuleList;
            }
        }

        return moduleList;
    }

    /**
     * 重置配置
     */
    public void reset() {
        // Only memory is cleared, so the next getAppConfig reloads the stored JSON, and
        // lastRequestTime 0 makes the next transition request.
        appConfig = null;
        lastRequestTime = 0;
    }

    /**
     * 获取App配置
     */
    public DTOAppConfig getAppConfig() {
        //判断当前配置对象是否null
        if (appConfig == null) {
            //获取SharedPreferences中缓存的App配置
            String appConfigJson = SharedPrefsAccessor.getInstance().getString("app_cloud_control_config");
            //判断缓存的App配置是否为空
            if (StringUtils.isNotEmpty(appConfigJson)) {
                //json反序列化成DTOAppConfig数据模型
                appConfig = FloatWindowKeyUtils.fromJson(appConfigJson, DTOAppConfig.class);
                // Marks the config as loaded from storage, which turns off the default-only module
                // rules in isModuleEnabled.
                if (appConfig != null) {
                    //表示正确加载了App配置
                    appConfig.setDefault(false);
                }
            }
        }

        //判断当前配置对象是否null 之前请求配置失败或者进来发现缓存的配置为null
        if (appConfig == null) {
            // The default object is kept in the field, so stored JSON is not read again until
            // reset or saveAppConfig runs.
            appConfig = new DTOAppConfig();
            appConfig.setDefault(true);
        }

        return appConfig;
    }

    /**
     * 天气预报详情页模块排序
     */
    public List<String> getDailyModuleOrder() {
        List<String> moduleList = Arrays.asList(
                "dailyHourWeather",
                "dailyDayWeatherIndex",
                "dailyRainForecast",
                "dailyUltraviolet",
                "dailyLifeIndex"
        );

        // Platform checks replace the default order; the simple-weather list has four modules and
        // no dailyDayWeatherIndex.
        if (TQPlatform.isBaoyu()) {
            moduleList = Arrays.asList("dailyDayWeatherIndex",
                    "dailyHourWeather",
                    "dailyRainForecast",
                    "dailyLifeIndex",
                    "dailyUltraviolet");
        } else if (TQPlatform.isMainApp() || TQPlatform.isMainAppVariant()) {
            moduleList = Arrays.asList("dailyHourWeather",
                    "dailyRainForecast",
                    "dailyDayWeatherIndex",
                    "dailyUltraviolet",
                    "dailyLifeIndex");
        } else if (TQPlatform.isQingQing() || TQPlatform.isQingQingVariant()) {
            moduleList = Arrays.asList("dailyDayWeatherIndex",
                    "dailyHourWeather",
                    "dailyRainForecast",
                    "dailyUltraviolet",
                    "dailyLifeIndex");
        } else if (TQPlatform.isXiangNiao()) {
            moduleList = Arrays.asList("dailyDayWeatherIndex",
                    "dailyHourWeather",
                    "dailyUltraviolet",
                    "dailyRainForecast",
                    "dailyLifeIndex");
        } else if (TQPlatform.isSimpleWeather() || TQPlatform.isSimpleWeatherVariant()) {
            moduleList = Arrays.asList("dailyHourWeather",
                    "dailyRainForecast",
                    "dailyUltraviolet",
                    "dailyLifeIndex");
        }
        return moduleList;
    }


    /**
     * 获得生活指数显示模式
     *
     * @param isHome 是否是首页的生活指数
     */
    public String getLifeIndexStyle(boolean isHome) {
        String styleCode = null;

        if (isHome) {
            HomeStyleConfig homeStyleConfig = getAppConfig().getHomeStyleConfig();
            if (homeStyleConfig != null && homeStyleConfig.getHomeLifeIndexStyle() != null) {
                styleCode = homeStyleConfig.getHomeLifeIndexStyle().getStyleCode();
            }
        } else {
            DailyStyleConfig dailyStyleConfig = getAppConfig().getDailyStyleConfig();
            if (dailyStyleConfig != null && dailyStyleConfig.getDailyLifeIndexStyle() != null) {
                styleCode = dailyStyleConfig.getDailyLifeIndexStyle().getStyleCode();
            }
        }

        List<String> lifeIndexStyleList = Arrays.asList(
                "groupWithLifeIndex",
                "groupWithLifeIndex2",
                "single",
                "singleBottom",
                "slideGroupLifeIndex",
                "slideGroupLifeIndex2");

        // A null or unknown style code, such as one from a default config, falls back to
        // groupWithLifeIndex.
        if (!lifeIndexStyleList.contains(styleCode)) {
            styleCode = "groupWithLifeIndex";
        }

        return styleCode;
    }

    /**
     * 触发输入提示的长度
     */
    public int getInputHintLength() {
        // With no locate config the hint length is 0.
        if (getAppConfig().getLocateConfig() == null) {
            return 0;
        }
        return getAppConfig().getLocateConfig().getTriggerInputHintLength();
    }


    public boolean isCalendarEnabled() {
        // Restricted brands always get false, whatever the config says.
        if (BrandUtil.isRestrictedBrand()) {
            return false;
        }
        return isModuleEnabled("sdkCalendar");
    }

    /**
     * 功能模块是否打开
     */
    public boolean isModuleEnabled(String moduleType) {
        if (TextUtils.isEmpty(moduleType)) {
            return false;
        }
        //关闭的模块列表
        List<String> closeModuleList = getAppConfig().getCloseModule();
        //判断模块是否打开
        boolean moduleEnabled = true;
        //使用默认配置时，该平台部分模块默认关闭
        if (appConfig.isDefault() && TQPlatform.isXiangNiao()) {
            // Relies on getAppConfig above having filled the field. These two modules are off on
            // this platform only while the default config is in use.
            List<String> closeList = Arrays.asList("homeHistoryYearWeather",
                    "dailyUltraviolet");
            if (closeList.contains(moduleType)) {
                moduleEnabled = false;
            }
        }
        // Any match in the server close list turns the module off; the list can close modules but
        // never reopen one closed above.
        if (ListUtils.allNotEmpty(closeModuleList)) {
            for (String module : closeModuleList) {
                if (TextUtils.equals(moduleType, module)) {
                    moduleEnabled = false;
                    break;
                }
            }
        }
        return moduleEnabled;
    }

    /**
     * 保存App配置
     */
    public void saveAppConfig(DTOAppConfig appConfig) {
        // An invalid config is ignored, so both the field and the stored JSON keep the previous
        // value.
        if (DTOBaseModel.isValidate(appConfig)) {
            this.appConfig = appConfig;
            this.appConfig.setDefault(false);
            //缓存app配置
            SharedPrefsAccessor.getInstance().saveString("app_cloud_control_config",
                    FloatWindowKeyUtils.toJson(appConfig));
        }
    }


    /**
     * 定位记录最大值
     */
    private void setLocationRecordMaxSize(int limitSize) {
        // Stored exactly as received; this code applies no range check.
        SharedPrefsAccessor.getInstance().saveInt("location_record_max_size", limitSize);
    }
}
