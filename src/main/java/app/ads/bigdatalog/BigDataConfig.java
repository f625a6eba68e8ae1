/*
 * Keeps the module's settings in static fields, so every caller in the process shares one copy
 * through these static getters and setters. Most getters return the stored value unchanged, but a
 * few derive it. getBatchSize enforces a floor of 30, resolveOverride prefers a positive override,
 * and getActivityClasses replaces a null set before returning it. Some setters store nothing in
 * this class: the activation and log limits go to ActivationStore, and the privacy switch goes to
 * PrivacyChecker. Only realtimeEnabled is volatile, so its writes are seen by other threads
 * without locking.
 */
package app.ads.bigdatalog;

import app.common.info.PrivacyChecker;
import analytics.tracking.ActivationStore;

import android.app.Activity;
import android.util.Log;

import com.galdetix.bigdatalog.log2345.Log2345RecoveryCallback;
import com.galdetix.bigdatalog.log2345.internal.bean.BeanPrivacy;

import java.util.HashSet;
import java.util.Set;

/**
 * 大数据图模块全局配置类，所有配置均通过静态方法读写。
 */
@SuppressWarnings("unused")
public class BigDataConfig {

    /** 渠道标识 */
    private static String channel;

    /** 上报批次大小的下限 */
    private static final int MIN_BATCH_SIZE = 30;

    /** 实时上报开关，默认 true */
    private static volatile boolean realtimeEnabled = true;
    
    /**
     * Privacy settings bean, returned as is by getPrivacy.
     */
    private static BeanPrivacy privacy;

    /**
     * Partner identifier, stored and returned unchanged by setPartnerId and getPartnerId.
     */
    private static String partnerId;

    /** 日志级别，默认 INFO */
    private static int logLevel = Log.INFO;

    /**
     * Signing key held as a plain static String; setSecretKey stores it and getSecretKey returns
     * it unchanged.
     */
    private static String secretKey;

    /** 应用标识 */
    private static String appKey;

    /** 上报批次大小，读取时不低于 MIN_BATCH_SIZE */
    private static int batchSize;

    /** 事件采集开关 */
    private static boolean collectingAllowed;

    /** 覆盖值，>0 时优先于传入值 */
    private static int overrideValue;

    /** 会话标识 */
    private static String sessionId;

    /**
     * Wi-Fi-only flag, false until assigned, read through isWifiOnly.
     */
    private static boolean wifiOnly;

    /**
     * Location flag, false until assigned, read through isLocationAllowed.
     */
    private static boolean locationAllowed;

    /** 产品线标识 */
    private static String productId;

    /**
     * Direct-upload flag, false until assigned, read through isDirectUpload.
     */
    private static boolean directUpload;

    /** 调试模式开关 */
    private static boolean debugEnabled;

    /** 广告行为采集开关 */
    private static boolean advertisingAllowed;

    /** 自动启动开关 */
    private static boolean autoStart;

    /** 闪退捕获开关，默认 true */
    private static boolean crashReportEnabled = true;

    /**
     * Upload flag, false until setUploadEnabled is called.
     */
    private static boolean uploadEnabled;
    /** 故障恢复回调 */
    private static Log2345RecoveryCallback recoveryCallback;

    /** 需要自动采集的 Activity 列表 */
    private static Set<Class<? extends Activity>> activityClasses =
            new HashSet<>();

    /**
     * 获取故障恢复回调。
     *
     * @return 当前配置的恢复回调；未设置时为 null
     */
    public static Log2345RecoveryCallback getRecoveryCallback() {
        return recoveryCallback;
    }

    /**
     * 获取需要自动采集的 Activity 列表。
     *
     * @return Activity 类集合，从不为 null
     */
    public static Set<Class<? extends Activity>>
    getActivityClasses() {
        // A null field is replaced with an empty set, so callers never get null. The returned set
        // is the live field, so anything a caller adds or removes changes the shared
        // configuration.
        if (activityClasses == null) {
            activityClasses = new HashSet<>();
        }
        return activityClasses;
    }

    /**
     * 覆盖值大于 0 时返回覆盖值，否则返回 {@code serverValue}。
     *
     * @param serverValue 默认值
     * @return 实际生效值
     */
    public static int resolveOverride(int serverValue) {
        // With override 50 and serverValue 20 the result is 50. With the override still at its
        // default of 0 the result is 20.
        return overrideValue > 0 ? overrideValue : serverValue;
    }

    /**
     * 获取应用标识。
     *
     * @return appKey（可能为 null）
     */
    public static String getAppKey() {
        return appKey;
    }

    /**
     * 获取渠道标识。
     *
     * @return 渠道标识字符串（可能为 null）
     */
    public static String getChannel() {
        return channel;
    }

    /**
     * 获取日志级别。
     *
     * @return 日志级别（{@link android.util.Log} 常量）
     */
    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * 获取 partnerId。
     *
     * @return partnerId（可能为 null）
     */
    public static String getPartnerId() {
        return partnerId;
    }

    /**
     * 获取会话标识。
     *
     * @return 会话标识字符串（可能为 null）
     */
    public static String getSessionId() {
        return sessionId;
    }

