package com.galdetix.push.common.client;

/**
 * 推送通道
 */
public enum PushClientType {
    /** 极光推送 */
    JPUSH
}
