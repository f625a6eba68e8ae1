package com.norvabex.sspsdk.component.imageview;

public class ImageLoader {
}
