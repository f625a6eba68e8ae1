/*
 * Turns weather data into an animation type and then into drawable resources. getAnimType chooses
 * between live and daily weather for an area. getAnimTypeOfDay reads the day or night image of one
 * day and converts it through AqiUtils into a weather code. getAnimTypeByWeatherCode maps that
 * code to an ANIM_ constant, or 0 if none matches. The drawable mappers switch on that constant:
 * they pick night variants by TimeUtils.isDaytime unless justUseDay is set, and return -1 for
 * unmapped types.
 */
package app.share.weather;

import app.util.AqiUtils;
import app.util.TimeUtils;

import android.text.TextUtils;

import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.data.remote.model.weather.compat.SkWeather;

/**
 * 天气icon 选择器
 *
 */

public class WeatherIconResolver {

    /**
     * justUseDay affects only which image is read; the icon lookup gets false, so sunny and cloudy
     * icons still follow the clock. A null day gives -1.
     */
    public static int getShareDrawable(OneDayWeather weatherInfo, boolean justUseDay) {

        if (weatherInfo != null) {
            int drawableRes = getAnimTypeOfDay(weatherInfo, justUseDay);
            return getShareDrawableByAnim(drawableRes, false);
        }
        return -1;
    }

    /**
     * Only sunny and cloudy have night icons. All three rain kinds share one icon, and 0 or any
     * other unknown type gives -1.
     */
    private static int getShareDrawableByAnim(int animType, boolean justUseDay) {
        int rainResId = R.drawable.share_weather_rain;

        boolean isDay = TimeUtils.isDaytime();
        switch (animType) {
            case ANIM_SUNNY:
                return (isDay || justUseDay) ? R.drawable.share_weather_sunny : R.drawable.share_weather_sunny_night;
            case ANIM_RAIN:
            case ANIM_SHOWER:
            case ANIM_HEAVY_RAIN:
                return rainResId;
            case ANIM_OVERCAST:
                return R.drawable.share_weather_dull;
            case ANIM_CLOUDY:
                return (isDay || justUseDay) ? R.drawable.share_weather_cloudy : R.drawable.share_weather_cloudy_night;
            case ANIM_FOG:
                return R.drawable.share_weather_fog;
            case ANIM_HAZE:
                return R.drawable.share_weather_haze;
            case ANIM_SNOW:
                return  R.drawable.share_weather_snow;
            case ANIM_THUNDER:
                return  R.drawable.share_weather_thunder;
            default:
                return -1;
        }
    }

    /**
     * app 背景图
     */
    public static int getBackgroundDrawable(int animType, boolean justUseDay) {
        // The initial value is always overwritten, since every case including default assigns.
        // Heavy rain and thunder use the same drawable day or night; haze uses bg_mai.
        int backgroundId = R.drawable.bg_thunder_rain;
        boolean isDay = TimeUtils.isDaytime();

        switch (animType) {
            case ANIM_SUNNY:
                backgroundId = (isDay || justUseDay) ? R.drawable.bg_sunny : R.drawable.bg_sunny_night;
                break;
            case ANIM_RAIN:
            case ANIM_SHOWER:
                backgroundId = (isDay || justUseDay) ? R.drawable.bg_rain : R.drawable.bg_rain_night;
                break;
            case ANIM_HEAVY_RAIN:
                backgroundId = (isDay || justUseDay) ? R.drawable.bg_heavy_rain : R.drawable.bg_heavy_rain;
                break;
            case ANIM_OVERCAST:
                backgroundId = R.drawable.bg_overcast;
                break;
            case ANIM_CLOUDY:
                backgroundId = (isDay || justUseDay) ? R.drawable.bg_cloudy : R.drawable.bg_cloudy_night;
                break;
            case ANIM_FOG:
                backgroundId = R.drawable.bg_fog;
                break;
            case ANIM_HAZE:
                backgroundId = R.drawable.bg_mai;
                break;
            case ANIM_SNOW:
                backgroundId = (isDay || justUseDay) ? R.drawable.bg_snow : R.drawable.bg_snow_night;
                break;
            case ANIM_THUNDER:
                backgroundId = (isDay || justUseDay) ? R.drawable.bg_thunder_rain : R.drawable.bg_thunder_rain;
                break;
            default:
                backgroundId = -1;
                break;
        }
        return backgroundId;
    }

    /**
     * Same case layout as getShareDrawableByAnim, but returns share-card backgrounds.
     */
    private static int getShareBackgroundByAnim(int animType, boolean justUseDay) {
        boolean isDay = TimeUtils.isDaytime();

        switch (animType) {
            case ANIM_SUNNY:
                return (isDay || justUseDay) ? R.drawable.bg_share_weather_sunny : R.drawable.bg_share_weather_sunny_night;
            case ANIM_RAIN:
            case ANIM_SHOWER:
            case ANIM_HEAVY_RAIN:
                return R.drawable.bg_share_weather_rain;
            case ANIM_OVERCAST:
                return R.drawable.bg_share_weather_dull;
            case ANIM_CLOUDY:
                return (isDay || justUseDay) ? R.drawable.bg_share_weather_cloudy : R.drawable.bg_share_weather_cloudy_night;
            case ANIM_FOG:
                return R.drawable.bg_share_weather_fog;
            case ANIM_HAZE:
                return R.drawable.bg_share_weather_haze;
            case ANIM_SNOW:
                return R.drawable.bg_share_weather_snow;
            case ANIM_THUNDER:
                return R.drawable.bg_share_weather_thunder;
            default:
                return -1;
        }
    }

