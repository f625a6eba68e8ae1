package com.norvabex.sspsdk.apk.download;

/**
 * Progress of one APK download, keyed by the download URL (the ad id of the task).
 */
public interface DownloadListener {

    void onDownloadSpeed(String downloadUrl, long speed, long currentFileLength);

    void onProgress(String downloadUrl, long downloadTaskId, float percentage, float totalLength);

    void onDownloadFailed(String downloadUrl);

    void onDownloadComplete(String downloadUrl, String filePath, String apkPkgName);

    void onDownloadPaused(String downloadUrl, float percentage);
}
