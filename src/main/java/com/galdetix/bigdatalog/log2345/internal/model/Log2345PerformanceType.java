package com.galdetix.bigdatalog.log2345.internal.model;

/**
 * 性能事件的类型，getType 的值写入性能事件的 "type" 字段
 */
public enum Log2345PerformanceType {
    LAUNCH(1),
    PAGE_LOADING(2),
    NETWORK(3),
    CATON(4),
    MEMORY_LEAK(5),
    EXCEPTION(6);

    private final int type;

    Log2345PerformanceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