    /**
     * 获取隐私配置信息。
     *
     * @return {@link BeanPrivacy} 实例（可能为 null）
     */
    public static BeanPrivacy getPrivacy() {
        return privacy;
    }

    /**
     * 获取上报批次大小，不低于 30。
     *
     * @return 上报批次大小
     */
    public static int getBatchSize() {
        // The floor is applied on read: batchSize 0 (the default) or any negative value gives 30,
        // while 100 gives 100.
        return Math.max(batchSize, MIN_BATCH_SIZE);
    }

    /**
     * 获取签名密钥。
     *
     * @return secretKey（可能为 null）
     */
    public static String getSecretKey() {
        return secretKey;
    }

    /**
     * 获取产品线标识。
     *
     * @return 产品线标识（可能为 null）
     */
    public static String getProductId() {
        return productId;
    }

    public static boolean isWifiOnly() {
        return wifiOnly;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isAdvertisingAllowed() {
        return advertisingAllowed;
    }

    public static boolean isCollectingAllowed() {
        return collectingAllowed;
    }

    /**
     * 获取实时上报开关。
     */
    public static boolean isRealtimeEnabled() {
        return realtimeEnabled;
    }

    public static boolean isUploadEnabled() {
        return uploadEnabled;
    }

    /**
     * 设置覆盖值，仅接受大于 0 的值。
     *
     * @param limit 覆盖值
     */
    public static void setOverrideValue(int limit) {
        // Zero or negative input is ignored, so once a positive override is set, this method
        // cannot clear it back to 0.
        if (limit > 0) {
            BigDataConfig.overrideValue = limit;
        }
    }

    public static boolean isDirectUpload() {
        return directUpload;
    }

    public static boolean isLocationAllowed() {
        return locationAllowed;
    }

    public static boolean isAutoStart() {
        return autoStart;
    }

    /**
     * 设置激活埋点上限。
     *
     * @param limit 上限值
     */
    public static void setActivationLimit(int limit) {
        // The limit is stored in ActivationStore, not here, so no getter in this class reads it
        // back.
        ActivationStore.setActivationLimit(limit);
    }

    /**
     * 设置日志上限。
     *
     * @param limit 上限值
     */
    public static void setLogLimit(int limit) {
        ActivationStore.setLogLimit(limit);
    }

    /**
     * 设置应用标识。
     *
     * @param key 应用标识
     */
    public static void setAppKey(String key) {
        BigDataConfig.appKey = key;
    }

    /**
     * 设置渠道标识。
     *
     * @param channel 渠道标识字符串
     */
    public static void setChannel(String channel) {
        BigDataConfig.channel = channel;
    }

    /**
     * 设置实时上报开关。
     */
    public static void setRealtimeEnabled(boolean enabled) {
        // The field is volatile, so threads that read isRealtimeEnabled see this write without
        // locking.
        BigDataConfig.realtimeEnabled = enabled;
    }

    /**
     * 设置崩溃（闪退）捕获开关，默认开启。
     */
    public static void setCrashReportEnabled(boolean enabled) {
        crashReportEnabled = enabled;
    }

    /**
     * 获取崩溃（闪退）捕获开关。
     */
    public static boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }

    public static void setPartnerId(String partnerId) {
        BigDataConfig.partnerId = partnerId;
    }

    public static void setUploadEnabled(boolean uploadEnabled) {
        BigDataConfig.uploadEnabled = uploadEnabled;
    }

    /**
     * 设置故障恢复回调。
     *
     * @param callback 故障恢复回调实例，可为 null
     */
    public static void setRecoveryCallback(Log2345RecoveryCallback callback) {
        BigDataConfig.recoveryCallback = callback;
    }

    /**
     * 设置日志级别。
     *
     * @param logLevel 日志级别（{@link android.util.Log} 常量）
     */
    public static void setLogLevel(int logLevel) {
        BigDataConfig.logLevel = logLevel;
    }

    /**
     * 设置会话标识。
     *
     * @param sessionId 会话标识字符串
     */
    public static void setSessionId(String sessionId) {
        BigDataConfig.sessionId = sessionId;
    }

    public static void setAutoStart(boolean autoboot) {
        BigDataConfig.autoStart = autoboot;
    }

    /**
     * 设置上报批次大小。
     *
     * @param batchSize 上报批次大小
     */
    public static void setBatchSize(int batchSize) {
        // The raw value is stored even when it is below 30; getBatchSize raises it to 30 on every
        // read.
        BigDataConfig.batchSize = batchSize;
    }

    /**
     * 设置签名密钥。
     *
     * @param key secretKey
     */
    public static void setSecretKey(String key) {
        BigDataConfig.secretKey = key;
    }

    /**
     * 设置隐私开关。
     */
    public static void setPrivacySwitch(boolean enabled) {
        // Only forwards the flag to PrivacyChecker.setHostAgreed; no field of this class is
        // changed, including privacy.
        PrivacyChecker.setHostAgreed(enabled);
    }

    /**
     * 设置产品线标识。
     *
     * @param productId 产品线标识
     */
    public static void setProductId(String productId) {
        BigDataConfig.productId = productId;
    }
}
