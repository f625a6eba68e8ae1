package com.zalrevio.midware.voiceplay.voicereportload.loader;

/**
 * 播报语音文件的下载回调
 */
public interface IVoiceFileCallback {
    void onDownloadStart();

    void onDownloadProgress(int progress);

    void onDownloadTimeout(int progress);

    void onError(EnumVoiceLoadStatus status, String msg);

    /**
     * @param filePath 本地文件路径
     */
    void onResult(String filePath);
}
