package com.norvabex.sspsdk.banner.player;

/**
 * The receiver of an SspMediaPlayer's events: the player view the engine plays for
 * (PlayerEventListener).
 */
public interface MediaEventListener {
}
