package com.talrelin.locate.api;

import com.talrelin.locate.LocationListener;

/**
 * 定位的执行者：依次使用各定位方式，把结果交给所有等待的监听
 */
public interface LocationExecutor {

    void executeLocation(LocationListener listener);

    void executeLocationWithTimeout(LocationListener listener, long timeout);

    void cancelLocation(LocationListener listener);
}
