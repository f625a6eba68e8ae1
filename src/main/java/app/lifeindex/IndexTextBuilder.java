/*
 * Turns one region's weather data into the short styled lines shown under a life index such as UV,
 * travel or clothing. buildIndexTexts picks a build method by the index name. Each build method
 * fetches the chosen day's forecast with getDayWeather, asks the get…Text helpers for labelled
 * fragments, and adds the non-empty ones to a list whose order is the display order. Every
 * fragment is a title span followed by a value span, made by SpanBuilder and styled from the four
 * static style fields. Which day's sunrise, humidity and pressure are read depends on both the
 * requested day and the data's date flag.
 */
package app.lifeindex;

import app.aqi.ui.AirQualityFormatter;
import app.util.TimeUtils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.data.remote.model.weather.compat.Pressure;
import com.zalrevio.data.remote.model.weather.compat.RealTimeWeather;
import com.zalrevio.data.remote.model.weather.compat.SunRiseDown;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 指数文案构建器：根据指数名称构造对应的天气说明文案。
 * 说明：
 * - 从 OneDayWeather 读取天气、温度范围、体感温度;
 * - 从 RealTimeWeather 读取实时风力、湿度、气压，无实时风力时取当天预报的风；
 * - 从 SunRiseDown 读取日出日落, 空气质量文案由 AirQualityFormatter 生成
 */
public class IndexTextBuilder {

    /**
     * Style values are read each time appendTitle or appendValue runs, so assigning these public
     * statics changes every fragment built afterwards, not just one list. Colours go through
     * Color.parseColor, which accepts #RRGGBB or #AARRGGBB. The title colour carries an alpha
     * byte, so titles draw as translucent white beside opaque white values.
     */
    public static String titleColor = "#99ffffff";
    public static String valueColor = "#ffffff";
    /**
     * Sizes are passed to AbsoluteSizeSpan with dip set to true, so they are density-independent
     * pixels rather than raw pixels.
     */
    public static int titleTextSize = 14;
    public static int valueTextSize = 14;

    /**
     * 根据指数名称分发构建对应文案
     */
    public static ArrayList<CharSequence> buildIndexTexts(
            AreaWeatherInfo mWeatherInfo, DBMenuArea mBaseArea, int position,
            String mIndexName, String indexYesterdayWea) {

        // Returned as-is when the name is empty or matches no case, so callers always get a
        // non-null list that may be empty.
        ArrayList<CharSequence> indexWeather = new ArrayList<>();
        if (TextUtils.isEmpty(mIndexName)) return indexWeather;

        // Matching is by exact Chinese index name. Position is forwarded as the day index, where
        // getDayWeather maps 0, 1 and 2 to today, tomorrow and the day after. Clothing takes no
        // area, and only the morning exercise builder receives the yesterday weather string.
        switch (mIndexName) {
            case "紫外线指数":
                indexWeather = buildUvTexts(mWeatherInfo, mBaseArea, position);
                break;
            case "旅游指数":
                indexWeather = buildTravelTexts(mWeatherInfo, mBaseArea, position);
                break;
            case "钓鱼指数":
                indexWeather = buildFishingTexts(mWeatherInfo, mBaseArea, position);
                break;
            case "晾晒指数":
                indexWeather = buildAiringTexts(mWeatherInfo, mBaseArea, position);
                break;
            case "过敏指数":
                indexWeather = buildAllergyTexts(mWeatherInfo, mBaseArea, position);
                break;
            case "穿衣指数":
                indexWeather = buildClothingTexts(mWeatherInfo, position);
                break;
            case "感冒指数":
                indexWeather = buildColdTexts(mWeatherInfo, mBaseArea, position);
                break;
            case "晨练指数":
                indexWeather = buildMorningExerciseTexts(mWeatherInfo, mBaseArea, position, indexYesterdayWea);
                break;
            case "雨伞指数":
                indexWeather = buildUmbrellaTexts(mWeatherInfo, mBaseArea, position);
                break;
            default:
                break;
        }
        return indexWeather;
    }

    // ================= 具体构建实现 =================

