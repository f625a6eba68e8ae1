/*
 * Builds one log record as a JSON string: per-record type, message and optional position, merged
 * with device and app fields such as package, version code and name, channel, uid, OS version,
 * brand and model. The common fields are looked up once and kept in static caches shared by all
 * builders; each getter repeats its lookup while the cached value is null or empty. Instances come
 * from newBuilder or create, are filled through the chained with methods, and toJsonString
 * assembles a fresh map on every call.
 */
package app.log;

import app.util.AppPackageUtils;
import app.util.FloatWindowKeyUtils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.base.BaseApplication;

import com.statistic2345.WlbInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class WlbLogBuilder {
    /**
     * Process-wide caches filled on first use; an empty lookup result is not kept, so the next
     * call asks again.
     */
    private static String cachedBrand;
    private static String cachedChannel;
    private static String cachedModel;
    private static String cachedOsVersion;
    private static String cachedPackageName;
    private static String cachedUid;
    private static String cachedVersionCode;
    private static String cachedVersionName;
    /**
     * Per-record values set through create or the with methods.
     */
    private String logMessage;
    private String logPosition;
    private String logType;

    private WlbLogBuilder() {
    }

    private static String getUid() {
        if (TextUtils.isEmpty(cachedUid)) {
            // The uid is read through the application context from BaseApplication, so the
            // application must already exist.
            cachedUid = WlbInfoUtils.getWlbUid(getContext(), null);
        }
        return cachedUid;
    }

    @NonNull
    private static Map<String, String> buildCommonParams() {
        // A new map per call lets toJsonString add per-record keys without affecting other
        // records; the short key names such as "chanl" and "osv" are the JSON keys written out.
        Map<String, String> params = new HashMap<>();
        params.put("pkg", getPackageName());
        params.put("ver", getVersionCode());
        params.put("versionName", getVersionName());
        params.put("chanl", getChannel());
        params.put("uid", getUid());
        params.put("osv", getOsVersion());
        params.put("brand", getBrand());
        params.put("model", getModel());
        return params;
    }

    private static String getBrand() {
        if (TextUtils.isEmpty(cachedBrand)) {
            cachedBrand = Build.BRAND;
        }
        return cachedBrand;
    }

    private static String getChannel() {
        if (TextUtils.isEmpty(cachedChannel)) {
            cachedChannel = AppPackageUtils.getChannel(getContext());
        }
        return cachedChannel;
    }

    private static String getModel() {
        if (TextUtils.isEmpty(cachedModel)) {
            cachedModel = Build.MODEL;
        }
        return cachedModel;
    }

    private static Context getContext() {
        return BaseApplication.getApplication();
    }

    private static String getOsVersion() {
        if (TextUtils.isEmpty(cachedOsVersion)) {
            cachedOsVersion = Build.VERSION.RELEASE;
        }
        return cachedOsVersion;
    }

    private static String getPackageName() {
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = AppPackageUtils.getPackageName2(getContext());
        }
        return cachedPackageName;
    }

    private static String getVersionCode() {
        if (TextUtils.isEmpty(cachedVersionCode)) {
            cachedVersionCode = AppPackageUtils.getVersionCodeString();
        }
        return cachedVersionCode;
    }

    private static String getVersionName() {
        if (TextUtils.isEmpty(cachedVersionName)) {
            cachedVersionName = AppPackageUtils.getVersionName();
        }
        return cachedVersionName;
    }

    public static WlbLogBuilder newBuilder() {
        return new WlbLogBuilder();
    }

    /**
     * Same as newBuilder followed by setting type and message; the position stays null.
     */
    public static WlbLogBuilder create(String type, String message) {
        WlbLogBuilder builder = newBuilder();
        builder.logType = type;
        builder.logMessage = message;
        return builder;
    }

    public WlbLogBuilder withMessage(String message) {
        logMessage = message;
        return this;
    }

    public WlbLogBuilder withType(String type) {
        logType = type;
        return this;
    }

    public WlbLogBuilder withPosition(String position) {
        logPosition = position;
        return this;
    }

    /**
     * type and message are always put into the map, even when null, while pos appears only for a
     * non-empty position. Example: create("net", "timeout").withPosition("home") adds type=net,
     * message=timeout and pos=home to the common keys.
     */
    public String toJsonString() {
        Map<String, String> params = buildCommonParams();
        params.put("type", logType);
        params.put("message", logMessage);
        if (!TextUtils.isEmpty(logPosition)) {
            params.put("pos", logPosition);
        }
        return FloatWindowKeyUtils.toJson(params);
    }
}
