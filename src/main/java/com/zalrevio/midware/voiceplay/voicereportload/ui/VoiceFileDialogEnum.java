package com.zalrevio.midware.voiceplay.voicereportload.ui;

/**
 * 语音加载弹窗的状态：加载中、失败、提示
 */
public enum VoiceFileDialogEnum {
    LOADING,
    ERROR,
    TIPS
}
