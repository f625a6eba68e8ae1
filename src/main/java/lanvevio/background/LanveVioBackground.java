/*
 * Chooses the drawable for the forty-day page background from an area's current weather.
 * getBackgroundResId turns the weather into an animation type through WeatherIconResolver. It then
 * passes that type to one of two parallel lookup tables, depending on whether the platform style
 * is B. Both tables map the same type codes to their own style's drawables. Some entries switch to
 * a night drawable when TimeUtils.isDaytime() is false.
 */
package lanvevio.background;

import app.share.weather.WeatherIconResolver;
import app.util.TimeUtils;

import com.melvinex.core.platform.TQPlatform;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;

public class LanveVioBackground {
    public static int getBackgroundResId(AreaWeatherInfo realTimeInfo) {

        // This stays -1 when realTimeInfo is null, so callers must handle a value that is not a
        // resource id.
        int background = -1;

        if (realTimeInfo != null) {
            int areaAnimType = WeatherIconResolver.getAnimType(realTimeInfo);
            // Both branches pass ignoreDayNight as false, so the time of day decides between the
            // day and night drawables.
            if (TQPlatform.isStyleB()) {
                background = pickBackgroundStyleB(areaAnimType,false);
            } else {
                background = pickBackgroundStyleA(areaAnimType,false);
            }
        }

        return background;
    }

    /**
     * 根据天气状态来选背景图
     * @param weatherType @link WeatherIconResolver
     * @param ignoreDayNight 不管白天还是黑夜，都使用白天的那一套
     * @return 背景图资源 id
     */
    private static int pickBackgroundStyleA(int weatherType, boolean ignoreDayNight) {
        int imgResId = R.drawable.bg_forty_thunder_rain_a;
        // Codes 1, 5, 2, 3 and 8 have separate night drawables, while 6, 7 and 10 use one drawable
        // at any hour. Any code outside the listed ones lands on the default drawable. For
        // example, code 5 after dark with ignoreDayNight false gives bg_forty_cloudy_night_a.
        switch (weatherType) {
            // 晴天
            case 1:
                imgResId = TimeUtils.isDaytime() || ignoreDayNight ?
                        R.drawable.bg_forty_sunny_a : R.drawable.bg_forty_sunny_night_a;
                break;
            // 多云
            case 5:
                imgResId = TimeUtils.isDaytime() || ignoreDayNight ?
                        R.drawable.bg_forty_cloudy_a : R.drawable.bg_forty_cloudy_night_a;
                break;
            // 阴天
            case 6:
                imgResId = R.drawable.bg_forty_overcast_a;
                break;
            // 雨
            case 2:
            // Codes 2 and 3 fall through to the same rain drawables.
            case 3:
                imgResId = TimeUtils.isDaytime() || ignoreDayNight ?
                        R.drawable.bg_forty_rain_a : R.drawable.bg_forty_rain_night_a;
                break;
            // 大雨
            case 4:
                imgResId = TimeUtils.isDaytime() || ignoreDayNight ?
                        R.drawable.bg_forty_heavy_rain_a : R.drawable.bg_forty_heavy_rain_a;
                break;
            // 雷阵雨
            case 9:
                imgResId = TimeUtils.isDaytime() || ignoreDayNight ?
                        R.drawable.bg_forty_thunder_rain_a : R.drawable.bg_forty_thunder_rain_a;
                break;
            // 雾天
            case 7:
                imgResId = R.drawable.bg_forty_fog_a;
                break;
            // 雪
            case 8:
                imgResId = TimeUtils.isDaytime() || ignoreDayNight ?
                        R.drawable.bg_forty_snow_a : R.drawable.bg_forty_snow_night_a;
                break;
            case 10:
                imgResId =  R.drawable.bg_forty_haze_a;
                break;

            default:
                imgResId = R.drawable.bg_forty_default_a;
        }
        return imgResId;
    }


    /**
     * Uses the same code table as pickBackgroundStyleA, but with the _b drawables. Any change to
     * the codes in one table needs the same change here to keep both styles in step. For example,
     * code 8 in daytime gives bg_forty_snow_b, and at night bg_forty_snow_night_b.
     */
    private static int pickBackgroundStyleB(int weatherType, boolean ignoreDayNight) {
        int imgResId = R.drawable.bg_forty_thunder_rain_b;
        switch (weatherType) {
            // 晴天
            case 1:
                imgResId = TimeUtils.isDaytime() || ignoreDayNight ?
                        R.drawable.bg_forty_sunny_b : R.drawable.bg_forty_sunny_night_b;
                break;
            // 多云
            case 5:
                imgResId = TimeUtils.isDaytime() || ignoreDayNight ?
                        R.drawable.bg_forty_cloudy_b : R.drawable.bg_forty_cloudy_night_b;
                break;
            // 阴天
            case 6:
                imgResId = R.drawable.bg_forty_overcast_b;
                break;
            // 雨
            case 2:
            case 3:
                imgResId = TimeUtils.isDaytime() || ignoreDayNight ?
                        R.drawable.bg_forty_rain_b : R.drawable.bg_forty_rain_night_b;
                break;
            // 大雨
            case 4:
                imgResId = TimeUtils.isDaytime() || ignoreDayNight ?
                        R.drawable.bg_forty_heavy_rain_b : R.drawable.bg_forty_heavy_rain_b;
                break;
            // 雷阵雨
            case 9:
                imgResId = TimeUtils.isDaytime() || ignoreDayNight ?
                        R.drawable.bg_forty_thunder_rain_b : R.drawable.bg_forty_thunder_rain_b;
                break;
            // 雾天
            case 7:
                imgResId = R.drawable.bg_forty_fog_b;
                break;
            // 雪
            case 8:
                imgResId = TimeUtils.isDaytime() || ignoreDayNight ?
                        R.drawable.bg_forty_snow_b : R.drawable.bg_forty_snow_night_b;
                break;
            case 10:
                imgResId =  R.drawable.bg_forty_haze_b;
                break;

            // Unlisted codes, including any negative or new value from WeatherIconResolver, get
            // bg_forty_default_b.
            default:
                imgResId = R.drawable.bg_forty_default_b;
        }
        return imgResId;
    }
}
