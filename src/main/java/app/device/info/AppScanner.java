package app.device.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import sdk.support.util.AppLifecycle;
import ssp.storage.SpStore;

/**
 * 广告 SDK 的已安装应用清单（非系统应用）：启动时在后台扫描一次，安装、卸载时增减，
 * 以逗号分隔保存在 SpStore 的设备信息中
 */
public class AppScanner {

    /** SpStore 中保存清单的键 */
    public static final String KEY_INSTALLED_APPS = "installed_apps";

    private static final AppScanner instance = new AppScanner();

    private final Set<String> apps = new LinkedHashSet<>();

    public static AppScanner getInstance() {
        return instance;
    }

    /**
     * 在后台线程扫描已安装应用
     */
    public void sendScanRequest() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        }, "ssp-app-scan");
        thread.start();
    }

    private void scan() {
        Context context = AppLifecycle.getContext();
        if (context == null) {
            return;
        }
        List<PackageInfo> packages;
        try {
            packages = context.getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            return;
        }
        synchronized (apps) {
            apps.clear();
            for (PackageInfo info : packages) {
                if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    apps.add(info.packageName);
                }
            }
        }
        save();
    }

    public void addApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (apps) {
            apps.add(packageName);
        }
        save();
    }

    public void removeApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (apps) {
            apps.remove(packageName);
        }
        save();
    }

    private void save() {
        Context context = AppLifecycle.getContext();
        if (context == null) {
            return;
        }
        String joined;
        synchronized (apps) {
            joined = TextUtils.join(",", apps);
        }
        SpStore.getInstance(context).putDevString(KEY_INSTALLED_APPS, joined);
    }
}
