package com.galdetix.plugin.library;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galdetix.plugin.api.IBridgeProvider;
import com.galdetix.plugin.api.plugin.IPluginCheckBridge;
import com.galdetix.plugin.api.plugin.IPluginSetupBridge;
import com.zalbevan.protocol.sdk.ILoadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adplugin.CloudMediation;

/**
 * Stand-in for the ad mediation plug-in's bridge registry. The real plug-in is a separate package
 * loaded by the host; this one is built into the app, and the host's plug-in class loader finds it
 * through its parent. It answers the host's check, takes the host's bridges, and offers the
 * mediation (ILoadManager) stand-in. Bridges it does not have are null, as the host expects.
 */
public final class PluginBridgeProvider implements IBridgeProvider {

    private static final String TAG = "AdPluginStandIn";
    private static final PluginBridgeProvider instance = new PluginBridgeProvider();

    private final Map<String, Object> hostBridges = new ConcurrentHashMap<>();
    private final CloudMediation mediation = new CloudMediation(hostBridges);

    private final IPluginCheckBridge checkBridge = new IPluginCheckBridge() {
        @Override
        public String checkValue() {
            return "success";
        }
    };

    private final IPluginSetupBridge setupBridge = new IPluginSetupBridge() {
        @Override
        public void setupPlugin(Bundle params, Context pluginContext, Application hostApplication) {
            Log.i(TAG, "set up by host " + params.getString("EXTRA_HOST_VERSION_NAME"));
            mediation.setContext(hostApplication);
        }

        @Override
        public void putHostBridge(String key, Object bridge) {
            if (key != null && bridge != null) {
                hostBridges.put(key, bridge);
            }
        }
    };

    private PluginBridgeProvider() {
    }

    public static PluginBridgeProvider getInstance() {
        return instance;
    }

    @Override
    public <T> T getBridge(String key, Class<T> type) {
        Object bridge = null;
        if (IPluginCheckBridge.KEY.equals(key)) {
            bridge = checkBridge;
        } else if (IPluginSetupBridge.KEY.equals(key)) {
            bridge = setupBridge;
        } else if (ILoadManager.KEY.equals(key)) {
            bridge = mediation;
        }
        return type.isInstance(bridge) ? type.cast(bridge) : null;
    }
}
