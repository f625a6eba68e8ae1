package com.galdetix.host.library;

import android.app.Application;

import com.galdetix.plugin.api.IBridgeProvider;
import com.galdetix.plugin.api.plugin.IPluginSetupBridge;

import host.plugin.core.install.PluginEventReporter;
import host.plugin.core.install.PluginInstaller;
import host.plugin.core.install.PluginStateStore;
import host.plugin.core.install.util.PluginInstallStatus;
import host.plugin.core.install.util.PluginLog;

/**
 * The host's handle on one plug-in: installs it and gives out the bridges it provides.
 */
public class PluginClient {

    private final Application application;
    private final String pluginId;

    /**
     * @param pluginId the plug-in's id; the installer keys the installed plug-in by it
     */
    public PluginClient(Application application, String pluginId) {
        this.application = application;
        this.pluginId = pluginId;
        PluginInstallStatus.init(application);
    }

    public void setOnStatisticListener(OnStatisticListener listener) {
        PluginEventReporter.setStatisticListener(listener);
    }

    /**
     * Installs the plug-in package at apkPath. A fast install reads the manifest the plug-in
     * carries instead of parsing the package. The callback hears the install's steps.
     */
    public boolean install(String apkPath, boolean fastInstall, final InstallCallback callback) {
        InstallCallback recording = new InstallCallback() {
            @Override
            public void onSuccess() {
                PluginStateStore.saveVersion(pluginId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onReady() {
                if (callback != null) {
                    callback.onReady();
                }
            }

            @Override
            public void onFailed(int type) {
                PluginLog.log("plug-in " + pluginId + " install failed: " + type);
                if (callback != null) {
                    callback.onFailed(type);
                }
            }
        };
        return fastInstall
                ? PluginInstaller.fastInstall(application, pluginId, apkPath, recording)
                : PluginInstaller.install(application, pluginId, apkPath, recording);
    }

    /**
     * @return the plug-in's bridge under key, or null while the plug-in is not installed or has
     * none
     */
    public <T> T obtainPluginBridge(String key, Class<T> type) {
        PluginInfo info = PluginInstaller.getPluginInfo(pluginId);
        IBridgeProvider provider = info == null ? null : info.pluginBridgeProvider;
        if (provider == null) {
            return null;
        }
        try {
            return provider.getBridge(key, type);
        } catch (Throwable e) {
            PluginLog.log("obtainPluginBridge " + key + " failed: " + e);
            return null;
        }
    }

    /**
     * Hands one of the host's bridges to the installed plug-in.
     */
    public boolean putHostBridge(String key, Object bridge) {
        IPluginSetupBridge setupBridge = obtainPluginBridge(IPluginSetupBridge.KEY, IPluginSetupBridge.class);
        if (setupBridge == null) {
            return false;
        }
        setupBridge.putHostBridge(key, bridge);
        return true;
    }

    /**
     * True when this process installed the plug-in's package for the first time under this host
     * build.
     */
    public boolean isFirstInstall() {
        return PluginInstaller.isInstalled(pluginId);
    }
}
