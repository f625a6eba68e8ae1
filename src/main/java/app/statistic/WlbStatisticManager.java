/*
 * Wraps a statistics client for reporting events and errors. init must run first to store the
 * application context and the parameters. Every later call goes through getOrCreateClient, which
 * builds the client once, caches it and re-checks the parameters each time. While the context or
 * required parameters are missing, event and error calls silently do nothing. reportError adds
 * plugin, SDK and app version lines to each stack trace, reading the app version from
 * PackageManager on first need into static fields shared by all instances.
 */
package app.statistic;

import ads.sdk.bridge.log.SplashLog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zalbevan.protocol.statistic.IBizWlb;
import com.zalbevan.protocol.statistic.IWlbStatisticParams;
import com.statistic2345.IWlbClient;
import com.statistic2345.WlbInfoUtils;
import com.statistic2345.WlbPropEvent;
import com.statistic2345.WlbStatistic;
import com.statistic2345.annotations.Nullable;
import com.statistic2345.util.WlbOAIDUtils;
import com.statistic2345.util.WlbUtilities;

public class WlbStatisticManager implements IBizWlb {

    private static final String LOG_TAG = "BizWlbStatistic";

    /**
     * Static, so once loaded the app version is reused by every instance; both stay null until
     * loadAppVersion succeeds.
     */
    private static String appVersionName;
    private static String appVersionCode2;
    private Context context;
    private IWlbClient client;
    private IWlbStatisticParams params;

    /**
     * True when init was skipped or app key, project name or version name is null or empty.
     */
    private boolean isParamsInvalid() {
        return params == null
                || context == null
                || TextUtils.isEmpty(params.getAppKey())
                || TextUtils.isEmpty(params.getProjectName())
                || TextUtils.isEmpty(params.getVersionName());
    }

    private void loadAppVersion() {
        if (context == null) {
            return;
        }
        try {
            String packageName = context.getPackageName();
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    // API 28 and above reads the long version code; older versions fall back to
                    // the int versionCode field.
                    appVersionCode2 = Build.VERSION.SDK_INT >= 28 ?
                            String.valueOf(packageInfo.getLongVersionCode())
                            : String.valueOf(packageInfo.versionCode);
                    appVersionName = packageInfo.versionName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * repArgs becomes the event's position; returns null when no client can be obtained, so
     * callers must check.
     */
    public WlbPropEvent createPropEvent(@NonNull String event, String adType, String pageName, String repArgs) {
        IWlbClient wlbClient = getOrCreateClient();
        if (wlbClient == null) {
            return null;
        }
        return wlbClient.newPropEvent(event).pageName(pageName).type(adType).position(repArgs);
    }

    @Nullable
    public IWlbClient getOrCreateClient() {
        //初始化参数错误
        if (isParamsInvalid()) {
            SplashLog.logWithTag(LOG_TAG, "初始化参数错误");
            return null;
        }
        if (client != null) {
            return client;
        }
        // If build() throws, client stays null and the next call retries; if a setter after it
        // throws, client is already cached, so this call returns null but the next returns it.
        try {
            client = WlbStatistic.newClientBuilder(context)
                    .projectName(params.getProjectName())
                    .appKey(params.getAppKey())
                    .versionName(params.getVersionName())
                    .versionCode(params.getVersionCode())
                    .channel(params.getSdkChannelId())
                    .build();
            client.setVersionCode(params.getVersionCode());
            client.setVersionName(params.getVersionName());
        } catch (Throwable throwable) {
            SplashLog.log(throwable.getMessage());
            return null;
        }
        return client;
    }

    @Override
    public String getOaid() {
        return WlbOAIDUtils.getOaid();
    }

    @Override
    public String getWlbQUid() {
        try {
            // Exceptions are caught here and turned into "", while getWlbUid lets them propagate.
            return WlbInfoUtils.getWlbQUid(context, "");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
    }

    @Override
    public String getWlbUid() {
        return WlbInfoUtils.getWlbUid(context, "");
    }

    @Override
    public void init(@NonNull Context context, @NonNull IWlbStatisticParams params) {
        // Keeps the application context, not the caller's; a null context leaves any earlier one
        // in place, while params is always overwritten.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.params = params;
    }

    @Override
    public void onSdkLaunch() {
        IWlbClient wlbClient = getOrCreateClient();
        if (wlbClient != null) {
            wlbClient.onSdkLaunch();
        }
    }

    @Override
    public void postEvent(@NonNull String eventName) {
        // Without a valid client the event is dropped with no error to the caller.
        IWlbClient wlbClient = getOrCreateClient();
        if (wlbClient == null) {
            return;
        }
        wlbClient.onEvent(eventName);
    }

    @Override
    public void postEvent(@NonNull String event, String adType, String pageName, String repArgs) {
        WlbPropEvent wlbPropEvent = createPropEvent(event, adType, pageName, repArgs);
        if(wlbPropEvent != null){
            wlbPropEvent.send();
        }
    }

    @Override
    public void postEventNow(@NonNull String event, String adType, String pageName, String repArgs) {
        // Differs from postEvent only in calling sendNow instead of send.
        WlbPropEvent wlbPropEvent = createPropEvent(event, adType, pageName, repArgs);
        if(wlbPropEvent != null){
            wlbPropEvent.sendNow();
        }
    }

    @Override
    public void reportError(String msg, Throwable err) {
        IWlbClient wlbClient = getOrCreateClient();
        if (wlbClient != null) {
            String error = WlbUtilities.getStackTraceString(err);
            // A null stack trace becomes "", so the report body never ends in the text "null".
            if (error == null) {
                error = "";
            }
            // Retried whenever either value is empty. If loading fails again, the report shows
            // "null", for example "app versionCode = null".
            if (TextUtils.isEmpty(appVersionCode2) || TextUtils.isEmpty(appVersionName)) {
                loadAppVersion();
            }
            wlbClient.reportError(msg,
                    "plugin version = " + params.getVersionName() + ", sdk version = " + params.getSdkVersionName() + "\n"
                            + "app versionCode = " + appVersionCode2 + ", app versionName = " + appVersionName + "\n"
                            + error
            );
        }
    }
}
