package com.galdetix.plugin.api.plugin;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Sets the plug-in up once it is installed: the host's versions, the plug-in's own context, and
 * the bridges the host offers it.
 */
public interface IPluginSetupBridge {

    String KEY = "IPluginSetupBridge";

    void setupPlugin(Bundle params, Context pluginContext, Application hostApplication);

    void putHostBridge(String key, Object bridge);
}
