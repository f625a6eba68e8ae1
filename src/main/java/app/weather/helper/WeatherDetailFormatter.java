/*
 * Turns weather model objects into short display text, either plain strings or styled spans, for
 * the feels-like temperature, current temperature, wind, humidity, pressure, sunrise, sunset, UV
 * and yesterday's range. Each public text method fetches a value, returns "" when the value is
 * missing or not meaningful, and otherwise picks a layout from appendTitle. Per-day values are
 * chosen by the day gap between the real-time record's date and the forecast day, and only gaps 0,
 * 1 and 2 produce a value. Styled pieces come from three shared StyledTextBuilder instances
 * created when the class loads.
 */
package app.weather.helper;

import app.util.AppResourceUtils;
import app.resources.DateUtil;
import app.util.SpanTextBuilder;
import app.util.StringUtils;

import android.text.TextUtils;

import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.data.remote.model.weather.compat.RealTimeWeather;
import com.zalrevio.data.remote.model.weather.compat.SkWeather;
import com.zalrevio.data.remote.model.weather.compat.SunRiseDown;

import java.util.regex.Pattern;

/**
 * 格式化天气信息，格式化后返回
 */
public class WeatherDetailFormatter {

    // 深色，带标题的，标题与值颜色不一样
    private static String colorDarkGray = "#454545";
    /**
     * Content colour of darkStyle; colorDarkGray above is its title colour.
     */
    private static String colorGray = "#999999";

    /**
     * Content size shared by whiteStyle and darkStyle; titleStyle uses sizeTitleSp for both parts.
     */
    private static int sizeContentSp = 12;
    private static int sizeLargeTitleSp = 17;


    // 白色
    private static String colorWhite = "#ffffff";
    private static String colorWhiteTranslucent = "#99ffffff";
    private static int sizeTitleSp = 14;


    /**
     * Used by buildWhitePair: 14sp white for the first piece and 12sp translucent white for the
     * second.
     */
    private static StyledTextBuilder whiteStyle = new StyledTextBuilder(sizeTitleSp,
            sizeContentSp, colorWhite, colorWhiteTranslucent);
    /**
     * Used by buildTitlePair: both pieces are 14sp, with content in translucent white and the
     * title in white.
     */
    private static StyledTextBuilder titleStyle = new StyledTextBuilder(sizeTitleSp,
            sizeTitleSp, colorWhite, colorWhiteTranslucent);

    /**
     * Used by buildDarkPair: a 17sp dark-grey title followed by 12sp grey content.
     */
    private static StyledTextBuilder darkStyle = new StyledTextBuilder(sizeLargeTitleSp,
            sizeContentSp, colorDarkGray, colorGray);


    /**
     * Returns "" for a null day or an empty value. For a value of "26", appendTitle false gives
     * "体感: 26℃", and true gives a title pair with "体感" in content style and "26℃" in title style.
     */
    public static CharSequence feelingText(OneDayWeather oneDayWeather, boolean appendTitle) {
        if (oneDayWeather == null) {
            return "";
        }
        String feelValue = oneDayWeather.getFeelingT();
        if (TextUtils.isEmpty(feelValue)) {
            return "";
        }
        if (appendTitle) {
            return buildTitlePair("体感", feelValue + "℃");
        }
        return "体感: " + feelValue + "℃";
    }

    /**
     * Returns current unchanged; max and min are not read.
     */
    public static String resolveCurrentTemp(String current, String max, String min) {
        return current;
    }

    /**
     * All three models must be non-null and the current temperature must pass isMeaningfulText, or
     * the result is "". For temperature "18" and condition "晴", plain mode gives "当前: 晴 18℃".
     * Styled mode puts the temperature before the condition.
     */
    public static CharSequence temperatureText(RealTimeWeather skWeather, OneDayWeather oneDayWeather,
                                               SkWeather sk, boolean appendTitle) {
        RealTimeWeather realTimeWeather = skWeather;
        if (realTimeWeather == null || oneDayWeather == null) {
            return "";
        }
        if (sk == null) {
            return "";
        }
        String currentTemp = realTimeWeather.getSk_temp();
        String weatherCondition = sk.getCondition();
        // 首先过滤当前气温是否正常，否则直接返回
        if (!isMeaningfulText(currentTemp)) {
            return "";
        }
        currentTemp = resolveCurrentTemp(currentTemp, oneDayWeather.getDayTemp(), oneDayWeather.getNightTemp());
        if (appendTitle) {
            return new SpanTextBuilder()
                    .append("当前: ", 15, "#ffffff")
                    .appendStyle(currentTemp, 15, "#f8ffbc")
                    .appendStyle("℃ ", 15, "#f8ffbc")
                    .append(weatherCondition, 15, "#ffffff")
                    .build();
        }
        return "当前: " + weatherCondition + " " + currentTemp + "℃";
    }

