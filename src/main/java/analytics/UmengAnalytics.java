/*
 * Wraps the Umeng analytics and crash SDKs behind static calls that share one initialized flag.
 * init sets the SDK up once, and only when it gets an application, a non-empty key and the user's
 * agreement to the privacy policy. Until then every page, event and kill-process call returns
 * without doing anything. preInit and getUmId call UMConfigure directly and never check the flag.
 * Page timing needs startPage and endPage to be called in pairs with the same name.
 */
package analytics;

import app.base.BaseApplication;
import app.util.AppPackageUtils;
import app.util.StringUtils;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvinex.core.utils.Trace;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import java.util.Map;

/**
 * 友盟统计封装
 */
public class UmengAnalytics {

    private static final String TAG = "UmengAnalytics";
    /**
     * Set by init before any SDK setup and read by every reporting method, so calls made before a
     * successful init never reach the SDK.
     */
    private static boolean initialized;

    public static void startPageTracking(String pageClass) {
        if (!initialized) {
            return;
        }
        startPage(pageClass);
    }

    public static void endPageTracking(String pageClass) {
        if (!initialized) {
            return;
        }
        endPage(pageClass);
    }

    /**
     * 初始化友盟统计及崩溃日志捕获，需用户已同意隐私政策，只初始化一次
     *
     * @param appKey      appkey
     */
    public static void init(Application application,
                            String appKey,
                            String pushSecret,
                            boolean isDebug,
                            UMCrashCallback umCrashCallback) {
        if (application == null) {
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            Trace.error(TAG, "init suspend，appKey is null");
            return;
        }
        // Consent is read from the application's module bridge; if it is not yet given, init
        // returns without setting the flag, so a call made after agreement can still initialize.
        if (!BaseApplication.getInstance().getModuleBridge().isAgreePolicy()) {
            Trace.error(TAG, "init suspend，用户未同意隐私政策");
            return;
        }
        // Repeated calls after a successful init return here, so the SDK is configured only once.
        if (initialized) {
            return;
        }
        initialized = true;
        // Crash-capture switches turn on Java, native, ANR and the other listed logs and turn off
        // memory and H5 page logs; they are handed to UMCrash before UMConfigure.init runs.
        Bundle bundle = new Bundle();
        bundle.putBoolean("enableJavaLog", true);
        bundle.putBoolean("enableNativeLog", true);
        bundle.putBoolean("enableANRLog", true);
        bundle.putBoolean("enablePaLog", true);
        bundle.putBoolean("enableLaunchLog", true);
        bundle.putBoolean("enableNetLog", true);
        bundle.putBoolean("enableMemLog", false);
        bundle.putBoolean("enableH5PageLog", false);
        UMCrash.initConfig(bundle);
        // IMSI, ICCID and IMEI collection are switched off before init.
        UMConfigure.enableImsiCollection(false);
        UMConfigure.enableIccidCollection(false);
        UMConfigure.enableImeiCollection(false);
        UMConfigure.setLogEnabled(isDebug);
        UMCrash.registerUMCrashCallback(umCrashCallback);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // The channel is read from the app package, so reports are grouped by distribution
        // channel; the push secret is passed through unchanged.
        UMConfigure.init(application,
                        appKey,
                        AppPackageUtils.getChannel(application),
                        UMConfigure.DEVICE_TYPE_PHONE,
                        pushSecret);
        Trace.info(TAG, "init success");
    }


    /**
     * 友盟预初始化
     */
    public static void preInit(Application application, String appKey) {
        // Needs neither consent nor the initialized flag; a null application or an empty key skips
        // it.
        if (application == null || !StringUtils.isNotEmpty(appKey)) {
            return;
        }
        UMConfigure.preInit(application, appKey, AppPackageUtils.getChannel(application));
    }

    /**
     * 获取umid
     *
     * @return umid
     */
    public static String getUmId(Context context) {
        return UMConfigure.getUMIDString(context);
    }

    /**
     * 如果计算页面时长，需先调用startPage再调用endPage
     *
     * @param pageName 页面名字，名字需要自定义，用于分类
     */
    public static void startPage(String pageName) {
        if (!initialized) {
            return;
        }
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 如果计算页面时长，需先调用startPage再调用endPage
     *
     * @param pageName 页面名字，名字需要自定义，用于分类
     */
    public static void endPage(String pageName) {
        if (!initialized) {
            return;
        }
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * 自定义事件统计
     */
    public static void reportEvent(String eventId) {
        if (!initialized) {
            return;
        }
        // Events are always sent with the global application context, not one supplied by the
        // caller.
        MobclickAgent.onEvent(BaseApplication.getApplication(), eventId);
    }

    /**
     * 自定义事件统计，带入参数
     *
     * @param params  参数
     */
    public static void reportEventWithParams(String eventId, Map<String, String> params) {
        if (!initialized) {
            return;
        }
        MobclickAgent.onEvent(BaseApplication.getApplication(), eventId, params);
    }

    public static void onProcessKill(Context context) {
        if (!initialized) {
            return;
        }
        MobclickAgent.onKillProcess(context);
    }

}
