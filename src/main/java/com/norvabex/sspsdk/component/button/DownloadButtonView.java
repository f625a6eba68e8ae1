package com.norvabex.sspsdk.component.button;

public class DownloadButtonView {
}
