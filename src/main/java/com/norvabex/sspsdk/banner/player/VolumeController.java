package com.norvabex.sspsdk.banner.player;

import android.content.Context;

import ad.order.AdOrder;

/**
 * The overlay of a full-screen video ad: it holds the sound setting (volume type 1 starts muted)
 * and turns the player's states into the listener's events, as the full-screen view reads them:
 * onError when the video is ready to be shown, onResumed when it plays, onPaused when it has
 * played to the end, onVideoSizeChanged(ad, what, extra) when it failed, onProgressChanged(ad,
 * duration, played) with milliseconds, and onVolumeChanged when the sound was switched.
 */
public class VolumeController extends BasePlayerView {

    private final boolean loop;
    private boolean muted;
    private PlayerCallback listener;
    private boolean readyReported;
    private float aspectRatio = -1f;

    /**
     * @param loop whether the video starts again when it has played to the end
     */
    public VolumeController(Context context, int volumeType, boolean loop) {
        super(context);
        this.muted = volumeType == 1;
        this.loop = loop;
    }

    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
        AdOrder ad = getAd();
        if (listener != null && ad != null) {
            listener.onVolumeChanged(ad, muted ? 0f : 1f);
        }
    }

    /**
     * Width over height of the video; -1 until the player has reported its size.
     */
    public float getAspectRatio() {
        return aspectRatio;
    }

    public void pause() {
        if (playerController instanceof VideoPlayerView) {
            ((VideoPlayerView) playerController).pause();
        }
    }

    public void release() {
        if (playerController instanceof VideoPlayerView) {
            ((VideoPlayerView) playerController).release();
        }
    }

    @Override
    public void setPlayerController(VideoPlayer controller) {
        this.playerController = controller;
        applyVolume();
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStateChanged(int playerState) {
        AdOrder ad = getAd();
        if (listener == null || ad == null) {
            return;
        }
        switch (playerState) {
            case 2:
            case 3:
                // Prepared: the video can be shown, once per load.
                if (!readyReported) {
                    readyReported = true;
                    listener.onError(ad);
                }
                break;
            case 4:
                applyVolume();
                listener.onResumed(ad);
                break;
            case 11:
                listener.onPaused(ad);
                if (loop) {
                    ((VideoPlayerView) playerController).restart2();
                }
                break;
            case -1:
                listener.onVideoSizeChanged(ad, -1, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if (width > 0 && height > 0) {
            aspectRatio = (float) width / height;
        }
    }

    @Override
    public void onPositionChanged(int percent, int elapsedMs, int durationMs, int remainingMs) {
        AdOrder ad = getAd();
        if (listener != null && ad != null) {
            listener.onProgressChanged(ad, durationMs, elapsedMs);
        }
    }

    @Override
    public void onCompletion() {
    }

    private void applyVolume() {
        if (playerController instanceof VideoPlayerView) {
            float volume = muted ? 0f : 1f;
            ((VideoPlayerView) playerController).setVolume(volume, volume);
        }
    }

    private AdOrder getAd() {
        return playerController instanceof VideoPlayerView ? ((VideoPlayerView) playerController).getDataSource() : null;
    }
}
