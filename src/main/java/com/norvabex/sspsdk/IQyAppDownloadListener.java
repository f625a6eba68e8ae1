package com.norvabex.sspsdk;

/**
 * Download state of the app a native ad advertises; progress in percent.
 */
public interface IQyAppDownloadListener {

    void onIdle();

    void onDownloadActive(float progress, String appName);

    void onDownloadPaused(float progress, String appName);

    void onDownloadFinished(String appName);

    void onDownloadFailed(String appName);

    void onInstalled(String appName);
}
