package com.norvabex.sspsdk.player;

public interface PlayerCallback {
}
