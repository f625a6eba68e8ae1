package com.zalbevan.protocol.core;

/**
 * Download progress of an advertised app.
 */
public interface CloudAppDownloadListener {
}