    /**
     * The real-time wind is used only when it is for the same day as the forecast and both fields
     * are meaningful. Otherwise the day or night forecast fields are chosen by DateUtil.isDaytime.
     */
    public static CharSequence windText(RealTimeWeather skWeather, OneDayWeather oneDayWeather, boolean appendTitle) {
        RealTimeWeather realTimeWeather = skWeather;
        if (oneDayWeather == null) {
            return "";
        }
        String windDirection = "";
        String windLevel = "";
        if (realTimeWeather != null &&
                realTimeWeather.isSameDay(oneDayWeather)
                && areBothMeaningful(realTimeWeather.getWindDirection(), realTimeWeather.getWindPower())) {
            windDirection = realTimeWeather.getWindDirection();
            windLevel = realTimeWeather.getWindPower();
        } else if (DateUtil.isDaytime()) {
            windDirection = oneDayWeather.getDayWindDirection();
            windLevel = oneDayWeather.getDayWindLevel();
        } else {
            windDirection = oneDayWeather.getNightWindDirection();
            windLevel = oneDayWeather.getNightWindLevel();
        }
        // Returns "" only when both fields fail the check; one usable field still produces text
        // below.
        if (!isMeaningfulText(windDirection) && !isMeaningfulText(windLevel)) {
            return "";
        }
        CharSequence windText = "";
        // Both fields are usable. For "东风" and "3级", styled mode puts "3级" first in whiteStyle,
        // and plain mode gives "东风 " in content style then "3级" in title style.
        if (areBothMeaningful(windDirection, windLevel)) {
            if (appendTitle) {
                return buildWhitePair(windLevel, windDirection);
            }
            return buildTitlePair(windDirection + " ", windLevel);
        }
        // Only the direction is usable: it is returned as plain, unstyled text.
        if(isMeaningfulText(windDirection)){
            return windDirection;
        }
        // Reached only when the level alone is meaningful. The level is dropped and fixed wording
        // is shown in its place.
        if (appendTitle) {
            windText = buildWhitePair("微风", "无持续风向");
        }else{
            windText = buildTitlePair("无持续风向 ", "微风");
        }
        return windText;
    }

    /**
     * Looks up the string for resId and shows it as darkStyle content under titleText; an empty
     * lookup yields "".
     */
    public static CharSequence buildTitledResText(String titleText, int resId) {
        return buildDarkPair(titleText, AppResourceUtils.getAppString(resId));
    }

    /**
     * Returns "" if either part is null or empty, so no half-built pair is produced.
     */
    public static CharSequence buildDarkPair(String titleText, String contentText) {
        if (TextUtils.isEmpty(titleText) || TextUtils.isEmpty(contentText)) {
            return "";
        }
        return darkStyle.appendTitleAlt(titleText).appendContentAlt(contentText).build();
    }

    /**
     * The value is already validated by formatHumidityValue, so an empty result here means
     * missing, malformed, or outside the 0 to 2 day gap.
     */
    public static CharSequence humidityText(RealTimeWeather skModel, OneDayWeather oneDayWeather, boolean appendTitle) {
        String value = getHumidityValue(skModel, oneDayWeather);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (appendTitle) {
            return buildWhitePair(value, "湿度");
        }
        return buildTitlePair("湿度 ", value);
    }

    public static CharSequence pressureText(RealTimeWeather skModel, OneDayWeather oneDayWeather, boolean appendTitle) {
        String value = getPressureValue(skModel, oneDayWeather);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (appendTitle) {
            return buildWhitePair(value, "气压");
        }
        return buildTitlePair("气压 ", value);
    }

    /**
     * The isNotBlank check also covers a null time returned by the SunRiseDown getters.
     */
    public static CharSequence sunriseText(AreaWeatherInfo areaWeatherInfo, RealTimeWeather skModel, OneDayWeather oneDayWeather, boolean appendTitle) {

        String value = getSunriseValue(areaWeatherInfo, skModel, oneDayWeather);
        if (!StringUtils.isNotBlank(value)) {
            return "";
        }
        if (appendTitle) {
            return buildWhitePair(value, "日出");
        }
        return buildTitlePair("日出 ", value);
    }


