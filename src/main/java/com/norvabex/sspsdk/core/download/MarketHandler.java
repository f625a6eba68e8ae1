package com.norvabex.sspsdk.core.download;

public interface MarketHandler {
}
