package com.talrelin.locate.api;

/**
 * 一种定位方式
 */
public interface LocationProvider {

    /**
     * 发起一次定位，结果交给构造时传入的回调
     */
    void requestLocation(long timeout);

    void stopLocating();

    void release();

    /**
     * 定位来源的描述（用于统计）
     */
    String getProviderSource();
}