    public static ArrayList<CharSequence> buildUvTexts(AreaWeatherInfo areaWeatherInfo,
                                                       DBMenuArea mBaseArea, int dayIndex) {
        // The days7 check gates everything. When days7 is null or empty, no line is built, even
        // though the day itself is read through getToday, getTomorrow or getAfterTomorrow rather
        // than from days7.
        ArrayList<CharSequence> indexWeather = new ArrayList<>();
        if (areaWeatherInfo != null && areaWeatherInfo.getDays7() != null && areaWeatherInfo.getDays7().size() > 0) {
            // Null for a day index outside 0 to 2. The day-based text helpers then return empty
            // text, and those lines are dropped.
            OneDayWeather tempWeather = getDayWeather(areaWeatherInfo, dayIndex);
            // A null area counts as not international.
            boolean isInternational = (mBaseArea != null && mBaseArea.isInternational());
            CharSequence weatherText = getWeatherText(tempWeather, isInternational);
            CharSequence tempText = getTempRangeText(tempWeather);
            // Sunrise and sunset come from the region-level SunRiseDown record, not from the day
            // forecast. The helpers remap them by the date flag.
            CharSequence sunriseText = getSunriseText(areaWeatherInfo, dayIndex);
            CharSequence sunsetText = getSunsetText(areaWeatherInfo, dayIndex);
            // 天气: 晴转多云
            if (!TextUtils.isEmpty(weatherText)) {
                // Each fragment is added only when non-empty, so a missing value drops its whole
                // line instead of leaving a bare title. The same pattern repeats in every build
                // method below.
                indexWeather.add(weatherText);
            }
            // 温度: 5~10
            if (!TextUtils.isEmpty(tempText)) {
                indexWeather.add(tempText);
            }
            // 日出: 06:10
            if (!TextUtils.isEmpty(sunriseText)) {
                indexWeather.add(sunriseText);
            }
            // 日落: 17:36
            if (!TextUtils.isEmpty(sunsetText)) {
                indexWeather.add(sunsetText);
            }
        }
        return indexWeather;
    }

    public static ArrayList<CharSequence> buildTravelTexts(AreaWeatherInfo areaWeatherInfo,
                                                           DBMenuArea mBaseArea, int dayIndex) {
        // Lists weather, temperature, wind, feeling temperature and humidity, in that order.
        ArrayList<CharSequence> indexWeather = new ArrayList<>();
        if (areaWeatherInfo != null && areaWeatherInfo.getDays7() != null && areaWeatherInfo.getDays7().size() > 0) {
            OneDayWeather tempWeather = getDayWeather(areaWeatherInfo, dayIndex);
            boolean isInternational = (mBaseArea != null && mBaseArea.isInternational());
            RealTimeWeather sk = areaWeatherInfo.getSk();
            // Live readings are considered only for day 0, and only when the region allows live
            // data to be shown. For days 1 and 2 the wind always comes from that day's forecast.
            boolean needCompSk = sk != null && areaWeatherInfo.shouldShowSk() && (dayIndex == 0);
            CharSequence weatherText = getWeatherText(tempWeather, isInternational);
            CharSequence tempText = getTempRangeText(tempWeather);
            CharSequence windText = getWindText(sk, needCompSk, tempWeather);
            CharSequence feelingText = getFeelingTempText(tempWeather);
            // Humidity applies its own live-data check without the day 0 restriction, so it can
            // still show for tomorrow when live data is allowed.
            CharSequence humidityText = getHumidityText(areaWeatherInfo, dayIndex);

            // 天气: 多云
            if (!TextUtils.isEmpty(weatherText)) {
                indexWeather.add(weatherText);
            }
            // 温度: 5~10
            if (!TextUtils.isEmpty(tempText)) {
                indexWeather.add(tempText);
            }
            // 风: 偏北风:3-4级
            if (!TextUtils.isEmpty(windText)) {
                indexWeather.add(windText);
            }
            // 体感温度: 16
            if (!TextUtils.isEmpty(feelingText)) {
                indexWeather.add(feelingText);
            }
            // 湿度: 30%
            if (!TextUtils.isEmpty(humidityText)) {
                indexWeather.add(humidityText);
            }
        }
        return indexWeather;
    }

    public static ArrayList<CharSequence> buildAiringTexts(AreaWeatherInfo areaWeatherInfo,
                                                           DBMenuArea mBaseArea, int dayIndex) {
        // Same pipeline as the travel texts, without the feeling temperature line.
        ArrayList<CharSequence> indexWeather = new ArrayList<>();
        if (areaWeatherInfo != null && areaWeatherInfo.getDays7() != null && areaWeatherInfo.getDays7().size() > 0) {
            OneDayWeather tempWeather = getDayWeather(areaWeatherInfo, dayIndex);
            boolean isInternational = (mBaseArea != null && mBaseArea.isInternational());
            RealTimeWeather sk = areaWeatherInfo.getSk();
            boolean needCompSk = sk != null && areaWeatherInfo.shouldShowSk() && (dayIndex == 0);
            CharSequence weatherText = getWeatherText(tempWeather, isInternational);
            CharSequence tempText = getTempRangeText(tempWeather);
            CharSequence windText = getWindText(sk, needCompSk, tempWeather);
            CharSequence humidityText = getHumidityText(areaWeatherInfo, dayIndex);

            // 天气: 多云
            if (!TextUtils.isEmpty(weatherText)) {
                indexWeather.add(weatherText);
            }
            // 温度: 5~10
            if (!TextUtils.isEmpty(tempText)) {
                indexWeather.add(tempText);
            }
            // 风: 偏北风:3-4级
            if (!TextUtils.isEmpty(windText)) {
                indexWeather.add(windText);
            }
            // 湿度: 30%
            if (!TextUtils.isEmpty(humidityText)) {
                indexWeather.add(humidityText);
            }
        }
        return indexWeather;
    }

