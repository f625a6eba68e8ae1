package com.zalrevio.midware.config;

/**
 * 每日天气页样式配置
 */
public class DailyStyleConfig {
    private HomeStyleConfig.StyleConfig dailyLifeIndexStyle;

    public HomeStyleConfig.StyleConfig getDailyLifeIndexStyle() {
        return dailyLifeIndexStyle;
    }
}
