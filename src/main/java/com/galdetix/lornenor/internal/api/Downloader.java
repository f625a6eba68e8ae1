package com.galdetix.lornenor.internal.api;

import webcache.download.DownloadResult;

/**
 * 同步下载一个地址的内容
 */
public interface Downloader {

    DownloadResult download(String url);
}
