package com.zalrevio.constant;

import com.zalrevio.homepage.OneDayWeatherFrag;

/**
 * 按类名创建的页面类
 */
public class ClassConstant {

    /**
     * 首页城市天气分页的类名
     */
    public static String getWeatherFragClassName() {
        return OneDayWeatherFrag.class.getName();
    }
}
