package com.jaltetor.commonlib.utils;

/**
 * 类型转换
 */
public class TypeConversionUtil {

    /**
     * 无法解析时返回 0
     */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
