package com.galdetix.bigdatalog.log2345.internal.anr;

/**
 * 主线程疑似卡死时收集 ANR 信息
 */
public interface ITrace {

    /**
     * @return 是否确认 ANR 并收集到信息
     */
    boolean startTrace();
}
