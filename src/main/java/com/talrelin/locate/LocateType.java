package com.talrelin.locate;

/**
 * 定位来源
 */
public enum LocateType {
    /** 高德定位 */
    GD("gaode", "locate_gaode");

    private final String desc;
    private final String devLogTag;

    LocateType(String desc, String devLogTag) {
        this.desc = desc;
        this.devLogTag = devLogTag;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 开发日志的标签
     */
    public String getDevLogTag() {
        return devLogTag;
    }
}
