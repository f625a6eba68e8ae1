/*
 * Stand-in for the Tanx exposure SDK's key-monitor reporter (com.tanx.exposer.framework.tanxc_do.tanxc_do,
 * the SDK's obfuscated name that the app uses), which no package registry serves: reports a
 * monitored key event, briefly or with code and extras.
 */
package com.tanx.exposer.framework.tanxc_do;

public interface tanxc_do {
    void tanxc_do(String tag, String key, String message);

    void tanxc_do(String tag, String key, String message, String code, String extras);
}
