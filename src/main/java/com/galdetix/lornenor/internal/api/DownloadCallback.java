package com.galdetix.lornenor.internal.api;

import lornenor.webkit.internal.core.WebSource;

/**
 * 离线资源下载结果
 */
public interface DownloadCallback {

    /**
     * 下载完成并已写入缓存
     */
    void onDownloaded(WebSource source);

    void onDownloadFailed();
}
