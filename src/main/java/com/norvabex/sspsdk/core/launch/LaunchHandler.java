package com.norvabex.sspsdk.core.launch;

import ad.download.ApkDownloadConfig;

/**
 * One way of opening a download ad (app store, browser, deep link, own download). The dispatcher
 * tries handlers in order until one handles the config.
 */
public interface LaunchHandler {

    /**
     * Returns true when this handler opened or started the download.
     */
    boolean canHandle(ApkDownloadConfig config);

    /**
     * Works out what this handler would open for the config; valid tells whether it can.
     */
    Target buildTarget(ApkDownloadConfig config);

    /**
     * Opens the target; false when that failed.
     */
    boolean launch(Target target);

    /**
     * What a handler found it can open: the package and app to open, or the deep link or URL.
     */
    class Target {
        public String packageName;
        public String apkName;
        public String deepLink;
        public String url;
        public boolean valid;
    }
}
