package com.norvabex.sspsdk.core.player;

/**
 * The owner of a VideoPlayer (its player view), handed to the player so that its events reach it.
 */
public interface PlayerOwner {
}
