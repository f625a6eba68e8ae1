package com.norvabex.sspsdk.banner.player;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.ssp.callback.PlayerCallback;

/**
 * The overlay of a rewarded video: the background image until the video renders, the player's
 * states and progress passed to the player's callback (the TrueViewLayout), and the controls the
 * layout uses (sound, pause, resume, a tap on the video).
 */
public class VideoController extends BasePlayerView {

    private final QYNiceImageView backgroundView;
    private boolean pausedByUser;

    public VideoController(Context context, String backgroundUrl) {
        super(context);
        backgroundView = new QYNiceImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(backgroundUrl)) {
            backgroundView.setImageUrl(backgroundUrl);
        } else {
            backgroundView.setVisibility(GONE);
        }
        addView(backgroundView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setPlayerController(VideoPlayer controller) {
        this.playerController = controller;
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStateChanged(int playerState) {
        if (playerState == 4) {
            backgroundView.setVisibility(GONE);
        }
        PlayerCallback callback = getCallback();
        if (callback != null) {
            callback.onPlayerState(playerState);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onPositionChanged(int percent, int elapsedMs, int durationMs, int remainingMs) {
        PlayerCallback callback = getCallback();
        if (callback != null) {
            callback.onProgress(elapsedMs);
        }
    }

    @Override
    public void onCompletion() {
    }

    public void mute() {
        setVolume(0f);
    }

    public void unmute() {
        setVolume(1f);
    }

    public void pause() {
        VideoPlayerView player = getPlayer();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Goes on playing, unless the user paused the video with a tap.
     */
    public void resume() {
        VideoPlayerView player = getPlayer();
        if (player != null && !pausedByUser) {
            player.restart2();
        }
    }

    /**
     * A tap on the video pauses it, the next one plays on.
     */
    public void onVideoClick() {
        VideoPlayerView player = getPlayer();
        if (player == null) {
            return;
        }
        if (player.isReady()) {
            pausedByUser = true;
            player.pause();
        } else if (player.isStopped()) {
            pausedByUser = false;
            player.restart2();
        }
    }

    public void release() {
        VideoPlayerView player = getPlayer();
        if (player != null) {
            player.release();
        }
    }

    private void setVolume(float volume) {
        VideoPlayerView player = getPlayer();
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    private VideoPlayerView getPlayer() {
        return playerController instanceof VideoPlayerView ? (VideoPlayerView) playerController : null;
    }

    private PlayerCallback getCallback() {
        VideoPlayerView player = getPlayer();
        return player != null ? player.getCallback() : null;
    }
}
