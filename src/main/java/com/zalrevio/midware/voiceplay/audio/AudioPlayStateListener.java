package com.zalrevio.midware.voiceplay.audio;

/**
 * 音频播放状态
 */
public interface AudioPlayStateListener {
    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onComplete();

    void onError(String error);
}
