package com.jaltetor.commonlib.utils;

import app.util.AqiUtils;

/**
 * 类型转换
 */
public class TypeConversionUtil {

    /**
     * 无法解析时返回 0
     */
    public static int parseInt(String value) {
        return AqiUtils.parseInt(value);
    }
}
