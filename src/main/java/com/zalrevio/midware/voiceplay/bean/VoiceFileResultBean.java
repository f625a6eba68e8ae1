package com.zalrevio.midware.voiceplay.bean;

/**
 * 播报语音文件的加载状态：1开始 2成功 3超时 4失败 5进度
 */
public class VoiceFileResultBean {
    private final int status;
    private final String msg;
    private Float progress;
    private String filePath;

    public VoiceFileResultBean(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    /**
     * 下载进度（0到100）
     */
    public VoiceFileResultBean(int status, String msg, int progress) {
        this(status, msg);
        this.progress = (float) progress;
    }

    /**
     * 下载完成的文件路径
     */
    public VoiceFileResultBean(int status, String msg, String filePath) {
        this(status, msg);
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public Float getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return "VoiceFileResultBean{status=" + status + ", msg=" + msg + ", progress=" + progress
                + ", filePath=" + filePath + "}";
    }
}
