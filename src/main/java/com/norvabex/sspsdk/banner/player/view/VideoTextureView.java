package com.norvabex.sspsdk.banner.player.view;

public class VideoTextureView {
}
