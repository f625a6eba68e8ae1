package com.zalbevan.shell.sdk;

import android.app.Application;

import com.galdetix.host.library.PluginClient;
import com.zalbevan.protocol.IBizHostBridge;
import com.zalbevan.protocol.core.ISdkInitListener;
import com.zalbevan.shell.ShellHostBridge;
import com.zalbevan.shell.ThirdSdk;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;

import ads.sdk.bridge.BizPluginBridge;
import ads.sdk.bridge.CloudLifecycleCallbacks;
import ads.sdk.bridge.LoadManagerProxy;
import ads.sdk.bridge.LoginManager;
import ads.sdk.bridge.SdkConfig;
import ads.sdk.bridge.ShellBuildConfig;
import ads.sdk.bridge.StatisticListener;
import ads.sdk.bridge.log.SplashLog;
import app.shell.core.InstallListener;
import app.shell.core.ShellConfig;

/**
 * Starts the ad shell: installs the mediation plug-in, hands it the host bridge, and reports the
 * result. Loads go through CloudSdkManager once the plug-in is ready.
 */
public final class CloudSdk {

    private static final String TAG = "CloudSdk";
    /**
     * The plug-in's id, and the name of its package file.
     */
    private static final String PLUGIN_ID = "cloud_ad_plugin";
    private static final String PLUGIN_ASSET = "cloud_ad_plugin.apk";
    /**
     * The network config (thirdSdkConfig) shipped in the app's assets, read by ThirdSdk.
     */
    private static final String THIRD_SDK_CONFIG_ASSET = "cloud_ad_config.json";

    /**
     * Called once the plug-in is ready, or failed to start.
     */
    public interface InitializeCallBack {

        void onSuccess();

        void onFailed(String message);
    }

    public enum InitState {
        NOT_INIT, INITIALIZING, INIT_SUCCESS, INIT_FAILED
    }

    private static Application application;
    private static volatile InitState initState = InitState.NOT_INIT;
    private static boolean usePackageCache;
    private static boolean lifecycleRegistered;

    private CloudSdk() {
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Whether the plug-in is installed and ready to load ads.
     */
    public static boolean isInitSuccess() {
        return initState == InitState.INIT_SUCCESS;
    }

    /**
     * The state of the shell's start.
     */
    public static InitState getInitState() {
        return initState;
    }

    /**
     * With true, the plug-in is installed from what it carries about itself (fast install) instead
     * of parsing its package on every start.
     */
    public static void setUsePackageCache(Boolean use) {
        usePackageCache = Boolean.TRUE.equals(use);
    }

    /**
     * Switches the shell's log on or off.
     */
    public static void setEnabled(boolean enabled) {
        SplashLog.setEnabled(enabled);
    }

    /**
     * Inits the given networks' SDKs before the first request, each with the app ids the configs
     * give for it.
     */
    public static void initThirdSdkChannels(Application app, boolean supportMultiProcess, int[] channelIds) {
        if (app == null || channelIds == null) {
            return;
        }
        if (application == null) {
            application = app;
        }
        ThirdSdk.ThirdSdkChannel[] channels = new ThirdSdk.ThirdSdkChannel[channelIds.length];
        for (int i = 0; i < channelIds.length; i++) {
            final int channelId = channelIds[i];
            channels[i] = new ThirdSdk.ThirdSdkChannel(channelId, new ISdkInitListener() {
                @Override
                public void onSuccess() {
                    SplashLog.log(TAG, "third sdk init success, channelId:" + channelId);
                }

                @Override
                public void onFailed(int code, String message) {
                    SplashLog.error("third sdk init failed, channelId:" + channelId + ", code:" + code + ", " + message);
                }
            });
        }
        ThirdSdk.init(app, supportMultiProcess, readAsset(app, THIRD_SDK_CONFIG_ASSET), channels);
    }

    /**
     * Lets the plug-in upload the installed app list.
     */
    public static void uploadAppList2(boolean uploadNow) {
        BizPluginBridge.getInstance().uploadAppList(uploadNow);
    }

    public static void initWithConfig(ShellConfig config) {
        final InitializeCallBack callback = config == null ? null : config.getCallback();
        if (config == null || config.getApplication() == null) {
            finish(false, "application is null", callback);
            return;
        }
        application = config.getApplication();
        if (!lifecycleRegistered) {
            lifecycleRegistered = true;
            application.registerActivityLifecycleCallbacks(new CloudLifecycleCallbacks());
        }
        initState = InitState.INITIALIZING;

        final SdkConfig sdkConfig = new SdkConfig(config.getAppId(), ShellBuildConfig.DEFAULT_CHANNEL, configJson(config));
        sdkConfig.setAppChannel(config.getChannel());
        sdkConfig.setSdkVersionCode(ShellBuildConfig.sdkCode);
        sdkConfig.setSdkVersionName(config.getVersion() != null ? config.getVersion() : ShellBuildConfig.sdkVersion);

        final PluginClient client = new PluginClient(application, PLUGIN_ID);
        client.setOnStatisticListener(new StatisticListener(config.getChannel()));
        LoginManager.setPluginClient(client);
        try {
            client.install(pluginPackagePath(application), usePackageCache, new InstallListener() {
                @Override
                public void onReady() {
                    super.onReady();
                    if (client.putHostBridge(IBizHostBridge.KEY, new ShellHostBridge(sdkConfig))) {
                        finish(true, null, callback);
                    } else {
                        finish(false, "plugin has no setup bridge", callback);
                    }
                }

                @Override
                public void onFailed(int type) {
                    finish(false, "plugin install failed, type:" + type, callback);
                }
            });
        } catch (Throwable e) {
            SplashLog.error(e);
            finish(false, "plugin install failed: " + e, callback);
        }
    }

    private static void finish(boolean success, String message, InitializeCallBack callback) {
        initState = success ? InitState.INIT_SUCCESS : InitState.INIT_FAILED;
        if (success) {
            SplashLog.log(TAG, "init success");
            if (callback != null) {
                callback.onSuccess();
            }
            LoadManagerProxy.getInstance().onSuccess();
        } else {
            SplashLog.error("init failed: " + message);
            if (callback != null) {
                callback.onFailed(message);
            }
            LoadManagerProxy.getInstance().onFailed(message);
        }
    }

    /**
     * The host's start values the plug-in reads from its config.
     */
    private static String configJson(ShellConfig config) {
        JSONObject json = new JSONObject();
        try {
            json.put("projectName", config.getProjectName());
            json.put("appKey", config.getAppKey());
            json.put("debug", config.isDebug());
            json.put("dataCollection", config.isDataCollection());
        } catch (Exception e) {
            SplashLog.error(e);
        }
        return json.toString();
    }

    /**
     * Where the plug-in's package lives: copied from the app's assets on the first start of each
     * shell version. When the app ships no package, the plug-in's classes are the ones built into
     * the app.
     */
    private static String pluginPackagePath(Application app) {
        File dir = new File(app.getFilesDir(), "cloud_plugin");
        File apk = new File(dir, ShellBuildConfig.sdkVersion + ".apk");
        if (!apk.exists()) {
            try (InputStream in = app.getAssets().open(PLUGIN_ASSET)) {
                if (dir.isDirectory() || dir.mkdirs()) {
                    try (OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            } catch (Exception e) {
                SplashLog.log(TAG, "no plugin package in assets");
            }
        }
        return apk.getAbsolutePath();
    }

    private static String readAsset(Application app, String name) {
        try (InputStream in = app.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
