package com.jaltetor.upgradecore.manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.commonlib.utils.ThreadPool;
import com.jaltetor.commonlib.utils.TypeConversionUtil;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.ui.Upgrade2345Toast;
import com.jaltetor.upgradecore.update.CallBackHelper;
import com.jaltetor.upgradecore.update.UpdateNetHelper;

import upgrade.core.internal.dialog.UpdateDialogHelper;
import upgrade.download.DownloadEngine;

/**
 * 升级库入口：初始化，检查新版本并按结果提示、下载、安装
 */
public class UpgradeManager {

    private static final String TAG = "UpgradeManager";

    private static UpgradeConfig upgradeConfig;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 检查结果
     */
    public interface CheckCallback {
        void onResult(boolean hasNewVersion);
    }

    public static void init(Application application, String appKey, String channel) {
        CommonUtil.init(application);
        upgradeConfig = new UpgradeConfig(appKey, channel);
    }

    public static UpgradeConfig getUpgradeConfig() {
        return upgradeConfig;
    }

    /**
     * 检查新版本
     *
     * @param manual   用户主动检查：已是最新或检查失败时也会提示
     * @param silent   只检查是否有新版本，不提示、不下载
     * @param callback 是否有新版本
     */
    public static void checkUpdate(final Application application, final boolean manual, final boolean silent,
                                   final CheckCallback callback) {
        if (application == null || upgradeConfig == null) {
            LogUtils.e(TAG, "UpgradeManager.init has not been called");
            return;
        }
        ThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                UnityUpdateResponse response = null;
                boolean failed = false;
                int currentVersion = 0;
                try {
                    PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                    currentVersion = info.versionCode;
                    response = UpdateNetHelper.checkUpdate(application, upgradeConfig.getAppKey(),
                            upgradeConfig.getChannel(), currentVersion, info.versionName);
                } catch (Exception e) {
                    LogUtils.e(TAG, "check update failed: " + e);
                    failed = true;
                }
                final boolean hasNewVersion = response != null
                        && TypeConversionUtil.parseInt(response.getVersion()) > currentVersion;
                final UnityUpdateResponse result = response;
                final boolean requestFailed = failed;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(hasNewVersion);
                        }
                        onChecked(application, result, hasNewVersion, requestFailed, manual, silent);
                    }
                });
            }
        });
    }

    private static void onChecked(Context context, UnityUpdateResponse response, boolean hasNewVersion,
                                  boolean failed, boolean manual, boolean silent) {
        if (silent) {
            return;
        }
        if (!hasNewVersion) {
            if (manual) {
                Upgrade2345Toast.getInstance().showShort(failed ? "检查更新失败，请检查网络" : "当前已是最新版本");
            }
            return;
        }
        if (!CallBackHelper.onStartUpgrade()) {
            LogUtils.d(TAG, "an upgrade is already running");
            return;
        }
        response.setFromManualCheck(manual);
        if (!manual && DownloadEngine.isForceInstallMethod(response.getNetworkUpdateMethod())) {
            // 静默下载，下载完成后再提示安装
            new DownloadEngine().startUpgrade(context, response);
        } else {
            UpdateDialogHelper.showUpdateDialog(context, response);
        }
    }

    /**
     * 初始化时的配置
     */
    public static class UpgradeConfig {
        private final String appKey;
        private final String channel;
        /** 0 默认蓝色主题，1 红色主题 */
        private int theme;

        UpgradeConfig(String appKey, String channel) {
            this.appKey = appKey;
            this.channel = channel;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getChannel() {
            return channel;
        }

        public int getTheme() {
            return theme;
        }
    }
}
