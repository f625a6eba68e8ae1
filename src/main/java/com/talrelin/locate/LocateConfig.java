package com.talrelin.locate;

/**
 * 服务端下发的定位配置（应用配置中的 locateConfig）
 */
public class LocateConfig {

    /** 定位模式，对应 LocationOption 的定位模式 */
    private int locationMode;
    /** 仅设备定位的超时（毫秒） */
    private int onlyDeviceTimeout;
    /** 城市搜索输入多少字后出现联想提示 */
    private int triggerInputHintLength;

    public int getLocationMode() {
        return locationMode;
    }

    public int getOnlyDeviceTimeout() {
        return onlyDeviceTimeout;
    }

    public int getTriggerInputHintLength() {
        return triggerInputHintLength;
    }
}
