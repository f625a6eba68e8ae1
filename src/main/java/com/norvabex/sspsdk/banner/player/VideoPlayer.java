package com.norvabex.sspsdk.banner.player;

/**
 * The player an overlay (BasePlayerView) is attached to; the banner's VideoPlayerView.
 */
public interface VideoPlayer {
}
