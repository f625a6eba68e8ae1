package com.galdetix.bigdatalog.log2345.util.json;

/**
 * 标记可由 JsonSerializer / JsonBeanMapper 按字段读写 JSON 的数据类
 */
public interface IJsonAble {
}
