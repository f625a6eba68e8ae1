package app.common.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Facts about an installed package.
 */
public class PackageUtil {

    /**
     * The version name of the package; "" when it is not installed.
     */
    public static String getPackageVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether the package is built debuggable; false when it is not installed.
     */
    public static boolean isPackageDebuggable(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The packages installed on the device; an empty list when there is no context or the
     * package manager refuses.
     */
    public static List<PackageInfo> getInstalledPackages(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            return packages == null ? new ArrayList<PackageInfo>() : packages;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
