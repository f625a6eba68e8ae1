package weatherserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Random;

/**
 * Stand-in for the weather server's forecast engine. A city's weather on a date is worked out
 * from its climate normals (ClimateTable) and a random draw seeded by the city and the date, so
 * the same city and date always give the same weather, and every city and date differ. Sun times
 * come from the solar position at the city's coordinates.
 */
final class ForecastModel {

    /** Weather codes of the app (app.request.annotation.ResultCode) and their texts. */
    static final String SUNNY = "32";
    static final String CLOUDY = "28";
    static final String OVERCAST = "26";
    static final String SHOWER = "64";
    static final String THUNDER = "37";
    static final String LIGHT_RAIN = "11";
    static final String RAIN = "10";
    static final String HEAVY_RAIN = "12";
    static final String STORM = "40";
    static final String SLEET = "41";
    static final String LIGHT_SNOW = "14";
    static final String SNOW = "16";
    static final String HEAVY_SNOW = "13";
    static final String FOG = "20";
    static final String HAZE = "19";

    static final String[] WIND_DIRECTIONS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};

    static String text(String code) {
        switch (code) {
            case SUNNY: return "晴";
            case CLOUDY: return "多云";
            case OVERCAST: return "阴";
            case SHOWER: return "阵雨";
            case THUNDER: return "雷阵雨";
            case LIGHT_RAIN: return "小雨";
            case RAIN: return "中雨";
            case HEAVY_RAIN: return "大雨";
            case STORM: return "暴雨";
            case SLEET: return "雨夹雪";
            case LIGHT_SNOW: return "小雪";
            case SNOW: return "中雪";
            case HEAVY_SNOW: return "大雪";
            case FOG: return "雾";
            case HAZE: return "霾";
            default: return "";
        }
    }

    static boolean isWet(String code) {
        switch (code) {
            case SHOWER: case THUNDER: case LIGHT_RAIN: case RAIN: case HEAVY_RAIN: case STORM:
            case SLEET: case LIGHT_SNOW: case SNOW: case HEAVY_SNOW:
                return true;
            default:
                return false;
        }
    }

    /** Precipitation intensity in mm/h typical of a code, 0 when dry. */
    static double intensity(String code) {
        switch (code) {
            case LIGHT_RAIN: case LIGHT_SNOW: case SLEET: return 0.8;
            case SHOWER: case RAIN: case SNOW: return 2.5;
            case THUNDER: case HEAVY_RAIN: case HEAVY_SNOW: return 6;
            case STORM: return 12;
            default: return 0;
        }
    }

    /** One day of one city. */
    static final class Day {
        LocalDate date;
        int high;
        int low;
        String dayCode;
        String nightCode;
        int aqi;
        int humidity;
        double pressure;
        int windDirection;
        int dayWind;
        int nightWind;
        int uv;
        int rainChance;
        /** Epoch millis of sunrise and sunset. */
        long sunrise;
        long sunset;
    }

    private final ZoneId zone;

    ForecastModel(ZoneId zone) {
        this.zone = zone;
    }

    ZoneId zone() {
        return zone;
    }

    LocalDate today() {
        return LocalDate.now(zone);
    }

    Day day(ClimateTable.City city, LocalDate date) {
        Random random = new Random(seed(city.id, date.toEpochDay()));
        Day day = new Day();
        day.date = date;
        double high = monthly(city.high, date) + random.nextGaussian() * 2.5;
        double low = monthly(city.low, date) + random.nextGaussian() * 2;
        day.high = (int) Math.round(high);
        day.low = Math.min((int) Math.round(low), day.high - 2);
        double chance = monthly(city.rain, date) / 100.0;
        day.rainChance = (int) Math.round(chance * 100);
        boolean dayWet = random.nextDouble() < chance;
        boolean nightWet = dayWet ? random.nextDouble() < 0.6 : random.nextDouble() < chance * 0.8;
        boolean winter = isWinter(date);
        double aqi = city.aqi * (winter ? city.winterAqi : 1.0) * (0.6 + 0.8 * random.nextDouble());
        if (dayWet) {
            aqi *= 0.6;
        }
        day.aqi = clamp((int) Math.round(aqi), 10, 450);
        day.humidity = clamp((int) Math.round(city.humidity + (dayWet ? 15 : 0) + random.nextGaussian() * 6), 8, 100);
        day.dayCode = code(random, dayWet, day, true);
        day.nightCode = code(random, nightWet, day, false);
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.0);
        day.pressure = city.pressure + 7 * season * city.pressure / 1013 + random.nextGaussian() * 3 - (dayWet ? 3 : 0);
        day.windDirection = random.nextInt(WIND_DIRECTIONS.length);
        day.dayWind = clamp(city.wind + (int) Math.round(random.nextGaussian()) + (dayWet ? 1 : 0), 1, 8);
        day.nightWind = clamp(day.dayWind - random.nextInt(2), 1, 8);
        long[] sun = sunTimes(city, date);
        day.sunrise = sun[0];
        day.sunset = sun[1];
        day.uv = uvIndex(city, date, day.dayCode);
        return day;
    }

    private String code(Random random, boolean wet, Day day, boolean daytime) {
        double r = random.nextDouble();
        if (wet) {
            if (day.high <= 2) {
                return r < 0.5 ? LIGHT_SNOW : r < 0.85 ? SNOW : HEAVY_SNOW;
            }
            if (day.low <= 0) {
                return r < 0.5 ? SLEET : LIGHT_SNOW;
            }
            if (daytime && day.high >= 27 && r < 0.35) {
                return THUNDER;
            }
            return r < 0.45 ? LIGHT_RAIN : r < 0.65 ? SHOWER : r < 0.85 ? RAIN : r < 0.96 ? HEAVY_RAIN : STORM;
        }
        if (r < 0.4) {
            return SUNNY;
        }
        if (r < 0.75) {
            return CLOUDY;
        }
        if (r < 0.93) {
            return OVERCAST;
        }
        if (day.aqi > 150) {
            return HAZE;
        }
        return day.humidity > 75 ? FOG : OVERCAST;
    }

    /** Temperature at an hour of the day: lowest near 05:00, highest near 14:00. */
    double temperature(Day day, Day next, int hour) {
        if (hour >= 5 && hour <= 14) {
            double f = (1 - Math.cos(Math.PI * (hour - 5) / 9.0)) / 2;
            return day.low + (day.high - day.low) * f;
        }
        if (hour > 14) {
            double f = (1 + Math.cos(Math.PI * (hour - 14) / 15.0)) / 2;
            return next.low + (day.high - next.low) * f;
        }
        double f = (1 + Math.cos(Math.PI * (hour + 10) / 15.0)) / 2;
        return day.low + (day.high - day.low) * f * 0.3;
    }

    boolean isNight(Day day, long epochMillis) {
        return epochMillis < day.sunrise || epochMillis >= day.sunset;
    }

    /** Code of the hour starting at epochMillis: the day code between sunrise and sunset. */
    String hourCode(Day day, long epochMillis) {
        return isNight(day, epochMillis) ? day.nightCode : day.dayCode;
    }

    /** Relative humidity at an hour: highest before dawn, lowest in the afternoon. */
    int humidityAt(Day day, int hour) {
        return clamp((int) Math.round(day.humidity + 10 * Math.cos(Math.PI * (hour - 4) / 12.0)), 5, 100);
    }

    /** Apparent temperature from air temperature, humidity and wind level. */
    static int feelsLike(double temperature, int humidity, int windLevel) {
        double windSpeed = windLevel * windLevel * 0.8 + 0.5;
        double vapour = humidity / 100.0 * 6.105 * Math.exp(17.27 * temperature / (237.7 + temperature));
        return (int) Math.round(temperature + 0.33 * vapour - 0.7 * windSpeed - 4.0);
    }

    static String uvText(int uv) {
        if (uv <= 2) {
            return "最弱";
        } else if (uv <= 4) {
            return "弱";
        } else if (uv <= 6) {
            return "中等";
        } else if (uv <= 9) {
            return "强";
        }
        return "很强";
    }

    static String aqiLevel(int aqi) {
        if (aqi <= 50) {
            return "优";
        } else if (aqi <= 100) {
            return "良";
        } else if (aqi <= 150) {
            return "轻度污染";
        } else if (aqi <= 200) {
            return "中度污染";
        } else if (aqi <= 300) {
            return "重度污染";
        }
        return "严重污染";
    }

    /** Visibility in km from humidity, weather and air quality. */
    static double visibility(int humidity, String code, int aqi) {
        double km = 30 - humidity * 0.2 - aqi * 0.05;
        if (FOG.equals(code)) {
            km = 0.8;
        } else if (HAZE.equals(code)) {
            km = Math.min(km, 3);
        } else if (isWet(code)) {
            km = Math.min(km, 8 - intensity(code) * 0.4);
        }
        return Math.max(0.5, Math.round(km * 10) / 10.0);
    }

    private int uvIndex(ClimateTable.City city, LocalDate date, String dayCode) {
        double declination = 23.44 * Math.sin(2 * Math.PI * (284 + date.getDayOfYear()) / 365.0);
        double noonElevation = 90 - Math.abs(city.lat - declination);
        double clear = 12.5 * Math.pow(Math.max(0, Math.sin(Math.toRadians(noonElevation))), 2.5)
                * (city.pressure < 800 ? 1.3 : 1);
        double cloud = SUNNY.equals(dayCode) ? 1 : CLOUDY.equals(dayCode) ? 0.7 : isWet(dayCode) ? 0.25 : 0.4;
        return clamp((int) Math.round(clear * cloud), 0, 15);
    }

    /** Sunrise and sunset in epoch millis (NOAA solar equations, refraction included). */
    long[] sunTimes(ClimateTable.City city, LocalDate date) {
        double gamma = 2 * Math.PI / 365 * (date.getDayOfYear() - 1);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(gamma) - 0.032077 * Math.sin(gamma)
                - 0.014615 * Math.cos(2 * gamma) - 0.040849 * Math.sin(2 * gamma));
        double decl = 0.006918 - 0.399912 * Math.cos(gamma) + 0.070257 * Math.sin(gamma)
                - 0.006758 * Math.cos(2 * gamma) + 0.000907 * Math.sin(2 * gamma)
                - 0.002697 * Math.cos(3 * gamma) + 0.00148 * Math.sin(3 * gamma);
        double lat = Math.toRadians(city.lat);
        double cosHa = Math.cos(Math.toRadians(90.833)) / (Math.cos(lat) * Math.cos(decl)) - Math.tan(lat) * Math.tan(decl);
        double ha = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHa))));
        double riseMinutes = 720 - 4 * (city.lon + ha) - eqTime;
        double setMinutes = 720 - 4 * (city.lon - ha) - eqTime;
        // Minutes are counted from UTC midnight of the date; sunrise may fall on the day before.
        long utcMidnight = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        return new long[]{utcMidnight + Math.round(riseMinutes * 60000), utcMidnight + Math.round(setMinutes * 60000)};
    }

    long startOfDay(LocalDate date) {
        return date.atStartOfDay(zone).toInstant().toEpochMilli();
    }

    String hhmm(long epochMillis) {
        LocalTime time = Instant.ofEpochMilli(epochMillis).atZone(zone).toLocalTime();
        return String.format("%02d:%02d", time.getHour(), time.getMinute());
    }

    LocalDateTime local(long epochMillis) {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), zone).toLocalDateTime();
    }

    private static boolean isWinter(LocalDate date) {
        int month = date.getMonthValue();
        return month == 12 || month <= 2;
    }

    /** Climate value on a date, interpolated between the mid-month normals. */
    private static double monthly(double[] values, LocalDate date) {
        double position = date.getMonthValue() - 1 + (date.getDayOfMonth() - 15.5) / date.lengthOfMonth();
        int lower = (int) Math.floor(position);
        double f = position - lower;
        return values[Math.floorMod(lower, 12)] * (1 - f) + values[Math.floorMod(lower + 1, 12)] * f;
    }

    static long seed(int cityId, long epochDay) {
        long h = cityId * 0x9E3779B97F4A7C15L + epochDay * 0xC2B2AE3D27D4EB4FL;
        return h ^ (h >>> 31);
    }

    static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
