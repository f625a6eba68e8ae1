/*
 * Wraps the WlbStatistic analytics client used across the app. init sets the policy grant and the
 * WlbConfigure flags, then calls WlbStatistic.init with the application, then sets the version on
 * the client and flushes pending StatisticsService events. The other methods fetch the client
 * again from WlbStatistic.getAppClient with the app-wide context on every call, and forward a
 * value only when that client is non-null. Error reports are sent only when the app's channel
 * matches TARGET_APP_ID, ignoring case.
 */
package app.statistic;

import statistics.StatisticsService;
import app.util.AppContext;
import app.util.AppPackageUtils;
import app.util.ListUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.statistic2345.IWlbClient;
import com.statistic2345.WlbConfigure;
import com.statistic2345.WlbStatistic;

import java.util.Set;

import org.json.JSONObject;

/**
 * Description：统计初始化及常用方法封装类
 */
public class StatisticHelper {

    /**
     * Compared case-insensitively with AppPackageUtils.getChannel; the three report methods send
     * nothing unless the channel matches this value.
     */
    private static final String TARGET_APP_ID = "sc-zblxiaomi_cpd_xlc";

    /**
     * 设置用户 passid
     *
     */
    public static void setPassId(String passId) {
        if (isClientReady()) {
            getClient().setPassId(passId);
        }
    }

    /**
     * 获取 IWlbClient
     */
    public static IWlbClient getClient() {
        // Looked up on every call rather than cached, so it can be null; each caller except init
        // checks for null first.
        return WlbStatistic.getAppClient(AppContext.getContext());
    }

    /**
     * 获取公参
     *
     */
    public static JSONObject getHeaderInfo() {
        // Starts as an empty object so that callers still get a JSONObject when the client lookup
        // or getHeaderInfo throws.
        JSONObject responseJsonObject = new JSONObject();
        try {
            responseJsonObject = WlbStatistic.getAppClient(AppContext.getContext()).getHeaderInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJsonObject;
    }

    /**
     * A null application returns before anything is configured. The WlbConfigure calls come before
     * WlbStatistic.init, and the client setters come after it.
     */
    public static void init(Application context, boolean debug, boolean policyGrant, Set<Class<? extends Activity>> activesList) {
        if (context == null) {
            return;
        }
        // The policy grant result is submitted before any other configuration.
        submitPolicyGrant(policyGrant);
        WlbConfigure.setMainChannel(AppPackageUtils.getChannel(context));
        WlbConfigure.setDebugEnable(debug);
        WlbConfigure.setAppActiveEnable(true);
        // The activity blacklist is set only when ListUtils.allNotEmpty accepts the set; otherwise
        // no blacklist call is made.
        if (ListUtils.allNotEmpty(activesList)) {
            WlbConfigure.setActivityBlackList(activesList);
        }
        //禁止静默安装
        WlbConfigure.setCheatInstallApkDataEnable(false);
        //禁止第三方App流量监控
        WlbConfigure.setThirdAppsTrafficDataEnable(false);
        WlbConfigure.setCheckVirtualApkEnable(false);
        WlbConfigure.setProcessMonitorEnable(true);
        WlbStatistic.init(context);
        getClient().setVersionCode(AppPackageUtils.getVersionCode());
        getClient().setVersionName(AppPackageUtils.getVersionName());
        // Pending events are flushed only after the client has been set up and given its version.
        StatisticsService.flushPending();
    }

    /**
     * 判断 IWlbClient 是否可用
     */
    public static boolean isClientReady() {
        return getClient() != null;
    }

    /**
     * 上传异常
     */
    public static void reportThrowable(Context context, Throwable error) {
        // The passed context is only null-checked; the channel and client both come from
        // AppContext.
        if (context == null || error == null) {
            return;
        }
        if (TARGET_APP_ID.equalsIgnoreCase(AppPackageUtils.getChannel(AppContext.getContext()))) {
            if (getClient() != null) {
                // Reports the exception's simple class name as the method and its message as the
                // text. For example, an IllegalStateException("bad") is reported as
                // ("IllegalStateException", "bad").
                WlbStatistic.getAppClient(AppContext.getContext()).reportError(error.getClass().getSimpleName(), error.getMessage());
            }
        }
    }

    /**
     * 上传异常
     *
     */
    public static void reportErrorWithContext(Context context, String method, String errorMsg) {
        if (context == null) {
            return;
        }
        if (TARGET_APP_ID.equalsIgnoreCase(AppPackageUtils.getChannel(AppContext.getContext()))) {
            if (getClient() != null) {
                WlbStatistic.getAppClient(AppContext.getContext()).reportError(method, errorMsg);
            }
        }
    }

    /**
     * 上传异常
     */
    public static void reportError2(String method, String errorMsg) {
        // Same channel and client checks as reportErrorWithContext, but without a context to
        // null-check.
        if (TARGET_APP_ID.equalsIgnoreCase(AppPackageUtils.getChannel(AppContext.getContext()))) {
            if (getClient() != null) {
                WlbStatistic.getAppClient(AppContext.getContext()).reportError(method, errorMsg);
            }
        }
    }

    /**
     * 设置纬度，经度
     */
    public static void setLocation(double latitude, double longitude) {
        if (isClientReady()) {
            getClient().setLocation(latitude, longitude);
        }
    }

    /**
     * 设置手机号码
     */
    public static void setPhone(String phone) {
        if (isClientReady()) {
            getClient().setPhone(phone);
        }
    }

    /**
     * Forwarded to WlbConfigure unchanged; init calls this before anything else.
     */
    public static void submitPolicyGrant(boolean proved) {
        WlbConfigure.submitPolicyGrantResult(proved);
    }

}
