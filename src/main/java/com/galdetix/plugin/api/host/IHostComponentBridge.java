package com.galdetix.plugin.api.host;

/**
 * The host's side of the plug-in's components: which plug-in it is.
 */
public interface IHostComponentBridge {

    String KEY = "IHostComponentBridge";

    String getPluginId();
}
