package com.norvabex.sspsdk.core.download;

import ad.download.DownloadTarget;

/**
 * Result of one file download started by FileDownloader.
 */
public interface DownloadCallback {

    void onSuccess(DownloadTarget target);

    void onFailure(DownloadTarget target);
}
