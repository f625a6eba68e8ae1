package com.zalrevio.midware.config;

import java.util.List;

/**
 * 首页样式配置
 */
public class HomeStyleConfig {
    private List<String> moduleSort;
    private StyleConfig homeLifeIndexStyle;
    private StyleConfig homeLanveVioStyle;
    private StyleConfig homeHistoryWeatherStyle;
    private StyleConfig homeAbnormalStyle;

    public List<String> getModuleSort() {
        return moduleSort;
    }

    public StyleConfig getHomeLifeIndexStyle() {
        return homeLifeIndexStyle;
    }

    public StyleConfig getHomeLanveVioStyle() {
        return homeLanveVioStyle;
    }

    public StyleConfig getHomeHistoryWeatherStyle() {
        return homeHistoryWeatherStyle;
    }

    public StyleConfig getHomeAbnormalStyle() {
        return homeAbnormalStyle;
    }

    public static class StyleConfig {
        private String styleCode;

        public String getStyleCode() {
            return styleCode;
        }
    }
}
