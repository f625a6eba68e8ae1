package com.zalbevan.protocol.core;

/**
 * Playback events of a video ad.
 */
public interface CloudVideoListener {
}