    public static ArrayList<CharSequence> buildColdTexts(AreaWeatherInfo areaWeatherInfo,
                                                         DBMenuArea mBaseArea, int dayIndex) {
        // Same base lines as travel, with the day-night temperature spread in place of humidity
        // and feeling temperature. The spread is added last, even though it is computed before the
        // wind.
        ArrayList<CharSequence> indexWeather = new ArrayList<>();
        if (areaWeatherInfo != null && areaWeatherInfo.getDays7() != null && areaWeatherInfo.getDays7().size() > 0) {
            OneDayWeather tempWeather = getDayWeather(areaWeatherInfo, dayIndex);
            boolean isInternational = (mBaseArea != null && mBaseArea.isInternational());
            RealTimeWeather sk = areaWeatherInfo.getSk();
            boolean needCompSk = sk != null && areaWeatherInfo.shouldShowSk() && (dayIndex == 0);
            CharSequence weatherText = getWeatherText(tempWeather, isInternational);
            CharSequence tempText = getTempRangeText(tempWeather);
            CharSequence tempDiffText = getDayNightTempDiffText(tempWeather);
            CharSequence windText = getWindText(sk, needCompSk, tempWeather);

            // 天气: 多云
            if (!TextUtils.isEmpty(weatherText)) {
                indexWeather.add(weatherText);
            }
            // 温度: 5~10
            if (!TextUtils.isEmpty(tempText)) {
                indexWeather.add(tempText);
            }
            // 风: 偏北风:3-4级
            if (!TextUtils.isEmpty(windText)) {
                indexWeather.add(windText);
            }
            // 昼夜温差: 10℃
            if (!TextUtils.isEmpty(tempDiffText)) {
                indexWeather.add(tempDiffText);
            }
        }
        return indexWeather;
    }

    public static ArrayList<CharSequence> buildMorningExerciseTexts(AreaWeatherInfo areaWeatherInfo,
                                                                    DBMenuArea mBaseArea, int dayIndex,
                                                                    String indexYesterdayWea) {
        ArrayList<CharSequence> indexWeather = new ArrayList<>();
        if (areaWeatherInfo != null && areaWeatherInfo.getDays7() != null && areaWeatherInfo.getDays7().size() > 0) {
            OneDayWeather tempWeather = getDayWeather(areaWeatherInfo, dayIndex);
            boolean isInternational = (mBaseArea != null && mBaseArea.isInternational());
            RealTimeWeather sk = areaWeatherInfo.getSk();
            boolean needCompSk = sk != null && areaWeatherInfo.shouldShowSk() && (dayIndex == 0);
            CharSequence weatherText = getWeatherText(tempWeather, isInternational);
            CharSequence tempText = getTempRangeText(tempWeather);
            CharSequence windText = getWindText(sk, needCompSk, tempWeather);
            // AirQualityFormatter produces the air quality text for the same day index. An empty
            // result drops the line.
            CharSequence airQualityText = getAirQualityText(areaWeatherInfo, dayIndex);

            // 天气: 多云
            if (!TextUtils.isEmpty(weatherText)) {
                indexWeather.add(weatherText);
            }
            // 温度: 5~10
            if (!TextUtils.isEmpty(tempText)) {
                indexWeather.add(tempText);
            }
            // 风: 偏北风:3-4级
            if (!TextUtils.isEmpty(windText)) {
                indexWeather.add(windText);
            }
            // 昨天: 晴转多云
            if (!TextUtils.isEmpty(indexYesterdayWea)) {
                // The yesterday line uses the caller's raw string rather than this region's data,
                // so it appears for any day index whenever the caller supplies a non-empty value.
                indexWeather.add(new SpanBuilder()
                        .appendTitle("昨天:")
                        .appendValue(indexYesterdayWea)
                        .build());
            }
            // 空气: 优
            if (!TextUtils.isEmpty(airQualityText)) {
                indexWeather.add(airQualityText);
            }
        }
        return indexWeather;
    }

