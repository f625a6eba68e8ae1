package com.zalrevio.midware.config;

import java.util.List;

/**
 * 首页样式配置
 */
public class HomeStyleConfig {
    private List<String> moduleSort;
    private StyleConfig homeLifeIndexStyle;

    public List<String> getModuleSort() {
        return moduleSort;
    }

    public StyleConfig getHomeLifeIndexStyle() {
        return homeLifeIndexStyle;
    }

    public static class StyleConfig {
        private String styleCode;

        public String getStyleCode() {
            return styleCode;
        }
    }
}
