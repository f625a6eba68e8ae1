package com.zalbevan.protocol.sdk.wechat;

/**
 * The host's WeChat client, handed to the ad SDK for ads that open WeChat.
 */
public interface IWeChatClient {
}
