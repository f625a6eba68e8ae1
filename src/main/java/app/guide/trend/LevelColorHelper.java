/*
 * Picks a trend-chart line color for a reading by walking a ladder of strict upper bounds and
 * returning the color of the first band the value falls below. A value at or above the last bound
 * gets the top band. Both methods are static and keep no state. Each looks up the color resource
 * through AppResourceUtils at call time.
 */
package app.guide.trend;

import app.util.AppResourceUtils;

import com.zalrevio.R;

/**
 * 趋势图分级颜色
 */
public class LevelColorHelper {
    /**
     * 根据 AQI 值拿对应色值
     * @param aqi 空气质量指数
     * @return 分级色值
     */
    public static int getAqiColor(int aqi){
        // Bounds are exclusive: aqi 49 gives level 0 and aqi 50 gives level 1. Any negative value
        // also lands in level 0.
        if(aqi < 50){
            return AppResourceUtils.getColor(R.color.trend_line_aqi_level_0);
        }else if(aqi < 100){
            return AppResourceUtils.getColor(R.color.trend_line_aqi_level_1);
        }else if(aqi < 150){
            return AppResourceUtils.getColor(R.color.trend_line_aqi_level_2);
        }else if(aqi < 200){
            return AppResourceUtils.getColor(R.color.trend_line_aqi_level_3);
        }else if(aqi < 250){
            return AppResourceUtils.getColor(R.color.trend_line_aqi_level_4);
        }else if(aqi < 500){
            // This band spans 250 to 499, so it is much wider than the 50-wide bands before it.
            // 500 and above fall through to level 6.
            return AppResourceUtils.getColor(R.color.trend_line_aqi_level_5);
        }else{
            return AppResourceUtils.getColor(R.color.trend_line_aqi_level_6);
        }
    }

    /**
     * 根据 气温 值拿对应色值
     * @param temp 气温
     * @return 分级色值
     */
    public static int getTempColor(int temp){
        // Ten bands, each 10 degrees wide, run from below -40 to 40 and above. For temp -5, the
        // tests for < -40, < -30, < -20 and < -10 fail and < 0 matches, giving level 4. temp 0
        // gives level 5.
        if (temp < -40) {
            return AppResourceUtils.getColor(R.color.trend_line_temp_level_0);
        } else if (temp < -30) {
            return AppResourceUtils.getColor(R.color.trend_line_temp_level_1);
        } else if (temp < -20) {
            return AppResourceUtils.getColor(R.color.trend_line_temp_level_2);
        } else if (temp < -10) {
            return AppResourceUtils.getColor(R.color.trend_line_temp_level_3);
        } else if (temp < 0) {
            return AppResourceUtils.getColor(R.color.trend_line_temp_level_4);
        } else if (temp < 10) {
            return AppResourceUtils.getColor(R.color.trend_line_temp_level_5);
        } else if (temp < 20) {
            return AppResourceUtils.getColor(R.color.trend_line_temp_level_6);
        } else if (temp < 30) {
            return AppResourceUtils.getColor(R.color.trend_line_temp_level_7);
        } else if (temp < 40) {
            return AppResourceUtils.getColor(R.color.trend_line_temp_level_8);
        } else {
            return AppResourceUtils.getColor(R.color.trend_line_temp_level_9);
        }
    }
}
