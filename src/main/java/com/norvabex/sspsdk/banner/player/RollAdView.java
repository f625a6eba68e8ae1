package com.norvabex.sspsdk.banner.player;

public class RollAdView {
}
