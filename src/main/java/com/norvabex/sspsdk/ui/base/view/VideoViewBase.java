package com.norvabex.sspsdk.ui.base.view;

public class VideoViewBase {
}
