package com.galdetix.bigdatalog.log2345.internal.event;

import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;

/**
 * 一条统计事件
 */
public interface IEvent extends IJsonAble {

    /**
     * 事件类型编码
     */
    int getEventType();

    /**
     * 内容是否完整，可被记录和上报
     */
    boolean isValid();
}
