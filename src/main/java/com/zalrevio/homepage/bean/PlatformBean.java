package com.zalrevio.homepage.bean;

/**
 * 分享面板中的一个分享平台
 */
public class PlatformBean {
    private final String platformText;
    private final String platFormSDK;
    private final int platformResId;

    /**
     * @param platformText 显示名称
     * @param platFormSDK  分享SDK的平台名
     * @param platformResId 图标
     */
    public PlatformBean(String platformText, String platFormSDK, int platformResId) {
        this.platformText = platformText;
        this.platFormSDK = platFormSDK;
        this.platformResId = platformResId;
    }

    public String getPlatformText() {
        return platformText;
    }

    public String getPlatFormSDK() {
        return platFormSDK;
    }

    public int getPlatformResId() {
        return platformResId;
    }
}
