package app.aqi.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import app.util.AppContext;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.homepage.model.AreaModel;

import java.util.List;

/**
 * 空气质量指数（AQI）的等级、文字、颜色和背景。
 * 等级：1优(0-50) 2良(51-100) 3轻度污染(101-150) 4中度污染(151-200) 5重度污染(201-300) 6严重污染(>300)
 */
public class AirQualityFormatter {

    private static final String[] LEVEL_TEXTS = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    private static final int[] LEVEL_COLORS = {
            Color.parseColor("#59C67E"), Color.parseColor("#F5C33D"), Color.parseColor("#FF8C3C"),
            Color.parseColor("#F04E4E"), Color.parseColor("#A0489D"), Color.parseColor("#7E2F3A")};
    private static final int[] LEVEL_BACKGROUNDS = {
            R.drawable.bg_aqi_level_1, R.drawable.bg_aqi_level_2, R.drawable.bg_aqi_level_3,
            R.drawable.bg_aqi_level_4, R.drawable.bg_aqi_level_5, R.drawable.bg_aqi_level_6};

    /**
     * AQI对应的等级，1到6
     */
    private static int getAqiLevel(int aqi) {
        if (aqi <= 50) {
            return 1;
        } else if (aqi <= 100) {
            return 2;
        } else if (aqi <= 150) {
            return 3;
        } else if (aqi <= 200) {
            return 4;
        } else if (aqi <= 300) {
            return 5;
        }
        return 6;
    }

    private static int clampLevel(int level) {
        return Math.max(1, Math.min(LEVEL_TEXTS.length, level));
    }

    public static String getAqiLevelText(int aqi) {
        return LEVEL_TEXTS[getAqiLevel(aqi) - 1];
    }

    /**
     * 等级和数值，如"良 65"
     */
    public static String formatAqi(int aqi) {
        return getAqiLevelText(aqi) + " " + aqi;
    }

    public static int colorForAqi(int aqi) {
        return LEVEL_COLORS[getAqiLevel(aqi) - 1];
    }

    /**
     * 等级色的圆角背景资源（shape）
     */
    public static int getAqiBackgroundRes(int aqi) {
        return LEVEL_BACKGROUNDS[getAqiLevel(aqi) - 1];
    }

    /**
     * 按等级（1到6）生成圆角背景
     */
    public static Drawable levelBackground(int level, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(LEVEL_COLORS[clampLevel(level) - 1]);
        drawable.setCornerRadius(radiusDp * AppContext.getContext().getResources().getDisplayMetrics().density);
        return drawable;
    }

    /**
     * 按AQI数值生成圆角背景
     */
    public static Drawable getLevelBackground(int aqi, int radiusDp) {
        return levelBackground(getAqiLevel(aqi), radiusDp);
    }

    /**
     * 排行中当前城市行的标记色，aqi为数值文字
     */
    public static int getCornerColor(Context context, String aqi) {
        try {
            return colorForAqi(Integer.parseInt(aqi.trim()));
        } catch (Exception e) {
            return LEVEL_COLORS[0];
        }
    }

    /**
     * 空气质量排行类型：国际城市看美国AQI排行，其余看全国排行
     */
    public static String getRankType() {
        DBMenuArea area = AreaModel.getInstance().getCurrentArea();
        return area != null && area.isInternational() ? "usa" : "chn";
    }

    /**
     * 第dayIndex天（15日预报中的位置）的空气质量文字，如"良 65"，没有数据时为空
     */
    public static String getDayAqiText(AreaWeatherInfo areaWeatherInfo, int dayIndex) {
        if (areaWeatherInfo == null) {
            return "";
        }
        List<OneDayWeather> days = areaWeatherInfo.getDays15();
        if (days == null || dayIndex < 0 || dayIndex >= days.size() || days.get(dayIndex) == null) {
            return "";
        }
        int aqi = days.get(dayIndex).getAqi();
        return aqi > 0 ? formatAqi(aqi) : "";
    }
}
