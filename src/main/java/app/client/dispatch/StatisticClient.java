/*
 * Implements the statistics client by holding the project's settings and turning app calls into
 * events. The constructor picks a local dispatcher in the main process and a service-backed one in
 * other processes. Most on* and report* methods build a JSON or log payload through EventFactory
 * and hand it to addEvent, which passes it to that dispatcher. The getters for channel, module,
 * version code and name prefer values from the builder or the setters, then fall back to package
 * or channel-store data only for the install-channel project, and otherwise return the caller's
 * default. Database errors skip the dispatcher and are written straight to the project
 * preferences.
 */
package app.client.dispatch;

import app.ads.bigdatalog.BigDataConfig;
import app.ads.bigdatalog.BigDataEventReporter;
import app.ads.bigdatalog.BigDataFacade;
import app.ads.bigdatalog.EventBuilder;
import app.ads.bigdatalog.PerformanceEventBuilder;
import app.client.ClientSettings;
import app.common.info.AppChannelStore;
import app.common.info.AppPackageUtils;
import app.common.info.LocationUtils;
import app.common.info.SystemUtils;
import app.common.info.TagLogger;
import log2345.util.prefs.PrefAccessorFactory;
import app.device.header.DeviceHeader;
import app.device.header.InstallReport;
import app.event.EventFactory;
import app.event.EventPayload;
import app.json.mapper.JsonBeanUtils;
import analytics.tracking.ActivityVisibility;
import analytics.tracking.EventStorage;
import analytics.tracking.PageTracker;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;
import com.galdetix.bigdatalog.log2345.internal.client.ability.IEventDispatcher;
import com.galdetix.bigdatalog.log2345.internal.event.IEvent;
import com.galdetix.bigdatalog.log2345.internal.model.Log2345PerformanceType;
import com.galdetix.bigdatalog.log2345.util.sp.IPrefAccessor;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticClient implements IClientImpl {

    private final Context context;
    private final String projectName;
    /**
     * True when AppChannelStore treats this project as the install channel; only then do the
     * getters consult package info or stored channels.
     */
    private final boolean mainProject;
    private final String appKey;

    /**
     * Changed only by setters that ignore empty input, so once set these values cannot be cleared
     * back to the fallbacks.
     */
    private String headerExtend;
    private String channel;
    private String module;
    private int versionCode;
    private String versionName;

    private final PageTracker config;
    private final IEventDispatcher dispatcher;

    public StatisticClient(ClientBuilder builder) {
        context = builder.context;
        projectName = builder.projectName;
        appKey = builder.appKey;
        versionName = builder.versionName;
        versionCode = builder.versionCode;
        channel = builder.channel;
        // The builder's device id is kept as the module value that getModule returns.
        module = builder.deviceId;
        mainProject = AppChannelStore.isInstallChannel(context, projectName);
        config = new PageTracker(this);
        // The dispatcher is chosen once, by process, and fixed for the life of this client.
        dispatcher = createDispatcher(context, projectName, this);
    }

    private IEventDispatcher createDispatcher(Context context, String projectName, IClientImpl client) {
        // In a non-main process the service dispatcher drops events until its binding connects.
        if (SystemUtils.isMainProcess(context)) {
            return new LocalEventDispatcher(context, projectName, client);
        }
        // 非主进程中通过绑定服务转交事件
        return new ServiceEventDispatcher(context, projectName);
    }

    /**
     * Produces the top visible activity's short component name on its own line, or a placeholder
     * line when there is none, followed by the stack text if it is non-empty; for example
     * "topActivity: pkg/.MainActivity\n" and then the trace.
     */
    private String describeWithActivity(String stackInfo) {
        StringBuilder builder = new StringBuilder();
        ComponentName activity = ActivityVisibility.getTopActivity();
        if (activity != null) {
            builder.append("topActivity: ").append(activity.flattenToShortString()).append("\n");
        } else {
            builder.append("toActivity: ").append("no activity \n");
        }
        if (!TextUtils.isEmpty(stackInfo)) {
            builder.append(stackInfo);
        }
        return builder.toString();
    }

    private String throwableMessage(Throwable throwable) {
        // A null throwable yields an empty string rather than the activity line alone.
        if (throwable == null) {
            return "";
        }
        return describeWithActivity(SystemUtils.stackTraceToString(throwable));
    }

    private String callerLocation() {
        StackTraceElement[] stackList = Thread.currentThread().getStackTrace();
        if (stackList == null) {
            return null;
        }
        for (final StackTraceElement ste : stackList) {
            if (ste.isNativeMethod()) {
                continue;
            }
            if (ste.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (ste.getClassName().equals(getClass().getName())) {
                continue;
            }
            return "[ " + Thread.currentThread().getName() + ": " + ste.getFileName() + ":" + ste.getLineNumber() + " " + ste.getMethodName() + " ]";
        }
        return null;
    }

    @Override
    public void addEvent(IEvent event) {
        // Only null is filtered here; validity checks are left to the dispatcher.
        if (event == null) {
            return;
        }
        dispatcher.addEvent(event);
    }

    @Override
    public void flushAndSendNow() {
        dispatcher.flushAndSendNow();
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getChannel(String defaultChannel) {
        // Lookup order is the stored field, then the channel-store fallback for the main project,
        // then the default. For example, with channel unset and mainProject false, getChannel("")
        // returns "".
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        if (isMainProject()) {
            return AppChannelStore.getFallbackChannel(getContext(), defaultChannel);
        }
        return defaultChannel;
    }

    @Override
    public JSONObject getCommonMsg() {
        // Any failure yields an empty object, so callers of the four header and common-message
        // methods never receive null. Each pair differs only in the last boolean passed to the
        // factory.
        try {
            InstallReport installReport = InstallReport.create(this, true);
            return JsonBeanUtils.toJsonObject(installReport);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @Override
    public JSONObject getCommonMsgWithoutHlguard() {
        try {
            InstallReport installReport = InstallReport.create(this, false);
            return JsonBeanUtils.toJsonObject(installReport);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getHeaderExtend(String defaultHeadExtend) {
        if (!TextUtils.isEmpty(headerExtend)) {
            return headerExtend;
        }
        return defaultHeadExtend;
    }

    @Override
    public JSONObject getHeaderInfo() {
        try {
            // Same pattern as getCommonMsg, but built from DeviceHeader with two option flags.
            DeviceHeader header = DeviceHeader.createWithOptions(this, true, true);
            return JsonBeanUtils.toJsonObject(header);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @Override
    public JSONObject getHeaderInfoWithoutHlguard() {
        try {
            DeviceHeader header = DeviceHeader.createWithOptions(this, true, false);
            return JsonBeanUtils.toJsonObject(header);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @Override
    public String getModule(String defaultModule) {
        if (!TextUtils.isEmpty(module)) {
            return module;
        }
        // For the main project the fallback is the store's default channel with an empty default,
        // not the caller's defaultModule.
        if (isMainProject()) {
            return AppChannelStore.getDefaultChannel("");
        }
        return defaultModule;
    }

    @Override
    public String getProjectName() {
        return projectName;
    }

    /**
     * 用于保存统计相关信息
     */
    @Override
    public IPrefAccessor getProjectPrefAccessor() {
        // One preference file per project, named from the fixed prefix plus the project name, so
        // projects do not share stored statistics.
        return PrefAccessorFactory.getAccessor(getContext(), "log2345_statistic_" + getProjectName());
    }

    @Override
    public int getVersionCode(int defaultVersion) {
        // Zero or below means unset. For example, with versionCode 0 and mainProject true, the
        // package's version code is returned, with defaultVersion passed on as its fallback.
        if (versionCode > 0) {
            return versionCode;
        }
        if (isMainProject()) {
            return AppPackageUtils.getVersionCode(getContext(), defaultVersion);
        }
        return defaultVersion;
    }

    @Override
    public String getVersionName(String defaultVersionName) {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        if (isMainProject()) {
            return AppPackageUtils.getVersionName(getContext(), defaultVersionName);
        }
        return defaultVersionName;
    }

    @Override
    public boolean isMainProject() {
        return mainProject;
    }

    /**
     * 性能统计事件，一般用于打点计算方法运行时长
     *
     * @return 性能事件构造器
     */
    @Override
    public PerformanceEventBuilder newPerformanceEvent(Log2345PerformanceType type) {
        return PerformanceEventBuilder.create(this, type);
    }

    /**
     * 新建统计事件
     *
     * @param name 拓展事件唯一标识id
     * @return EventBuilder 事件构造器
     */
    @Override
    public EventBuilder newPropEvent(String name) {
        return new EventBuilder(this, name, 1);
    }

    /**
     * 上报点击位置统计事件。
     *
     * @param eventType 事件类型
     * @param view      事件触发控件
     * @param x         点击点x坐标
     * @param y         点击点y坐标
     */
    @Override
    public void onClickPosEvent(String eventType, View view, float x, float y) {
        // Zero-size views are rejected before the touch point is normalized against the view.
        if (TextUtils.isEmpty(eventType) || view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }

        float[] position = BigDataFacade.normalizeTouchPosition(view, x, y);
        // At least two values are needed: index 0 is read as x and index 1 as y.
        if (position == null || position.length < 2) {
            return;
        }

        String versionName = getVersionName("unknown");
        String channel = getChannel("");

        JSONObject json = new JSONObject();
        try {
            json.put("actionID", eventType);
            json.put("x", position[0]);
            json.put("y", position[1]);
            json.put("versionName", versionName);
            json.put("channel", channel);
            json.put("actionTime", System.currentTimeMillis());
            json.put("type", 5); // type = 5, 表示是点击统计的事件
            // A JSONException while filling the payload skips addEvent, so the click is not
            // reported.
            addEvent(EventFactory.createTypedEvent12(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCustomEvent(JSONObject event) {
        if (event == null) {
            return;
        }
        addEvent(EventFactory.createTypedEvent12(event));
    }

    @Override
    public void onEvent(String id) {

    }

    @Override
    public void onLogEvent(String msg, int level) {
        // Messages below the configured level are discarded. For example, with the level set to
        // Log.INFO (4), a Log.DEBUG (3) message returns here.
        if (BigDataConfig.getLogLevel() > level) {
            return;
        }
        String stackInfo = callerLocation();
        String logMsg = null;
        if (stackInfo != null) {
            logMsg = stackInfo + " - " + msg;
        }

        TagLogger logger = TagLogger.getLogger("log");
        // Levels outside VERBOSE to ERROR, such as ASSERT, are not written to the local logger but
        // are still reported as an event below.
        switch (level) {
            case Log.VERBOSE:
                logger.verbose(logMsg);
                break;
            case Log.DEBUG:
                logger.debug(logMsg);
                break;
            case Log.INFO:
                logger.info(logMsg);
                break;
            case Log.WARN:
                logger.warn(logMsg);
                break;
            case Log.ERROR:
                logger.error(logMsg);
                break;
        }

        String versionName = getVersionName("unknown");
        String channel = getChannel("");

        JSONObject json = new JSONObject();
        try {
            json.put("msg", msg);
            // When no caller frame was found, stackInfo is null, and org.json's put removes the
            // key, so the payload has no stackInfo field.
            json.put("stackInfo", stackInfo);
            json.put("logLevel", level);
            json.put("versionName", versionName);
            json.put("channel", channel);
            json.put("actionTime", System.currentTimeMillis());
            json.put("type", 6); // type = 6, 表示是Log日志的
            addEvent(EventFactory.createTypedEvent12(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageEnd(String pageName) {

    }

    @Override
    public void onPageStart(String pageName) {

    }

    @Override
    public void onSelfDefinedEvent(JSONObject event) {
        if (event == null) {
            return;
        }
        // Self-defined events go through the type-6 factory, while custom events use the type-12
        // one.
        addEvent(EventFactory.createTypedEvent6(event));
    }

    @Override
    public void onSdkLaunch() {

    }

    @Override
    public void reportDbError(Throwable dbThrow) {
        // 数据库错误不走分发器, 直接存入项目配置
        if (dbThrow == null) {
            return;
        }
        // The stack trace is prefixed with the top activity, as in reportError.
        String logInfo = throwableMessage(dbThrow);

        // The event name is fixed, and version and channel use the same "unknown" and empty
        // fallbacks as the other reports.
        EventPayload logMsg = EventFactory.createLogEvent("error_log_db", logInfo,
                getVersionName("unknown"), getChannel(""));
        IPrefAccessor projectSharePrefs = getProjectPrefAccessor();
        // Written immediately into the per-project preferences, so it does not depend on the
        // dispatcher's state or process.
        EventStorage.storeEvent(projectSharePrefs, logMsg);
    }

    @Override
    public void reportError(String errorName, Throwable throwable) {
        if (throwable == null) {
            return;
        }
        String logInfo = throwableMessage(throwable);
        // An empty name is replaced with a fixed placeholder so the log event always has a name.
        if (TextUtils.isEmpty(errorName)) {
            errorName = "unkown";
        }
        addEvent(EventFactory.createLogEvent(errorName, logInfo, getVersionName("unknown"), getChannel("")));
    }

    /**
     * 请求一次当前位置
     */
    @Override
    public void requestLocation(Context context) {
        // 手动请求一次位置
        LocationUtils.requestLocationOnce(context);
    }

    @Override
    public void sendNow() {
        // Passes straight through; in a non-main process this does nothing.
        dispatcher.sendNow();
    }

    /**
     * 设置渠道号, 为空时忽略. 已废弃, 请在构建{@link ClientBuilder}中设置该参数值.
     */
    @Deprecated
    @Override
    public void setChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        this.channel = channel;
    }

    /**
     * 设置头部拓展字段, 为空时忽略.
     */
    @Override
    public void setHeaderExtend(String extend) {
        if (TextUtils.isEmpty(extend)) {
            return;
        }
        headerExtend = extend;
    }

    /**
     * 设置本地位置经纬度
     */
    @Override
    public void setLocation(double latitude, double longitude) {
        LocationUtils.saveLocation(latitude, longitude);
    }

    @Override
    public void setPassId(String passId) {
        // Unlike the setters for channel or header extension, this stores the value without an
        // empty check.
        AppChannelStore.savePassId(getContext(), passId);
    }

    @Override
    public void setPhone(String phone) {
        AppChannelStore.savePhone(getContext(), phone);
    }

    /**
     * 设置是否隐私模式
     *
     * @param isTourist true隐私模式，false正常模式
     */
    @Override
    public void setTourist(boolean isTourist) {
        AppChannelStore.setPrivacyFlag(isTourist);
    }

    /**
     * 设置版本号, 若val不大于0则忽略. 请在构建{@link ClientBuilder}中设置该参数值.
     *
     * @param val 本地版本号
     */
    @Override
    public void setVersionCode(int val) {
        // Keeps the rule from getVersionCode that a value of zero or below means unset.
        if (val <= 0) {
            return;
        }
        this.versionCode = val;
    }

    /**
     * 设置版本名, 为空时忽略. 请在构建{@link ClientBuilder}中设置该参数值.
     *
     * @param name 版本名
     */
    @Override
    public void setVersionName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        this.versionName = name;
    }

    @Override
    public void startCommit() {
        // When commit is disabled in ClientSettings, the dispatcher's commit is never started.
        if (ClientSettings.isCommitEnabled()) {
            dispatcher.startCommit();
        }
    }

    @Override
    public void reportError(String errorName, String stackTraceMsg) {
        // Empty stack text is dropped; otherwise it is prefixed with the top activity, just as in
        // the Throwable overload.
        if (TextUtils.isEmpty(stackTraceMsg)) {
            return;
        }
        if (TextUtils.isEmpty(errorName)) {
            errorName = "unkown";
        }
        addEvent(EventFactory.createLogEvent(errorName, describeWithActivity(stackTraceMsg),
                getVersionName("unknown"), getChannel("")));
    }

    // 不支持网络监控
    @Override
    public BigDataEventReporter newNetMonitor() {
        // Callers get null here and must check for it before using the result.
        return null;

    }
}
