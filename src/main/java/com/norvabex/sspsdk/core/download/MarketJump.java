package com.norvabex.sspsdk.core.download;

public class MarketJump {
}