    public static ArrayList<CharSequence> buildUmbrellaTexts(AreaWeatherInfo areaWeatherInfo,
                                                             DBMenuArea mBaseArea, int dayIndex) {
        // Only the weather line is produced, so the list is empty when the day has no whole-day
        // weather text.
        ArrayList<CharSequence> indexWeather = new ArrayList<>();
        if (areaWeatherInfo != null && areaWeatherInfo.getDays7() != null && areaWeatherInfo.getDays7().size() > 0) {
            OneDayWeather tempWeather = getDayWeather(areaWeatherInfo, dayIndex);
            boolean isInternational = (mBaseArea != null && mBaseArea.isInternational());
            CharSequence weatherText = getWeatherText(tempWeather, isInternational);
            // 天气: 多云
            if (!TextUtils.isEmpty(weatherText)) {
                indexWeather.add(weatherText);
            }
        }
        return indexWeather;
    }

    public static ArrayList<CharSequence> buildClothingTexts(AreaWeatherInfo mWeatherInfo, int dayIndex) {
        // Leaves out the weather and temperature lines. Wind, humidity and feeling temperature are
        // listed in that order.
        ArrayList<CharSequence> indexWeather = new ArrayList<>();
        if (mWeatherInfo != null && mWeatherInfo.getDays7() != null && mWeatherInfo.getDays7().size() > 0) {
            OneDayWeather tempWeather = getDayWeather(mWeatherInfo, dayIndex);
            RealTimeWeather sk = mWeatherInfo.getSk();
            int dateFlag = mWeatherInfo.getDateFlag();
            boolean needCompSk = sk != null && mWeatherInfo.shouldShowSk() && (dayIndex == 0);
            CharSequence windText = getWindText(sk, needCompSk, tempWeather);
            CharSequence humidityText = getHumidityText(mWeatherInfo, dayIndex);
            CharSequence feelingText = getFeelingTempText(tempWeather);

            // 风: 偏北风:3-4级
            if (!TextUtils.isEmpty(windText)) {
                indexWeather.add(windText);
            }
            // 湿度: 30%
            if (!TextUtils.isEmpty(humidityText)) {
                indexWeather.add(humidityText);
            }
            // 体感温度: 16
            if (!TextUtils.isEmpty(feelingText)) {
                indexWeather.add(feelingText);
            }
        }
        return indexWeather;
    }

    public static ArrayList<CharSequence> buildAllergyTexts(AreaWeatherInfo areaWeatherInfo,
                                                            DBMenuArea mBaseArea, int dayIndex) {
        // Builds the widest set of lines: weather, temperature, wind, humidity and air quality.
        ArrayList<CharSequence> indexWeather = new ArrayList<>();
        if (areaWeatherInfo != null && areaWeatherInfo.getDays7() != null && areaWeatherInfo.getDays7().size() > 0) {
            OneDayWeather tempWeather = getDayWeather(areaWeatherInfo, dayIndex);
            boolean isInternational = (mBaseArea != null && mBaseArea.isInternational());
            RealTimeWeather sk = areaWeatherInfo.getSk();
            int dateFlag = areaWeatherInfo.getDateFlag();
            boolean needCompSk = sk != null && areaWeatherInfo.shouldShowSk() && (dayIndex == 0);
            CharSequence weatherText = getWeatherText(tempWeather, isInternational);
            CharSequence tempText = getTempRangeText(tempWeather);
            CharSequence windText = getWindText(sk, needCompSk, tempWeather);
            CharSequence humidityText = getHumidityText(areaWeatherInfo, dayIndex);
            CharSequence airQualityText = getAirQualityText(areaWeatherInfo, dayIndex);

            // 天气: 多云
            if (!TextUtils.isEmpty(weatherText)) {
                indexWeather.add(weatherText);
            }
            // 温度: 5~10
            if (!TextUtils.isEmpty(tempText)) {
                indexWeather.add(tempText);
            }
            // 风: 偏北风:3-4级
            if (!TextUtils.isEmpty(windText)) {
                indexWeather.add(windText);
            }
            // 湿度: 30%
            if (!TextUtils.isEmpty(humidityText)) {
                indexWeather.add(humidityText);
            }
            // 空气: 优
            if (!TextUtils.isEmpty(airQualityText)) {
                indexWeather.add(airQualityText);
            }
        }
        return indexWeather;
    }

