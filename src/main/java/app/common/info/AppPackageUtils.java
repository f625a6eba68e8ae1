/*
 * Reads the running app's own package data through PackageManager: version code and name, manifest
 * meta-data, target SDK, the debuggable flag and days since first install. Version code, version
 * name and target SDK are kept in static fields after the first successful read, so later calls
 * skip PackageManager. A null context or a failed lookup gives the caller's default. Meta-data and
 * install days are read fresh on every call.
 */
package app.common.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess", "SpellCheckingInspection"})
public class AppPackageUtils {
    private static final String TAG = "AppPackageUtils";

    // Cached target SDK; 0 means not read yet, so a failed read is retried on the next call.
    private static long targetSdkVersion;
    // 0 means not cached, so a real version code of 0 is looked up again on every call.
    private static int versionCode;
    private static String versionName;

    public static int getVersionCode(Context context, int defVal) {
        // The null check comes before the cache check, so a null context returns defVal even when
        // a value is cached.
        if (context == null) {
            return defVal;
        }

        if (versionCode != 0) {
            return versionCode;
        }

        PackageInfo pi = getPackageInfo3(context);
        if (pi != null) {
            // The cache is set only after a lookup succeeds, so a failed lookup leaves it unset
            // and the next call tries again.
            versionCode = pi.versionCode;
            return pi.versionCode;
        }

        return defVal;
    }

    public static String getVersionName(Context context, String defVal) {
        if (context == null) {
            return defVal;
        }

        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }

        PackageInfo pi = getPackageInfo3(context);
        if (pi != null) {
            // If PackageInfo carries a null versionName, null is returned instead of defVal and
            // nothing is cached.
            versionName = pi.versionName;
            return pi.versionName;
        }

        return defVal;
    }

    /*
     * 从 manifest 中读取指定 key 的值, not cached.
     */
    public static String getManifestMetaData(Context ctx, String key,
            String defVal) {
        if (ctx == null || TextUtils.isEmpty(key)) {
            return defVal;
        }

        String val = null;
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            // When the application declares no meta-data, metaData is null; the resulting
            // exception is caught below and defVal is returned.
            Object objVal = info.metaData.get(key);
            if (objVal != null) {
                // toString turns non-string values into text, e.g. an integer meta-data value of 5
                // comes back as "5".
                val = objVal.toString();
            }
        } catch (Exception e) {
            TagLogger.getLogger(TAG).errorWithThrowable(e, "getManifestMetaData error with key: %s", key);
        }

        return val == null ? defVal : val;
    }

    private static PackageInfo getPackageInfo3(Context context) {
        if (context == null) {
            return null;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            TagLogger.getLogger(TAG).errorWithThrowable(e, "getPackageInfo error");
        }
        return packageInfo;
    }

    public static boolean isDebuggable(Context context) {
        // There is no null check, so a null context throws here.
        String packageName = context.getPackageName();
        return PackageUtil.isPackageDebuggable(context, packageName);
    }

    public static long getTargetSdkVersion(Context context) {
        // Once positive, the cached value is returned without touching the context.
        if (targetSdkVersion > 0) {
            return targetSdkVersion;
        }

        if (context != null) {
            try {
                targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Returns 0 when the context is null or the read failed.
        return targetSdkVersion;
    }

    /**
     * Whole days since the app was first installed on the device (0 on the install day); 0 when
     * the install time cannot be read.
     */
    public static long getCurrentDays(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            long installed = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            long elapsed = System.currentTimeMillis() - installed;
            // Integer division gives whole days, e.g. 3 days 5 hours = 277,200,000 ms / 86,400,000
            // = 3. A clock set before the install time gives a negative elapsed value, which
            // returns 0.
            return installed <= 0 || elapsed < 0 ? 0 : elapsed / (24L * 60L * 60L * 1000L);
        } catch (Exception e) {
            return 0;
        }
    }
}
