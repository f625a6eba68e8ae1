package com.talrelin.locate;

import location.matcher.LocationMatcherArea;

/**
 * LocationDispatcher implements this and passes itself to LocationController when it starts
 * locating.
 */
public interface LocationListener {

    /**
     * 定位成功
     *
     * @param area         定位到的区域信息对象
     * @param providerName 定位提供方
     */
    void onLocationSuccess(LocationMatcherArea area, String providerName);

    /**
     * 定位失败
     *
     * @param errorType 定位失败错误码
     */
    void onLocationFailed(int errorType);

}
