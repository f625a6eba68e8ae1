package analytics.tracking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.device.header.InstalledApps;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用列表
 */
public class AppListProvider {

    public static InstalledApps getInstalledApps(Context context) {
        List<InstalledApps.InstalledApp> apps = new ArrayList<>();
        int notSysAppCounts = 0;
        if (context != null) {
            List<PackageInfo> packages;
            try {
                packages = context.getPackageManager().getInstalledPackages(0);
            } catch (Exception e) {
                packages = null;
            }
            if (packages != null) {
                for (PackageInfo info : packages) {
                    apps.add(new InstalledApps.InstalledApp(info.packageName));
                    if (info.applicationInfo != null
                            && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        notSysAppCounts++;
                    }
                }
            }
        }
        return InstalledApps.of(apps, notSysAppCounts);
    }
}
