/*
 * Keeps SDK-wide static settings. init copies the app id, debug flag and custom settings from
 * QySdkConfig, and later getters read location, OAID and qyid from those settings. isQcAppId
 * checks for an app id prefix of "qc_". That check decides where getQyid reads the id and whether
 * setQyid forwards it to DeviceInfo. The qyid is cached in memory and persisted through SpStore
 * under "dqyid".
 */
package ssp.nativead;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QyLocation;
import com.norvabex.sspsdk.QySdkConfig;
import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

import app.device.info.DeviceInfo;
import ssp.storage.SpStore;
import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SdkGlobals {
    /**
     * Set by init. While it is null, the location getters return "" and getOaid returns null;
     * getQyid then falls back to storage even for "qc_" apps.
     */
    public static QyCustomMade customMade;

    private static boolean debugMode = true;       //是否是调试模式
    private static String appId;                   //应用ID
    public static boolean logEnabled = true;
    public static boolean reportEnabled = true;
    private static final Map<String, Object> cache = new HashMap<>();

    public static String adServerUrl = "https://resource.ads.example/app?";
    public static String logServerUrl = "https://msga.ads.example/mcp2.gif";

    public static boolean isDebugMode() {
        return debugMode;
    }

    @Nullable
    public static Object getCache(String key) {
        return cache.get(key);
    }

    public static String getAppId() {
        return appId;
    }

    public static void init(QySdkConfig config) {
        appId = config.getAppId();
        config.getAppName();
        debugMode = config.isDebug();
        customMade = config.getQyCustomMade();

        // Debug mode sets log level 0 and any other mode sets level 3; Logger decides what each
        // level filters.
        Logger.setLogLevel(debugMode ? 0 : 3);
        Log.e("ssp_sdk", "Version: 1.10.0, Version Code: 2024102316");
    }

    /**
     * Returns "" when the custom settings or their location are absent; otherwise the latitude is
     * turned into text by string concatenation. getLongitude follows the same rules.
     */
    public static String getLatitude() {
        String latitude = "";
        if (customMade != null) {
            QyLocation location = customMade.getQyLocation();
            if (location != null) {
                latitude = location.mLatitude + "";
            }
        }
        return latitude;
    }

    public static String getLongitude() {
        String longitude = "";
        if (customMade != null) {
            QyLocation location = customMade.getQyLocation();
            if (location != null) {
                longitude = location.mLongitude + "";
            }
        }
        return longitude;
    }

    private static String cachedQyid;

    /**
     * Empty ids and repeats of the cached id are ignored, so storage is written only when the id
     * changes. For "qc_" apps, DeviceInfo is not updated.
     */
    public static void setQyid(String qyid) {
        if (!WebViewUtils.isEmpty(qyid) && !qyid.equals(cachedQyid)) {
            cachedQyid = qyid;
            SpStore.getInstance(AppLifecycle.getContext()).putDevString("dqyid", qyid);
            if (!isQcAppId()) {
                DeviceInfo.getInstance().setSdkId(qyid);
            }
        }
    }

    @Nullable
    public static String getOaid() {
        return customMade != null ? customMade.getOaid() : null;
    }

    /**
     * "qc_" apps with custom settings read the id from those settings on every call. Otherwise,
     * the first call loads it from storage ("" when absent) and later calls reuse the cached
     * value.
     */
    public static String getQyid() {
        if (isQcAppId() && customMade != null) {
            return customMade.getQyid();
        }

        if (cachedQyid == null) {
            cachedQyid = SpStore.getInstance(AppLifecycle.getContext()).getDevString("dqyid");
        }

        return cachedQyid;
    }

    /**
     * Example: "qc_123" gives true; null, "" or "abc_qc" give false.
     */
    public static boolean isQcAppId() {
        return !TextUtils.isEmpty(appId) && appId.startsWith("qc_");
    }
}
