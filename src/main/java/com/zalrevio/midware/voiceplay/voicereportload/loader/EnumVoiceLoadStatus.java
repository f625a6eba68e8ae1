package com.zalrevio.midware.voiceplay.voicereportload.loader;

/**
 * 播报语音文件加载失败的原因
 */
public enum EnumVoiceLoadStatus {
    ERROR_URL(1, "invalid url"),
    ERROR_PATH(2, "invalid save path"),
    ERROR_NETWORK(3, "no network"),
    ERROR_COMMON(4, "download failed");

    private final int status;
    private final String msg;

    EnumVoiceLoadStatus(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
