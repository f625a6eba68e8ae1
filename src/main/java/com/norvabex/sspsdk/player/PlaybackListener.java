/*
 * Callback contract for ad playback events on an AdOrder; PlayerView fires onPause, onResume,
 * onProgress and onStop from pause, resume, its position poll and release.
 */
package com.norvabex.sspsdk.player;

import ad.order.AdOrder;

public interface PlaybackListener {
    void onStart(AdOrder ad);

    void onPause(AdOrder ad);

    void onResume(AdOrder ad);

    void onComplete(AdOrder ad);

    void onStop(AdOrder ad, long duration, long current);

    void onError(AdOrder ad, int errorCode, int playbackErrorCode);

    void onProgress(AdOrder ad, long duration, long current);

    void onVolumeChanged(AdOrder ad, float volume);

    void onReady(AdOrder ad);

    void onSeek(AdOrder ad);

    void onLoading(AdOrder ad);

    void onStateChanged(AdOrder ad, int state);
}