    public static ArrayList<CharSequence> buildFishingTexts(AreaWeatherInfo areaWeatherInfo,
                                                            DBMenuArea mBaseArea, int dayIndex) {
        ArrayList<CharSequence> indexWeather = new ArrayList<>();
        if (areaWeatherInfo != null && areaWeatherInfo.getDays7() != null && areaWeatherInfo.getDays7().size() > 0) {
            OneDayWeather tempWeather = getDayWeather(areaWeatherInfo, dayIndex);
            boolean isInternational = (mBaseArea != null && mBaseArea.isInternational());
            RealTimeWeather sk = areaWeatherInfo.getSk();
            boolean needCompSk = sk != null && areaWeatherInfo.shouldShowSk() && (dayIndex == 0);
            CharSequence weatherText = getWeatherText(tempWeather, isInternational);
            CharSequence tempText = getTempRangeText(tempWeather);
            // Pressure is looked up per day from the live record, so it is empty whenever live
            // data is absent or not to be shown, even for tomorrow.
            CharSequence pressureText = getPressureText(areaWeatherInfo, dayIndex);
            CharSequence tempDiffText = getDayNightTempDiffText(tempWeather);
            CharSequence windText = getWindText(sk, needCompSk, tempWeather);

            // 天气: 多云
            if (!TextUtils.isEmpty(weatherText)) {
                indexWeather.add(weatherText);
            }
            // 温度: 5~10
            if (!TextUtils.isEmpty(tempText)) {
                indexWeather.add(tempText);
            }
            // 风: 偏北风:3-4级
            if (!TextUtils.isEmpty(windText)) {
                indexWeather.add(windText);
            }
            // 气压: 940 hPa
            if (!TextUtils.isEmpty(pressureText)) {
                indexWeather.add(pressureText);
            }
            // 昼夜温差: 10℃
            if (!TextUtils.isEmpty(tempDiffText)) {
                indexWeather.add(tempDiffText);
            }
        }
        return indexWeather;
    }

    // ================= 文本片段生成 =================

    public static CharSequence getWeatherText(OneDayWeather tempWeather, boolean isInternational) {
        // A missing day or blank whole-day weather returns the empty string, which callers treat
        // as no line.
        if (tempWeather == null) return "";
        String weather = tempWeather.getWholeWea();
        if (TextUtils.isEmpty(weather)) return "";
        return new SpanBuilder()
                .appendTitle("天气:")
                .appendValue(weather)
                .build();
    }

    public static CharSequence getSunriseText(AreaWeatherInfo areaWeatherInfo, int dayIndex) {
        if (areaWeatherInfo == null) return "";
        String sunRise = null;
        int dateFlag = areaWeatherInfo.getDateFlag();
        SunRiseDown sunriseDetail = areaWeatherInfo.getSunrise();
        if (sunriseDetail != null) {
            // Today's rise time is the default. It stays for any combination of day index and date
            // flag not matched below.
            sunRise = sunriseDetail.getTodayRise();
            // For the listed cases, the slot read is dayIndex minus dateFlag. For example,
            // dayIndex 1 with dateFlag -1 reads the day-after-tomorrow rise, as does dayIndex 0
            // with dateFlag -2. Day index 2 reads the day-after-tomorrow value whatever the flag.
            if (dayIndex == 0) {
                if (dateFlag == -1) {
                    sunRise = sunriseDetail.getTomorrowRise();
                } else if (dateFlag == -2) {
                    sunRise = sunriseDetail.getRiseAfterTomorrow();
                }
            } else if (dayIndex == 1) {
                if (dateFlag == 0) {
                    sunRise = sunriseDetail.getTomorrowRise();
                } else if (dateFlag == -1) {
                    sunRise = sunriseDetail.getRiseAfterTomorrow();
                }
            } else if (dayIndex == 2) {
                sunRise = sunriseDetail.getRiseAfterTomorrow();
            }
        }
        // A null or empty time yields no line.
        if (!TextUtils.isEmpty(sunRise)) {
            return new SpanBuilder().appendTitle("日出:")
                    .appendValue(sunRise).build();
        }
        return "";
    }

