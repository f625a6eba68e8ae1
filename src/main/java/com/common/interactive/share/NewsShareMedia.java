package com.common.interactive.share;

/**
 * 资讯分享支持的渠道
 */
public enum NewsShareMedia {
    WECHAT,
    WECHAT_CIRCLE,
    QQ,
    COPY_LINK
}
