package com.norvabex.sspsdk.core.download;

public interface DownloadCallback {
}