    public static CharSequence getSunsetText(AreaWeatherInfo areaWeatherInfo, int dayIndex) {
        if (areaWeatherInfo == null) return "";
        String sunSet = null;
        int dateFlag = areaWeatherInfo.getDateFlag();
        SunRiseDown sunriseDetail = areaWeatherInfo.getSunrise();
        if (sunriseDetail != null) {
            // Uses the same day index and date flag mapping as getSunriseText, applied to the set
            // times.
            sunSet = sunriseDetail.getTodaySet();
            if (dayIndex == 0) {
                if (dateFlag == -1) {
                    sunSet = sunriseDetail.getTomorrowSet();
                } else if (dateFlag == -2) {
                    sunSet = sunriseDetail.getSetAfterTomorrow();
                }
            } else if (dayIndex == 1) {
                if (dateFlag == 0) {
                    sunSet = sunriseDetail.getTomorrowSet();
                } else if (dateFlag == -1) {
                    sunSet = sunriseDetail.getSetAfterTomorrow();
                }
            } else if (dayIndex == 2) {
                sunSet = sunriseDetail.getSetAfterTomorrow();
            }
        }
        if (!TextUtils.isEmpty(sunSet)) {
            return new SpanBuilder().appendTitle("日落:")
                    .appendValue(sunSet).build();
        }
        return "";
    }

    public static CharSequence getTempRangeText(OneDayWeather tempWeather) {
        if (tempWeather == null) return "";
        String temp = "";
        try {
            // Both temperatures must parse as plain integers. Null, blank or decimal strings
            // throw; the exception is printed and swallowed, and temp stays empty, so no line is
            // shown. Night comes first: night "5" and day "10" give "5~10℃", and a value like "05"
            // prints as 5.
            temp = Integer.parseInt(tempWeather.getNightTemp()) + "~" + Integer.parseInt(tempWeather.getDayTemp()) + "℃";
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(temp)) {
            return new SpanBuilder().appendTitle("温度:")
                    .appendValue(temp).build();
        }
        return "";
    }

    public static CharSequence getDayNightTempDiffText(OneDayWeather tempWeather) {
        if (tempWeather == null) return "";
        String temp = "";
        try {
            int nightTemp = Integer.parseInt(tempWeather.getNightTemp());
            int dayTemp = Integer.parseInt(tempWeather.getDayTemp());
            // Day minus night, so day 10 and night 3 give "7℃". The result is negative if the
            // night value is higher, and either parse failure leaves temp empty.
            temp = (dayTemp - nightTemp) + "℃";
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(temp)) {
            return new SpanBuilder().appendTitle("昼夜温差:")
                    .appendValue(temp).build();
        }
        return "";
    }

    public static CharSequence getFeelingTempText(OneDayWeather tempWeather) {
        if (tempWeather == null) return "";
        // The feeling temperature is shown as the raw string with ℃ appended, without parsing, so
        // any non-empty value passes.
        String feelingTemp = tempWeather.getFeelingT();
        if (!TextUtils.isEmpty(feelingTemp)) {
            return new SpanBuilder().appendTitle("体感温度:")
                    .appendValue(feelingTemp + "℃").build();
        }
        return "";
    }

    public static CharSequence getAirQualityText(AreaWeatherInfo areaWeatherInfo, int dayIndex) {
        if (areaWeatherInfo == null) return "";
        // AirQualityFormatter handles formatting and day selection; only the label is added here.
        String airQuality = AirQualityFormatter.getDayAqiText(areaWeatherInfo, dayIndex);
        if (!TextUtils.isEmpty(airQuality)) {
            return new SpanBuilder().appendTitle("空气:")
                    .appendValue(airQuality).build();
        }
        return "";
    }

    public static CharSequence getHumidityText(AreaWeatherInfo areaWeatherInfo, int dayIndex) {
        if (areaWeatherInfo == null) return "";
        RealTimeWeather sk = areaWeatherInfo.getSk();
        int dateFlag = areaWeatherInfo.getDateFlag();
        // Unlike the build methods, this check does not require day 0, so live-record humidity is
        // used for any day when live data may be shown. Without live data, no humidity line is
        // produced at all.
        boolean needCompSk = sk != null && areaWeatherInfo.shouldShowSk();
        if (sk != null && needCompSk) {
            // Current humidity is the default. It stays for any day index and date flag
            // combination not matched below.
            String humidity = formatHumidity(sk.getHumidity());
            // Uses the same shift as sunrise. Slot 0 reads getHumidity, slot 1 getHumidity_48hours
            // and slot 2 getHumidity_72hours, where the slot is dayIndex minus dateFlag for the
            // listed cases; dayIndex 0 with dateFlag -1 reads getHumidity_48hours. Every value
            // passes through formatHumidity, so one without a digit or a trailing % becomes empty.
            if (dayIndex == 0) {
                if (dateFlag == 0) {
                    humidity = formatHumidity(sk.getHumidity());
                } else if (dateFlag == -1) {
                    humidity = formatHumidity(sk.getHumidity_48hours());
                } else if (dateFlag == -2) {
                    humidity = formatHumidity(sk.getHumidity_72hours());
                }
            } else if (dayIndex == 1) {
                if (dateFlag == 0) {
                    humidity = formatHumidity(sk.getHumidity_48hours());
                } else if (dateFlag == -1) {
                    humidity = formatHumidity(sk.getHumidity_72hours());
                }
            } else if (dayIndex == 2) {
                humidity = formatHumidity(sk.getHumidity_72hours());
            }
            if (!TextUtils.isEmpty(humidity)) {
                return new SpanBuilder().appendTitle("湿度:")
                        .appendValue(humidity).build();
            }
            return "";
        }
        return "";
    }

