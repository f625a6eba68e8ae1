package com.norvabex.sspsdk.apk.download;

public interface DownloadListener {
}