    public static CharSequence sunsetText(AreaWeatherInfo areaWeatherInfo, RealTimeWeather skModel, OneDayWeather oneDayWeather, boolean appendTitle) {

        String value = getSunsetValue(areaWeatherInfo, skModel, oneDayWeather);
        if (!StringUtils.isNotBlank(value)) {
            return "";
        }
        if (appendTitle) {
            return buildWhitePair(value, "日落");
        }
        return buildTitlePair("日落 ", value);
    }

    public static CharSequence uvText(RealTimeWeather skModel, OneDayWeather oneDayWeather, boolean appendTitle) {
        String value = getUvValue(skModel, oneDayWeather);
        if (!StringUtils.isNotBlank(value)) {
            return "";
        }
        if (appendTitle) {
            return buildWhitePair(value, "紫外线");
        }
        return buildTitlePair("紫外线 ", value);
    }

    /**
     * If getWholeTemp returns X, the result is "昨天: X℃"; a null day or a blank range gives "".
     */
    public static CharSequence yesterdayTempText(AreaWeatherInfo areaWeatherInfo) {
        OneDayWeather oneDayWeather = areaWeatherInfo.getYesterday();
        if (oneDayWeather == null) {
            return "";
        }
        String tmpRange = oneDayWeather.getWholeTemp();
        if (!StringUtils.isNotBlank(tmpRange)) {
            return "";
        }
        return "昨天: " + tmpRange + "℃";
    }

    /**
     * Rejects blank text, the string "null" in any case, and the placeholder "暂无". For example,
     * "NULL" and " " are false, while "3级" is true.
     */
    public static boolean isMeaningfulText(String windStr) {
        return StringUtils.isNotBlank(windStr)
                && !"null".equalsIgnoreCase(windStr)
                && !TextUtils.equals("暂无", windStr);
    }

    public static boolean areBothMeaningful(String windDirection, String windLevel) {
        return isMeaningfulText(windDirection) && isMeaningfulText(windLevel);
    }

    /**
     * The first argument is styled as content and the second as title. Callers pass the label
     * first, so the label shows translucent and the value white, both at 14sp.
     */
    private static CharSequence buildTitlePair(String strContent, String strTitle) {
        return titleStyle.appendContent(strContent).appendTitleAlt(strTitle).build();
    }

    /**
     * The first argument gets the 14sp white title style and the second the 12sp translucent
     * content style. Callers pass the value first, so the value stands out above its label.
     */
    private static CharSequence buildWhitePair(String strTitle, String strContent) {
        return whiteStyle.appendTitleAlt(strTitle).appendContentAlt(strContent).build();
    }

    /**
     * A gap of 0 days uses today's humidity, 1 the 48-hour value and 2 the 72-hour value. Any
     * other gap leaves "", which formatHumidityValue keeps as "".
     */
    private static String getHumidityValue(RealTimeWeather skModel, OneDayWeather oneDayWeather) {
        String humidity = "";
        if (skModel != null && oneDayWeather != null) {
            int diffDays = DateUtil.daysBetween(skModel.getDateMill(), oneDayWeather.getTimeMill());
            if (diffDays == 0) {
                humidity = skModel.getHumidity();
            } else if (diffDays == 1) {
                humidity = skModel.getHumidity_48hours();
            } else if (diffDays == 2) {
                humidity = skModel.getHumidity_72hours();
            }
            humidity = formatHumidityValue(humidity);

        }
        return humidity;
    }

    private static String formatHumidityValue(String humidity) {
        String relHumidity = "";
        if (humidity != null && !humidity.trim().equals("")) {
            // find() succeeds if any single digit appears anywhere. With the % test, "65%" is
            // kept, while "65" and "%" both become "".
            boolean b = Pattern.compile("[0-9]+?").matcher(humidity).find();
            if (b && humidity.endsWith("%")) {
                relHumidity = humidity;
            }
        }
        return relHumidity;
    }


    private static String getPressureValue(RealTimeWeather skModel, OneDayWeather oneDayWeather) {
        String pressureValue = "";
        if (skModel != null && oneDayWeather != null) {
            int diffDays = DateUtil.daysBetween(skModel.getDateMill(), oneDayWeather.getTimeMill());
            if (diffDays == 0) {
                pressureValue = skModel.getSk_ATM();
            } else if (diffDays == 1) {
                if (skModel.getPressure() != null) {
                    pressureValue = skModel.getPressure().getTomorrow();
                }
            } else if (diffDays == 2) {
                if (skModel.getPressure() != null) {
                    pressureValue = skModel.getPressure().getAfterTomorrow();
                }
            }
            pressureValue = formatPressureValue(pressureValue);
        }
        return pressureValue;
    }

