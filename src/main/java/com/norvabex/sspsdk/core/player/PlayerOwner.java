package com.norvabex.sspsdk.core.player;

public class PlayerOwner {
}
