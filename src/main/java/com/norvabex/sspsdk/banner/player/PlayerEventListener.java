package com.norvabex.sspsdk.banner.player;

/**
 * Links a VideoPlayerView's SspMediaPlayer back to the view: the engine's callbacks update the
 * owner's state through it.
 */
public class PlayerEventListener implements MediaEventListener {

    public final VideoPlayerView owner;

    public PlayerEventListener(VideoPlayerView owner) {
        this.owner = owner;
    }
}
