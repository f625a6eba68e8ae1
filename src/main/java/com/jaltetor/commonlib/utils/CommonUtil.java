package com.jaltetor.commonlib.utils;

import android.app.Application;
import android.content.Context;

/**
 * 升级库的全局上下文，由 UpgradeManager.init 设置
 */
public class CommonUtil {

    private static Application sApplication;

    public static void init(Application application) {
        if (application != null) {
            sApplication = application;
        }
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication;
    }

    /**
     * 当前安装包的路径
     */
    public static String getInstalledApkPath() {
        if (sApplication == null || sApplication.getApplicationInfo() == null) {
            return "";
        }
        return sApplication.getApplicationInfo().sourceDir;
    }
}
