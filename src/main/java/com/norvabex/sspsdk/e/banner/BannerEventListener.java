package com.norvabex.sspsdk.e.banner;

public interface BannerEventListener {
}