    public static CharSequence getPressureText(AreaWeatherInfo areaWeatherInfo, int dayIndex) {
        if (areaWeatherInfo == null) return "";
        RealTimeWeather sk = areaWeatherInfo.getSk();
        int dateFlag = areaWeatherInfo.getDateFlag();
        boolean needCompSk = sk != null && areaWeatherInfo.shouldShowSk();
        if (sk != null && needCompSk) {
            // Starts empty, so any day index and date flag combination not matched below produces
            // no pressure line. Humidity, by contrast, falls back to the current value.
            String atm = "";
            // A null Pressure only blocks the forecast slots; the slot-0 case reads getSk_ATM
            // directly.
            Pressure pressure = sk.getPressure();
            if (dayIndex == 0) {
                // Same slot mapping as humidity. Slot 0 is the live reading, slot 1
                // pressure.getTomorrow and slot 2 pressure.getAfterTomorrow.
                if (dateFlag == 0) {
                    atm = sk.getSk_ATM();
                } else if (dateFlag == -1) {
                    atm = pressure != null ? pressure.getTomorrow() : "";
                } else if (dateFlag == -2) {
                    atm = pressure != null ? pressure.getAfterTomorrow() : "";
                }
            } else if (dayIndex == 1) {
                if (dateFlag == 0) {
                    atm = pressure != null ? pressure.getTomorrow() : "";
                } else if (dateFlag == -1) {
                    atm = pressure != null ? pressure.getAfterTomorrow() : "";
                }
            } else if (dayIndex == 2) {
                atm = pressure != null ? pressure.getAfterTomorrow() : "";
            }
            if (TextUtils.isEmpty(atm)) {
                return "";
            }
            // 仅在去掉小数部分时追加单位
            if (atm.contains(".")) {
                // Everything from the first dot on is cut, not rounded: "1013.8" becomes "1013
                // hPa", while a value with no dot, such as "1013", is shown without a unit.
                atm = atm.substring(0, atm.indexOf("."));
                atm += " hPa";
            }
            return new SpanBuilder().appendTitle("气压:")
                    .appendValue(atm).build();
        }
        return "";
    }

    public static CharSequence getWindText(RealTimeWeather sk, boolean needCompSk, OneDayWeather tempWeather) {
        // Live wind is used only when the caller allows it through needCompSk and both direction
        // and power are present and not the placeholder 暂无. Otherwise the day's forecast is used,
        // and a null forecast gives empty text.
        if (sk != null && needCompSk && isWindValid(sk.getWindDirection(), sk.getWindPower())) {
            String windDir = sk.getWindDirection();
            String windPower = sk.getWindPower();
            return new SpanBuilder().appendTitle(windDir + ":")
                    .appendValue(windPower).build();
        } else if (tempWeather != null) {
            String windDirWea;
            String windDirPower;

            // TimeUtils.isDaytime picks the day or night fields by the current clock, not by which
            // day is displayed, so tomorrow's wind also switches between its day and night values.
            boolean isDayTime = TimeUtils.isDaytime();
            if (isDayTime) {
                windDirWea = tempWeather.getDayWindDirection();
                windDirPower = tempWeather.getDayWindLevel();
            } else {
                windDirWea = tempWeather.getNightWindDirection();
                windDirPower = tempWeather.getNightWindLevel();
            }
            // The full "direction:power" form needs both parts present, different from each other
            // and neither a placeholder. The string "null" is checked only for the direction.
            if (!TextUtils.isEmpty(windDirWea)
                    && !TextUtils.isEmpty(windDirPower) && !windDirWea.equals(windDirPower)
                    && !"null".equalsIgnoreCase(windDirWea)
                    && !"暂无".equalsIgnoreCase(windDirWea)
                    && !"暂无".equalsIgnoreCase(windDirPower)) {
                return new SpanBuilder().appendTitle(windDirWea + ":")
                        .appendValue(windDirPower).build();
            } else if (windDirWea != null && !"null".equalsIgnoreCase(windDirWea)
                    && !"暂无".equalsIgnoreCase(windDirWea)) {
                // Shows the direction alone, without a colon, when power is missing, a
                // placeholder, or equal to the direction. An empty direction also reaches this
                // branch and produces an empty builder, which callers drop.
                return new SpanBuilder().appendTitle(windDirWea).build();
            } else {
                // Fallback for a null, "null" or 暂无 direction: a fixed calm-wind line.
                return new SpanBuilder().appendTitle("无持续风向:")
                        .appendValue("微风").build();
            }
        }
        return "";
    }

