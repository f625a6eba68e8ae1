package host.plugin.core.install.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The host build the plug-ins are installed under. A plug-in's compiled code is kept only while
 * the host build stays the same.
 */
public final class PluginInstallStatus {

    private static Context appContext;
    private static int currentStatus;

    private PluginInstallStatus() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * A non-zero number for the host's version, so that 0 always means "never installed".
     */
    public static int getCurrentStatus() {
        if (currentStatus == 0 && appContext != null) {
            String version = "";
            try {
                PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                version = info.versionName + "#" + info.versionCode;
            } catch (Exception e) {
                PluginLog.log("host version unknown: " + e);
            }
            currentStatus = version.hashCode() | 1;
        }
        return currentStatus;
    }
}
