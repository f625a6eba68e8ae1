package com.galdetix.plugin.api.plugin;

/**
 * Lets the host check that the plug-in's code runs: a working plug-in answers "success".
 */
public interface IPluginCheckBridge {

    String KEY = "IPluginCheckBridge";

    String checkValue();
}