    /**
     * Same shape as getShareDrawable: a null day gives -1 and justUseDay only affects the image
     * lookup.
     */
    public static int getShareBackgroundOfDay(OneDayWeather weatherInfo, boolean justUseDay) {
        if (weatherInfo != null) {
            int drawableRes = getAnimTypeOfDay(weatherInfo, justUseDay);
            return getShareBackgroundByAnim(drawableRes, false);
        }
        return -1;
    }

    /**
     * Uses the app background set rather than the share-card set.
     */
    public static int getBackgroundOfDay(OneDayWeather weatherInfo, boolean justUseDay) {
        if (weatherInfo != null) {
            int drawableRes = getAnimTypeOfDay(weatherInfo, justUseDay);
            return getBackgroundDrawable(drawableRes, false);
        }
        return -1;
    }

    /**
     * Valid animation types run from 1 to 10; 0 is the "unknown" result returned by the mappers
     * below.
     */
    public static final int ANIM_SUNNY = 1;
    public static final int ANIM_RAIN = 2;
    public static final int ANIM_SHOWER = 3; //阵雨
    public static final int ANIM_HEAVY_RAIN = 4;
    public static final int ANIM_CLOUDY = 5;
    public static final int ANIM_OVERCAST = 6; //阴天
    public static final int ANIM_FOG = 7;
    public static final int ANIM_SNOW = 8;
    public static final int ANIM_THUNDER = 9;
    public static final int ANIM_HAZE = 10;

    /**
     * Returns 0 when the info or today's forecast is missing.
     */
    public static int getAnimType(AreaWeatherInfo weatherInfo) {
        if (weatherInfo != null) {
            SkWeather skWeather = weatherInfo.getSk_weather();
            OneDayWeather today = weatherInfo.getToday();
            if (today == null) {
                return 0;
            }

            boolean useSkWeather = false;

            // Live weather needs a non-empty type and shouldShowSk to be true. It is then rejected
            // only when the live condition mentions rain or snow while the whole-day summary
            // contains 晴. For example, live "小雨" with whole-day "晴" falls back to today's
            // forecast.
            if (skWeather != null && !TextUtils.isEmpty(skWeather.getType()) && weatherInfo.shouldShowSk()) {
                String condition = skWeather.getCondition();
                String wholeWea = today.getWholeWea();
                // 实况有雨雪而全天为晴时，改用全天天气
                useSkWeather = !(!TextUtils.isEmpty(condition) && (condition.contains("雨") || condition.contains("雪"))
                        && !TextUtils.isEmpty(wholeWea) && wholeWea.contains("晴"));
            }

            if (useSkWeather) {
                return getAnimTypeByWeatherCode(AqiUtils.getWeatherCodeByType(skWeather.getType()));
            } else {
                return getAnimTypeOfDay(today, false);
            }
        }
        return 0;
    }

    /**
     * Without justUseDay, the image follows the clock: day image by day, night image by night. An
     * empty image string or a lookup exception leaves code 32, which getAnimTypeByWeatherCode maps
     * to ANIM_SUNNY, so a missing image shows as sunny.
     */
    public static int getAnimTypeOfDay(OneDayWeather oneDayWeather, boolean justUseDay) {
        if (oneDayWeather != null) {
            String animType;
            if (!justUseDay) {
                animType = TimeUtils.isDaytime() ? oneDayWeather.getDayImg() : oneDayWeather.getNightImg();
            } else {
                animType = oneDayWeather.getDayImg();
            }
            int weatherCode = 32;
            try {
                if (!TextUtils.isEmpty(animType)) {
                    weatherCode = AqiUtils.getWeatherCodeByType(animType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return getAnimTypeByWeatherCode(weatherCode);
        }
        return 0;
    }

    /**
     * Groups weather codes into animation types. Any code not listed returns 0, which every
     * drawable mapper above turns into -1.
     */
    public static int getAnimTypeByWeatherCode(int weatherCode) {
        switch (weatherCode) {
            case 12:
            case 40:
            case 60:
                return ANIM_HEAVY_RAIN;
            case 10:
            case 11:
            case 39:
            case 61:
                return ANIM_RAIN;
            case 13:
            case 14:
            case 16:
            case 41:
            case 42:
                return ANIM_SNOW;
            case 26:
                return ANIM_OVERCAST;
            case 20:
                return ANIM_FOG;
            case 19:
            case 62:
            case 63:
            case 65:
                return ANIM_HAZE;
            case 28:
                return ANIM_CLOUDY;
            case 37:
                return ANIM_THUNDER;
            case 32:
                return ANIM_SUNNY;
            case 64:
                return ANIM_SHOWER;
            default:
                return 0;
        }
    }
}
