package com.galdetix.plugin.api;

/**
 * The plug-in's registry of bridges, each under its key.
 */
public interface IBridgeProvider {

    /**
     * @return the bridge under key, or null when the plug-in has none of that type
     */
    <T> T getBridge(String key, Class<T> type);
}
