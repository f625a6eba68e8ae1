package com.norvabex.sspsdk.banner.player;

public interface VideoPlayer {
}