    /**
     * "1005.6" becomes "1005 hPa" by cutting at the first dot. "1005" without a dot is returned as
     * is, with no unit. Null or blank input becomes "".
     */
    private static String formatPressureValue(String airPressure) {
        if (airPressure != null && !airPressure.trim().equals("")) {
            // hPa单位方式为数字+半角+h+P+a（例如1005 hPa）
            if (airPressure.contains(".")) {
                airPressure = airPressure.substring(0, airPressure.indexOf(".")) + " hPa";
            }
        } else {
            airPressure = "";
        }
        return airPressure;
    }

    /**
     * Needs all three models and a sunrise block. Gaps 0, 1 and 2 pick today's, tomorrow's and the
     * following day's rise time, and any other gap returns "".
     */
    private static String getSunriseValue(AreaWeatherInfo areaWeatherInfo, RealTimeWeather skWeather, OneDayWeather oneDayWeather) {
        String value = "";
        if (areaWeatherInfo == null || skWeather == null || oneDayWeather == null) {
            return value;
        }
        SunRiseDown sunrise = areaWeatherInfo.getSunrise();
        if (sunrise == null) {
            return "";
        }
        int diffDays = DateUtil.daysBetween(skWeather.getDateMill(), oneDayWeather.getTimeMill());
        if (diffDays == 0) {
            value = sunrise.getTodayRise();
        } else if (diffDays == 1) {
            value = sunrise.getTomorrowRise();
        } else if (diffDays == 2) {
            value = sunrise.getRiseAfterTomorrow();
        }
        return value;
    }

    /**
     * Same day-gap rule as getSunriseValue, reading the set times instead.
     */
    private static String getSunsetValue(AreaWeatherInfo areaWeatherInfo, RealTimeWeather skWeather, OneDayWeather oneDayWeather) {
        String value = "";
        if (areaWeatherInfo == null || skWeather == null || oneDayWeather == null) {
            return value;
        }
        SunRiseDown sunrise = areaWeatherInfo.getSunrise();
        if (sunrise == null) {
            return "";
        }
        int diffDays = DateUtil.daysBetween(skWeather.getDateMill(), oneDayWeather.getTimeMill());
        if (diffDays == 0) {
            value = sunrise.getTodaySet();
        } else if (diffDays == 1) {
            value = sunrise.getTomorrowSet();
        } else if (diffDays == 2) {
            value = sunrise.getSetAfterTomorrow();
        }
        return value;
    }

    /**
     * UV text is returned unformatted. A null model or a gap outside 0 to 2 gives "".
     */
    private static String getUvValue(RealTimeWeather skWeather, OneDayWeather oneDayWeather) {
        String value = "";
        if (skWeather != null && oneDayWeather != null) {
            int diffDays = DateUtil.daysBetween(skWeather.getDateMill(), oneDayWeather.getTimeMill());
            if (diffDays == 0) {
                value = skWeather.getUvDescToday();
            } else if (diffDays == 1) {
                value = skWeather.getUvDescTomorrow();
            } else if (diffDays == 2) {
                value = skWeather.getUvDescAfterTomorrow();
            }
        }
        return value;
    }

    /**
     * Holds a title and a content size and colour, plus one SpanTextBuilder made in the
     * constructor. Every append method returns this for chaining, and build returns that builder's
     * build(). appendTitle and appendTitleAlt differ only in calling appendStyle versus append,
     * and appendContent and appendContentAlt in calling append versus appendSpan.
     */
    public static class StyledTextBuilder {
        private int titleSize;
        private int contentSize;
        private String titleColor;
        private String contentColor;
        private SpanTextBuilder builder;

        public StyledTextBuilder(int sizeDpTitle, int sizeDpContent, String colorStrTitle, String colorStrContent) {
            titleSize = sizeDpTitle;
            contentSize = sizeDpContent;
            titleColor = colorStrTitle;
            contentColor = colorStrContent;
            builder = new SpanTextBuilder();
        }

        public StyledTextBuilder appendTitle(String src) {
            builder.appendStyle(src, titleSize, titleColor);
            return this;
        }

        public StyledTextBuilder appendContent(String src) {
            builder.append(src, contentSize, contentColor);
            return this;
        }

        public StyledTextBuilder appendContentAlt(String src) {
            builder.appendSpan(src, contentSize, contentColor);
            return this;
        }

        public StyledTextBuilder appendTitleAlt(String src) {
            builder.append(src, titleSize, titleColor);
            return this;
        }

        public CharSequence build() {
            return builder.build();
        }
    }
}
