package com.zalrevio.module.downloadvoice;

/**
 * 语音文件已下载并校验通过
 */
public interface VoiceFileListener {
    void onSuccess(VoiceFile voiceFile);
}
