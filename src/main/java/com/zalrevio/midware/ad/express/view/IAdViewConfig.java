package com.zalrevio.midware.ad.express.view;

/**
 * 信息流广告的样式配置：可接受的尺寸、文字颜色和容器背景
 */
public interface IAdViewConfig {

    int getAcceptedWidth();

    int getAcceptedHeight();

    String getTitleTextColor();

    String getSubTitleTextColor();

    String getFlipTextColor();

    int getFlipTextSize();

    /**
     * 广告容器的背景色
     */
    int getBackgroundColor();
}