    public static String formatHumidity(String humidity) {
        // Null or blank input gives empty text.
        if (humidity == null || humidity.trim().equals("")) {
            return "";
        }
        // The lazy quantifier with find() only checks that at least one digit occurs somewhere.
        // Together with the trailing % test, "30%" passes unchanged, while "30", "%" or "暂无"
        // become empty.
        Pattern pattern = Pattern.compile("[0-9]+?");
        Matcher isNum = pattern.matcher(humidity);
        if (isNum.find() && humidity.endsWith("%")) {
            return humidity;
        } else {
            return "";
        }
    }

    public static boolean isWindValid(String direction, String power) {
        // Rejects empty values and the exact placeholder 暂无 in either field; any other text counts
        // as valid.
        return !(TextUtils.isEmpty(direction)
                || direction.equals("暂无") || TextUtils.isEmpty(power) || power.equals("暂无"));
    }

    /**
     * 返回对应天数的天气详情（今/明/后）
     */
    public static OneDayWeather getDayWeather(AreaWeatherInfo areaWeatherInfo, int dayIndex) {
        // Only indexes 0, 1 and 2 map to a forecast. Any other index, or a null region, returns
        // null, which each day-based text helper turns into empty text.
        if (areaWeatherInfo == null) return null;
        OneDayWeather tempWeather = null;
        if (dayIndex == 0) {
            tempWeather = areaWeatherInfo.getToday();
        } else if (dayIndex == 1) {
            tempWeather = areaWeatherInfo.getTomorrow();
        } else if (dayIndex == 2) {
            tempWeather = areaWeatherInfo.getAfterTomorrow();
        }
        return tempWeather;
    }

    /**
     * 简单的富文本拼装器，用于统一标题/数值的样式
     */
    public static class SpanBuilder {
        /**
         * Public and mutable. build returns this same instance, so appending after build also
         * changes text already handed out.
         */
        public SpannableStringBuilder builder;

        public SpanBuilder() {
            builder = new SpannableStringBuilder();
        }

        /**
         * @param content 内容
         * @param sp      字号 dp
         * @param color   颜色字符串，如 "#ffffff"
         */
        public SpanBuilder appendSized(String content, int sp, String color) {
            // Never bold and never preceded by a newline; appendTitle routes through here.
            return appendSpan(content, sp, color, false, false);
        }

        public SpannableStringBuilder build() {
            // Returns the live builder rather than a copy. An empty builder counts as empty for
            // TextUtils.isEmpty, which callers use to drop the fragment.
            return builder;
        }

        public SpanBuilder appendSpan(String content, int textSize, String color, boolean isBold, boolean isNewLine) {
            // Null or empty content is skipped entirely, including the newline, so chained calls
            // with missing values add nothing.
            if (builder == null || TextUtils.isEmpty(content)) return this;
            // The start is taken before the optional newline, so the newline gets the same size
            // and colour spans.
            int oldLength = builder.length();
            if (isNewLine) {
                builder.append("\n");
            }
            builder.append(content);
            // SPAN_EXCLUSIVE_EXCLUSIVE stops each span from growing when the next segment is
            // appended at its end, so a title's style never spreads into the value after it.
            // Color.parseColor throws IllegalArgumentException for a malformed colour string.
            builder.setSpan(new AbsoluteSizeSpan(textSize, true), oldLength, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), oldLength, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isBold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), oldLength, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpanBuilder appendBold(String content, int textSize, String color) {
            return appendSpan(content, textSize, color, true, false);
        }

        public SpanBuilder appendTitle(String content) {
            // Titles and values differ only in the static size and colour read at call time.
            // Neither adds a separator, so each title string carries its own colon.
            return appendSized(content, titleTextSize, titleColor);
        }

        public SpanBuilder appendValue(String content) {
            return appendSpan(content, valueTextSize, valueColor, false, false);
        }

        public SpanBuilder appendLine(String content, int textSize, String color) {
            // Starts the content on a new line; nothing is added when the content is empty, so no
            // blank line appears.
            return appendSpan(content, textSize, color, false, true);
        }

    }
}
