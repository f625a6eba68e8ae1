package com.zalrevio.constant;

/**
 * 缓存key的组成部分
 */
public class CacheKey {

    /**
     * 记录最后更新时间的key后缀
     */
    public static String getLastUpdateTime() {
        return "_last_update_time";
    }
}
