package weatherserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the weather server stand-in (see WeatherServer): builds the answer of each api path
 * from its query parameters, the climate table and the forecast model. The JSON field names are
 * those of the app's models (com.zalrevio.data.remote.model.*, widget and other beans).
 */
final class Responses {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DATE_KEY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** Forecast days after today that the server has. */
    private static final int FORECAST_DAYS = 14;

    static final class Params {
        private final Map<String, List<String>> query;

        Params(Map<String, List<String>> query) {
            this.query = query;
        }

        String get(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> all(String name) {
            List<String> values = query.get(name);
            return values == null ? Collections.emptyList() : values;
        }

        int getInt(String name, int def) {
            String value = get(name);
            if (value == null || value.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double getDouble(String name, double def) {
            String value = get(name);
            if (value == null || value.isEmpty()) {
                return def;
            }
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final class Result {
        final int status;
        final JsonElement json;
        final String html;
        String type;
        byte[] bytes;

        private Result(int status, JsonElement json, String html) {
            this.status = status;
            this.json = json;
            this.html = html;
        }

        static Result ok(JsonElement json) {
            return new Result(200, json, null);
        }

        static Result page(String html) {
            return new Result(200, null, html);
        }

        static Result file(String type, byte[] bytes) {
            Result result = new Result(200, null, null);
            result.type = type;
            result.bytes = bytes;
            return result;
        }

        static Result error(int status, int code, String msg) {
            JsonObject body = new JsonObject();
            body.addProperty("code", code);
            body.addProperty("msg", msg);
            return new Result(status, body, null);
        }
    }

    private final ClimateTable climate;
    private final ForecastModel model;
    private final String base;

    Responses(ClimateTable climate, ForecastModel model, String base) {
        this.climate = climate;
        this.model = model;
        this.base = base;
    }

    Result answer(String path, Params p) {
        String adSenseIds = System.getProperty("weather.server.adSenseIds", "");
        String adList = System.getProperty("weather.server.adList", "");
        if ("/api/config/ads".equals(path) && !(adSenseIds + adList).trim().isEmpty()) {
            return Result.ok(adConfig(adSenseIds, adList));
        }
        if (path.startsWith("/ad/")) {
            return adFile(path.substring(4));
        }
        switch (path) {
            case "/api/weather/home":
                return withCity(p, city -> Result.ok(home(city, p.getInt("areaType", city.type))));
            case "/api/weather/live":
                return withCity(p, city -> Result.ok(live(city)));
            case "/api/weather/forty":
                return withCity(p, city -> Result.ok(forty(city, p.getInt("areaType", city.type))));
            case "/api/weather/daily":
                return withCity(p, city -> daily(city, p));
            case "/api/weather/dailyDetail":
                return withCity(p, city -> dailyDetail(city, p));
            case "/api/weather/forecastTopic":
                return withCity(p, city -> Result.ok(forecastTopic(city)));
            case "/api/weather/cities":
                return leftCities(p.get("areas"));
            case "/api/aqi/history":
            case "/api/aqi/history/town":
                return withCity(p, city -> Result.ok(aqiHistory(city)));
            case "/api/aqi/rank/chn":
                return Result.ok(aqiRank(false));
            case "/api/aqi/rank/usa":
                return Result.ok(aqiRank(true));
            case "/api/calendar":
                return calendar(p.get("date"));
            case "/api/tools":
                return Result.ok(tools());
            case "/api/lifeIndex/knowledge":
                return Result.ok(knowledge());
            case "/api/area/ip":
                return Result.ok(areaByIp());
            case "/api/area/geo":
                return areaInfo(climate.nearest(p.getDouble("lat", 0), p.getDouble("lng", 0)));
            case "/api/area/name":
                return areaInfo(climate.byName(p.get("district"), p.get("city"), p.get("province")));
            case "/api/notification":
                return withCity(p, city -> Result.ok(notification(city, p.getInt("areaType", city.type))));
            case "/api/floatWindow":
                return withCity(p, city -> floatWindow(city));
            case "/api/widget/weather":
                return widgetWeather(p);
            case "/api/widget/travelAdvice":
                return withCity(p, city -> Result.ok(travelAdvice(city, p.getInt("areaType", city.type))));
            case "/api/widget/assistant":
                return withCity(p, city -> Result.ok(assistant(city, p.getInt("areaType", city.type), p.all("behaviors"))));
            case "/api/voice/guide":
                return withCity(p, city -> Result.ok(voiceGuide(city)));
            case "/api/config/app":
                return Result.ok(appConfig(p.get("channel")));
            case "/api/config/ads":
                // An ad configuration with no ad positions in it.
                return Result.ok(new JsonObject());
            case "/api/config/tab":
                return tabConfig(System.getProperty("weather.server.tabs"));
            case "/api/voice/play":
                return withCity(p, city -> Result.ok(voicePlay(city, p, false)));
            case "/api/voice/play/around":
                return withCity(p, city -> Result.ok(voicePlay(city, p, true)));
            case "/voice/broadcast.mp3":
                return withCity(p, city -> Result.file("audio/mpeg",
                        VoiceFile.mp3(broadcastText(broadcast(city, p.get("areas"), p.getInt("around", 0) == 1,
                                p.getInt("hour", 0))))));
            case "/api/home/pop":
                // The stand-in holds no operation content.
                return Result.error(404, 404, "no content for " + path);
            case "/api/public/preConfig":
                return Result.ok(preConfig(p.get("channel")));
            case "/api/public/event":
            case "/api/device/report":
            case "/api/user/tags":
                return Result.ok(new JsonObject());
            case "/h5/alert":
            case "/h5/history":
            case "/h5/minuteRain":
                // Opened without a city (from the tools tab) the page lists the cities.
                if (p.get("areaId") == null) {
                    return Result.page(cityIndex(path));
                }
                return withCity(p, city -> Result.page(page(path, city)));
            case "/h5/lifeIndex":
                return Result.page(knowledgePage());
            case "/h5/map":
                return withCity(p, city -> Result.page(mapPage(city, p.get("type"))));
            case "/map/temperature.png":
            case "/map/rain.png":
            case "/map/aqi.png":
                return withCity(p, city -> Result.file("image/png", mapImage(city, path.substring(5, path.length() - 4)).png()));
            default:
                return Result.error(404, 404, "unknown path " + path);
        }
    }

    /** The app config that WeatherServer.setAppConfig set; empty until then. */
    static volatile JsonObject appConfig = new JsonObject();

    /**
     * The remote app config: what the operator set (nothing set: an empty config, the app's
     * defaults). Its "abTests" lists each experiment's values; the request's channel picks one,
     * so one install always gets the same value.
     */
    private JsonObject appConfig(String channel) {
        JsonObject config = appConfig.deepCopy();
        JsonElement tests = config.remove("abTests");
        if (tests != null && tests.isJsonObject()) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> test : tests.getAsJsonObject().entrySet()) {
                JsonArray values = test.getValue().getAsJsonArray();
                if (values.size() == 0) {
                    continue;
                }
                JsonObject experiment = new JsonObject();
                experiment.addProperty("experimentName", test.getKey());
                experiment.addProperty("experimentConfig",
                        values.get(Math.floorMod((channel + test.getKey()).hashCode(), values.size())).getAsString());
                list.add(experiment);
            }
            config.add("abTestConfigList", list);
        }
        return config;
    }

    private interface CityAnswer {
        Result answer(ClimateTable.City city);
    }

    private Result withCity(Params p, CityAnswer answer) {
        String id = p.get("areaId");
        if (id == null || id.isEmpty()) {
            return Result.error(400, 400, "areaId is required");
        }
        ClimateTable.City city = climate.byId(p.getInt("areaId", -1));
        if (city == null || !city.hasType(p.getInt("areaType", city.type))) {
            return Result.error(404, 404, "unknown area " + id + "," + p.get("areaType"));
        }
        return answer.answer(city);
    }

    // ---------------------------------------------------------------- the current weather

    /** The weather at this moment: temperature, wind, humidity and so on of the current hour. */
    private final class Now {
        final long millis = System.currentTimeMillis();
        final LocalDateTime time = model.local(millis);
        final ForecastModel.Day today;
        final ForecastModel.Day tomorrow;
        final ForecastModel.Day afterTomorrow;
        final int temperature;
        final String code;
        final boolean night;
        final int humidity;
        final int wind;
        final int feelsLike;
        final double pressure;
        final int aqi;
        final double visibility;

        Now(ClimateTable.City city) {
            LocalDate date = time.toLocalDate();
            today = model.day(city, date);
            tomorrow = model.day(city, date.plusDays(1));
            afterTomorrow = model.day(city, date.plusDays(2));
            int hour = time.getHour();
            temperature = (int) Math.round(model.temperature(today, tomorrow, hour));
            night = model.isNight(today, millis);
            code = model.hourCode(today, millis);
            humidity = model.humidityAt(today, hour);
            wind = night ? today.nightWind : today.dayWind;
            feelsLike = ForecastModel.feelsLike(temperature, humidity, wind);
            pressure = today.pressure;
            aqi = ForecastModel.clamp(today.aqi + (hour - 12) / 2, 5, 500);
            visibility = ForecastModel.visibility(humidity, code, aqi);
        }
    }

    private JsonObject baseInfo(ClimateTable.City city, int areaType) {
        JsonObject o = new JsonObject();
        o.addProperty("netAreaId", city.id);
        o.addProperty("netAreaType", areaType);
        o.addProperty("areaName", city.name);
        return o;
    }

    private JsonObject skWeather(Now now) {
        JsonObject o = new JsonObject();
        o.addProperty("type", now.code);
        o.addProperty("condition", ForecastModel.text(now.code));
        return o;
    }

    private JsonObject sk(Now now) {
        JsonObject o = new JsonObject();
        o.addProperty("dateMill", now.millis);
        o.addProperty("sk_temp", String.valueOf(now.temperature));
        o.addProperty("windDirection", ForecastModel.WIND_DIRECTIONS[now.today.windDirection]);
        o.addProperty("windPower", now.wind + "级");
        o.addProperty("humidity", now.humidity + "%");
        o.addProperty("humidity_48hours", now.tomorrow.humidity + "%");
        o.addProperty("humidity_72hours", now.afterTomorrow.humidity + "%");
        o.addProperty("sk_ATM", String.format("%.1f", now.pressure));
        JsonObject pressure = new JsonObject();
        pressure.addProperty("tomorrow", String.format("%.1f", now.tomorrow.pressure));
        pressure.addProperty("afterTomorrow", String.format("%.1f", now.afterTomorrow.pressure));
        o.add("pressure", pressure);
        o.addProperty("uvDescToday", ForecastModel.uvText(now.today.uv));
        o.addProperty("uvDescTomorrow", ForecastModel.uvText(now.tomorrow.uv));
        o.addProperty("uvDescAfterTomorrow", ForecastModel.uvText(now.afterTomorrow.uv));
        return o;
    }

    private JsonObject realTime(Now now) {
        JsonObject o = new JsonObject();
        String windDirection = ForecastModel.WIND_DIRECTIONS[now.today.windDirection];
        o.addProperty("windDircetion", windDirection);
        o.addProperty("windLevel", now.wind + "级");
        o.addProperty("feelingTemp", String.valueOf(now.feelsLike));
        o.addProperty("humidity", now.humidity + "%");
        o.addProperty("pressure", Math.round(now.pressure) + "hPa");
        o.addProperty("ultraviolet", ForecastModel.uvText(now.today.uv));
        o.addProperty("visibility", now.visibility + "公里");
        JsonArray indexes = new JsonArray();
        indexes.add(index(1, 0x4A90E2, "湿度", now.humidity + "%",
                now.humidity >= 80 ? "空气潮湿" : now.humidity <= 30 ? "空气干燥" : "湿度适宜"));
        indexes.add(index(2, 0x7B68EE, "气压", Math.round(now.pressure) + "hPa",
                now.pressure < 1000 && now.pressure > 900 ? "气压偏低" : "气压正常"));
        indexes.add(index(3, 0xF5A623, "紫外线", ForecastModel.uvText(now.today.uv),
                now.today.uv >= 7 ? "注意防晒" : "无需特别防护"));
        indexes.add(index(4, 0x50E3C2, "能见度", now.visibility + "公里",
                now.visibility < 3 ? "能见度差" : "能见度良好"));
        indexes.add(index(5, 0x9B9B9B, "风", now.wind + "级", windDirection));
        o.add("weatherIndexList", indexes);
        return o;
    }

    private static JsonObject index(int icon, int bgColor, String key, String value, String subscribe) {
        JsonObject o = new JsonObject();
        o.addProperty("icon", icon);
        o.addProperty("bgColor", bgColor);
        o.addProperty("key", key);
        o.addProperty("value", value);
        o.addProperty("subscribe", subscribe);
        return o;
    }

    private JsonObject aqi(int value, Random random) {
        JsonObject o = new JsonObject();
        o.addProperty("aqiValue", value);
        o.addProperty("level", ForecastModel.aqiLevel(value));
        o.addProperty("pm25", String.valueOf(Math.round(value * (0.55 + 0.2 * random.nextDouble()))));
        o.addProperty("pm10", String.valueOf(Math.round(value * (0.9 + 0.3 * random.nextDouble()))));
        return o;
    }

    // ---------------------------------------------------------------- the home weather

    private JsonObject home(ClimateTable.City city, int areaType) {
        Now now = new Now(city);
        Random random = new Random(ForecastModel.seed(city.id, now.millis / 3600000));
        JsonObject o = new JsonObject();
        o.add("baseInfo", baseInfo(city, areaType));
        o.addProperty("serverTime", now.millis);
        o.add("skWeather", skWeather(now));
        o.add("homeBg", Backgrounds.homeBg(base, now.code));
        o.add("sk", sk(now));
        o.add("realTime", realTime(now));
        o.add("aqi", aqi(now.aqi, random));
        LocalDate today = now.time.toLocalDate();
        JsonArray days = new JsonArray();
        for (int i = -1; i <= FORECAST_DAYS; i++) {
            days.add(oneDay(model.day(city, today.plusDays(i))));
        }
        o.add("days", days);
        o.add("hours", hours(city, now, 24));
        o.add("sunrise", sunrise(now));
        o.add("alerts", alerts(city, now));
        o.add("lifeIndex", lifeIndex(now.today, now.tomorrow, now));
        JsonObject module = new JsonObject();
        module.addProperty("title", city.name + "生活指数");
        o.add("lifeIndexModule", module);
        o.add("fortyTrend", fortyTrend(city, today));
        o.add("precipitation", precipitation(city, now));
        o.add("weatherMap", weatherMaps(city, MAP_TYPES));
        o.add("minuteRainMap", weatherMaps(city, new String[]{"rain"}));
        o.add("abnormalList", abnormal(now));
        o.addProperty("informationSwitch", 0);
        return o;
    }

    private static final String[] MAP_TYPES = {"temperature", "rain", "aqi"};

    /** The weather maps of the home page: one image and one page a map type. */
    private JsonObject weatherMaps(ClimateTable.City city, String[] types) {
        JsonArray list = new JsonArray();
        for (String type : types) {
            JsonObject map = new JsonObject();
            map.addProperty("title", mapTitle(type));
            map.addProperty("img", base + "/map/" + type + ".png?areaId=" + city.id);
            map.addProperty("url", base + "/h5/map?areaId=" + city.id + "&type=" + type);
            list.add(map);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static String mapTitle(String type) {
        switch (type) {
            case "temperature": return "气温";
            case "rain": return "降水";
            default: return "空气质量";
        }
    }

    /** Today's value of the map type in a city: the high, the chance of rain (%), the AQI. */
    private int mapValue(ClimateTable.City city, String type) {
        ForecastModel.Day day = model.day(city, model.today());
        switch (type) {
            case "temperature": return day.high;
            case "rain": return day.rainChance;
            default: return day.aqi;
        }
    }

    private MapImage mapImage(ClimateTable.City asked, String type) {
        MapImage image = new MapImage();
        for (ClimateTable.City city : climate.all()) {
            int value = mapValue(city, type);
            int color;
            switch (type) {
                case "temperature":
                    color = MapImage.blend(0x3A7BD5, 0xE8453C, (value + 20) / 60.0);
                    break;
                case "rain":
                    color = MapImage.blend(0xF2F2F2, 0x1E5BD8, value / 100.0);
                    break;
                default:
                    color = MapImage.blend(0x4CC552, 0x8E3CB8, value / 300.0);
                    break;
            }
            image.dot(city.lat, city.lon, color, city == asked);
        }
        return image;
    }

    private String mapPage(ClimateTable.City asked, String type) {
        String mapType = type == null ? "temperature" : type;
        String unit = "temperature".equals(mapType) ? "℃" : "rain".equals(mapType) ? "%" : "";
        StringBuilder body = new StringBuilder("<img src=\"/map/" + mapType + ".png?areaId=" + asked.id + "\"><ul>");
        for (ClimateTable.City city : climate.all()) {
            body.append(city == asked ? "<li><b>" : "<li>").append(city.name).append(' ')
                    .append(mapValue(city, mapType)).append(unit).append(city == asked ? "</b></li>" : "</li>");
        }
        return html(mapTitle(mapType) + "地图", body.append("</ul>").toString());
    }

    private JsonObject oneDay(ForecastModel.Day day) {
        JsonObject o = new JsonObject();
        o.addProperty("time", String.valueOf(model.startOfDay(day.date) / 1000));
        o.addProperty("dayImg", day.dayCode);
        o.addProperty("nightImg", day.nightCode);
        o.addProperty("dayWea", ForecastModel.text(day.dayCode));
        o.addProperty("nightWea", ForecastModel.text(day.nightCode));
        o.addProperty("dayTemp", String.valueOf(day.high));
        o.addProperty("nightTemp", String.valueOf(day.low));
        String direction = ForecastModel.WIND_DIRECTIONS[day.windDirection];
        o.addProperty("dayWindDirection", direction);
        o.addProperty("dayWindLevel", day.dayWind + "级");
        o.addProperty("nightWindDirection", direction);
        o.addProperty("nightWindLevel", day.nightWind + "级");
        o.addProperty("feelingT", String.valueOf(ForecastModel.feelsLike(day.high, day.humidity, day.dayWind)));
        o.addProperty("aqi", day.aqi);
        return o;
    }

    /** Hourly weather from the current hour on, with the sunrise and sunset moments in between. */
    private JsonArray hours(ClimateTable.City city, Now now, int count) {
        long hourMillis = 3600000L;
        long start = now.millis - Math.floorMod(now.millis - model.startOfDay(now.time.toLocalDate()), hourMillis);
        List<JsonObject> items = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            long t = start + i * hourMillis;
            LocalDateTime local = model.local(t);
            ForecastModel.Day day = model.day(city, local.toLocalDate());
            ForecastModel.Day next = model.day(city, local.toLocalDate().plusDays(1));
            String code = model.hourCode(day, t);
            Random random = new Random(ForecastModel.seed(city.id, t / hourMillis));
            JsonObject o = new JsonObject();
            o.addProperty("time", t);
            o.addProperty("timeText", i == 0 ? "现在" : String.format("%02d:00", local.getHour()));
            o.addProperty("type", "normal");
            o.addProperty("isNight", model.isNight(day, t));
            o.addProperty("icon", Integer.parseInt(code));
            o.addProperty("weather", ForecastModel.text(code));
            o.addProperty("temp", String.valueOf(Math.round(model.temperature(day, next, local.getHour()))));
            o.addProperty("windDirection", ForecastModel.WIND_DIRECTIONS[day.windDirection]);
            o.addProperty("windLevel", (model.isNight(day, t) ? day.nightWind : day.dayWind) + "级");
            o.addProperty("aqi", String.valueOf(ForecastModel.clamp(day.aqi + random.nextInt(21) - 10, 5, 500)));
            o.addProperty("weatherRate", ForecastModel.isWet(code) ? 60 + random.nextInt(35) : day.rainChance / 3);
            items.add(o);
            times.add(t);
            for (long sun : new long[]{day.sunrise, day.sunset}) {
                if (sun > t && sun < t + hourMillis && sun > now.millis) {
                    boolean rise = sun == day.sunrise;
                    JsonObject s = new JsonObject();
                    s.addProperty("time", sun);
                    s.addProperty("timeText", model.hhmm(sun));
                    s.addProperty("type", rise ? "sunrise" : "sunset");
                    s.addProperty("isNight", !rise);
                    s.addProperty("weather", rise ? "日出" : "日落");
                    items.add(s);
                    times.add(sun);
                }
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            order.add(i);
        }
        order.sort(Comparator.comparing(times::get));
        JsonArray array = new JsonArray();
        for (int i : order) {
            array.add(items.get(i));
        }
        return array;
    }

    private JsonObject sunrise(Now now) {
        JsonObject o = new JsonObject();
        o.addProperty("todayRise", model.hhmm(now.today.sunrise));
        o.addProperty("todaySet", model.hhmm(now.today.sunset));
        o.addProperty("tomorrowRise", model.hhmm(now.tomorrow.sunrise));
        o.addProperty("tomorrowSet", model.hhmm(now.tomorrow.sunset));
        o.addProperty("riseAfterTomorrow", model.hhmm(now.afterTomorrow.sunrise));
        o.addProperty("setAfterTomorrow", model.hhmm(now.afterTomorrow.sunset));
        return o;
    }

    private JsonArray alerts(ClimateTable.City city, Now now) {
        JsonArray array = new JsonArray();
        ForecastModel.Day day = now.today;
        if (day.high >= 35) {
            array.add(alert(city, "heat", (day.high >= 38 ? "高温橙色预警" : "高温黄色预警")));
        }
        if (ForecastModel.STORM.equals(day.dayCode) || ForecastModel.STORM.equals(day.nightCode)) {
            array.add(alert(city, "rainstorm", "暴雨蓝色预警"));
        }
        if (ForecastModel.HEAVY_SNOW.equals(day.dayCode) || ForecastModel.HEAVY_SNOW.equals(day.nightCode)) {
            array.add(alert(city, "snowstorm", "暴雪蓝色预警"));
        }
        if (Math.max(day.dayWind, day.nightWind) >= 6) {
            array.add(alert(city, "wind", "大风蓝色预警"));
        }
        if (ForecastModel.FOG.equals(day.dayCode) && now.visibility < 1) {
            array.add(alert(city, "fog", "大雾黄色预警"));
        }
        return array;
    }

    private JsonObject alert(ClimateTable.City city, String type, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("title", city.name + "气象台发布" + title);
        o.addProperty("alertUrl", base + "/h5/alert?areaId=" + city.id + "&type=" + type);
        return o;
    }

    private JsonArray abnormal(Now now) {
        JsonArray array = new JsonArray();
        if (now.wind >= 5) {
            array.add(abnormalItem("wind", now.wind >= 7 ? "orange" : "yellow", "当前风力" + now.wind + "级"));
        }
        if (now.visibility < 3) {
            array.add(abnormalItem("visibility", now.visibility < 1 ? "orange" : "yellow", "能见度" + now.visibility + "公里"));
        }
        if (now.humidity >= 90) {
            array.add(abnormalItem("humidity", "blue", "空气湿度" + now.humidity + "%"));
        }
        if (now.today.uv >= 8) {
            array.add(abnormalItem("ultraviolet", "yellow", "紫外线" + ForecastModel.uvText(now.today.uv)));
        }
        return array;
    }

    private static JsonObject abnormalItem(String type, String severity, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("disasterType", type);
        o.addProperty("distance", 0);
        o.addProperty("severity", severity);
        o.addProperty("title", title);
        return o;
    }

    private JsonArray lifeIndex(ForecastModel.Day day, ForecastModel.Day next, Now now) {
        JsonArray array = new JsonArray();
        double mean = (day.high + day.low) / 2.0;
        String cloth;
        String clothColor;
        String clothTip;
        if (mean >= 26) {
            cloth = "炎热";
            clothColor = "hot";
            clothTip = "建议穿短衫、短裤等清凉夏季服装";
        } else if (mean >= 18) {
            cloth = "舒适";
            clothColor = "comfortable";
            clothTip = "建议穿长袖衬衫、单裤等服装";
        } else if (mean >= 8) {
            cloth = "较冷";
            clothColor = "cool";
            clothTip = "建议穿夹克、风衣或薄毛衣";
        } else {
            cloth = "寒冷";
            clothColor = "cold";
            clothTip = "建议穿棉衣、羽绒服等厚实保暖的冬装";
        }
        boolean wet = ForecastModel.isWet(day.dayCode) || ForecastModel.isWet(day.nightCode);
        int range = day.high - day.low;
        array.add(lifeItem("穿衣指数", cloth, clothColor, clothTip,
                "今日" + day.low + "~" + day.high + "℃，" + clothTip + "。", "cy"));
        array.add(lifeItem("紫外线指数", ForecastModel.uvText(day.uv), day.uv >= 7 ? "hot" : "comfortable", null,
                day.uv >= 7 ? "紫外线辐射强，外出请涂抹防晒霜、戴遮阳帽。" : "紫外线辐射较弱，无需特别防护。", "zwx"));
        array.add(lifeItem("感冒指数", range >= 10 || day.low <= 0 ? "较易发" : "少发", range >= 10 ? "cool" : "comfortable", null,
                range >= 10 ? "昼夜温差" + range + "℃，请适当增减衣物。" : "天气条件不易引发感冒。", "gm"));
        array.add(lifeItem("晨练指数", wet || day.aqi > 150 ? "不宜" : "适宜", wet ? "cool" : "comfortable", null,
                wet ? "有降水，建议在室内锻炼。" : "早晨天气不错，适合户外晨练。", "cl"));
        array.add(lifeItem("雨伞指数", wet ? "带伞" : "不带伞", wet ? "cool" : "comfortable", null,
                wet ? "今天有" + ForecastModel.text(ForecastModel.isWet(day.dayCode) ? day.dayCode : day.nightCode) + "，出门请带伞。" : "今天无降水，不用带伞。", "ys"));
        array.add(lifeItem("晾晒指数", wet || now.humidity > 85 ? "不宜" : "适宜", wet ? "cool" : "comfortable", null,
                wet ? "有降水，不适宜晾晒。" : "天气干燥，适宜晾晒。", "ls"));
        array.add(lifeItem("旅游指数", wet || day.high >= 35 || day.low <= -10 ? "一般" : "适宜", "comfortable", null,
                "明天" + ForecastModel.text(next.dayCode) + "，" + next.low + "~" + next.high + "℃。", "ly"));
        array.add(lifeItem("钓鱼指数", wet || now.wind >= 5 ? "不宜" : "适宜", "comfortable", null,
                now.wind >= 5 ? "风力较大，不适合垂钓。" : "天气平稳，适合垂钓。", "dy"));
        array.add(lifeItem("过敏指数", day.humidity < 40 && !wet ? "较易发" : "不易发", "comfortable", null,
                "空气湿度" + day.humidity + "%，过敏体质请注意防护。", "gmz"));
        return array;
    }

    private static JsonObject lifeItem(String name, String level, String levelColor, String clothTip, String detail, String stat) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("type", "1");
        o.addProperty("level", level);
        o.addProperty("levelColor", levelColor);
        o.addProperty("text", level);
        o.addProperty("detail", detail);
        if (clothTip != null) {
            o.addProperty("clothIndexTempTip", clothTip);
        }
        o.addProperty("statCode", stat);
        return o;
    }

    private JsonObject fortyTrend(ClimateTable.City city, LocalDate today) {
        int rainDays = 0;
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 40; i++) {
            ForecastModel.Day day = model.day(city, today.plusDays(i));
            if (ForecastModel.isWet(day.dayCode) || ForecastModel.isWet(day.nightCode)) {
                rainDays++;
            }
            max = Math.max(max, day.high);
            min = Math.min(min, day.low);
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", "40日天气趋势");
        o.addProperty("desc", "未来40天有" + rainDays + "天降水，最高" + max + "℃，最低" + min + "℃");
        ForecastModel.Day lastYear = model.day(city, today.minusYears(1));
        o.add("historyWeatherEntrance", history(city, "历史上的今天", lastYear));
        o.add("historyWeatherEntranceNew", history(city, "去年今日天气", lastYear));
        return o;
    }

    private JsonObject history(ClimateTable.City city, String title, ForecastModel.Day day) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("desc", DATE.format(day.date) + " " + ForecastModel.text(day.dayCode) + " " + day.low + "~" + day.high + "℃");
        o.addProperty("url", base + "/h5/history?areaId=" + city.id);
        return o;
    }

    /** Minute precipitation for the next 120 minutes from the hourly weather. */
    private JsonObject precipitation(ClimateTable.City city, Now now) {
        JsonArray values = new JsonArray();
        int firstWet = -1;
        int lastWet = -1;
        for (int m = 0; m < 120; m++) {
            long t = now.millis + m * 60000L;
            ForecastModel.Day day = model.day(city, model.local(t).toLocalDate());
            String code = model.hourCode(day, t);
            double base = ForecastModel.intensity(code);
            Random random = new Random(ForecastModel.seed(city.id, t / 60000));
            double value = base == 0 ? 0 : Math.round(base * (0.6 + 0.8 * random.nextDouble()) * 100) / 100.0;
            values.add(value);
            if (value > 0) {
                if (firstWet < 0) {
                    firstWet = m;
                }
                lastWet = m;
            }
        }
        String desc;
        if (firstWet == 0) {
            desc = lastWet >= 119 ? "正在下" + ForecastModel.text(now.code) + "，未来两小时不会停"
                    : "正在下" + ForecastModel.text(now.code) + "，" + (lastWet + 1) + "分钟后停止";
        } else if (firstWet > 0) {
            desc = firstWet + "分钟后开始下雨";
        } else {
            desc = "未来两小时不会下雨";
        }
        JsonObject o = new JsonObject();
        o.addProperty("desc", desc);
        o.add("rainFall", values);
        o.addProperty("h5Url", base + "/h5/minuteRain?areaId=" + city.id);
        return o;
    }

    // ---------------------------------------------------------------- other weather calls

    private JsonObject live(ClimateTable.City city) {
        Now now = new Now(city);
        JsonObject o = new JsonObject();
        o.add("realTime", realTime(now));
        o.add("minuteRain", precipitation(city, now));
        o.add("aqiInfo", aqi(now.aqi, new Random(ForecastModel.seed(city.id, now.millis / 3600000))));
        return o;
    }

    private JsonObject forty(ClimateTable.City city, int areaType) {
        LocalDate today = model.today();
        JsonObject o = new JsonObject();
        o.add("baseInfo", baseInfo(city, areaType));
        JsonArray list = new JsonArray();
        for (int i = 0; i < 40; i++) {
            list.add(fortyDay(model.day(city, today.plusDays(i))));
        }
        o.add("dayForty", list);
        o.addProperty("serverTime", System.currentTimeMillis());
        JsonObject trend = fortyTrend(city, today);
        o.add("fortyTrend", trend);
        o.add("historyWeatherEntranceNew", trend.get("historyWeatherEntranceNew"));
        return o;
    }

    /** One day of the 40-day calendar; sleet: 0 dry, 1 rain, 2 snow, 3 sleet. */
    private JsonObject fortyDay(ForecastModel.Day day) {
        JsonObject o = new JsonObject();
        o.addProperty("time", model.startOfDay(day.date) / 1000);
        o.addProperty("solarCalendar", DATE.format(day.date));
        o.addProperty("lunarCalendar", LunarDate.of(day.date));
        String dayText = ForecastModel.text(day.dayCode);
        String nightText = ForecastModel.text(day.nightCode);
        o.addProperty("weather", dayText.equals(nightText) ? dayText : dayText + "转" + nightText);
        o.addProperty("weatherCode", Integer.parseInt(day.dayCode));
        o.addProperty("maxTemp", String.valueOf(day.high));
        o.addProperty("minTemp", String.valueOf(day.low));
        boolean rain = false;
        boolean snow = false;
        for (String code : new String[]{day.dayCode, day.nightCode}) {
            if (ForecastModel.SLEET.equals(code)) {
                rain = true;
                snow = true;
            } else if (ForecastModel.LIGHT_SNOW.equals(code) || ForecastModel.SNOW.equals(code)
                    || ForecastModel.HEAVY_SNOW.equals(code)) {
                snow = true;
            } else if (ForecastModel.isWet(code)) {
                rain = true;
            }
        }
        o.addProperty("sleet", rain && snow ? 3 : snow ? 2 : rain ? 1 : 0);
        return o;
    }

    private LocalDate parseDate(String value) {
        if (value == null || value.isEmpty()) {
            return model.today();
        }
        try {
            // The app's date keys are yyyyMMdd; yyyy-MM-dd is read too.
            if (value.length() == 8) {
                return LocalDate.parse(value, DATE_KEY);
            }
            return LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value, DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Code 100: the date asked for lies outside the forecast (yesterday .. today+14). */
    private Result checkDate(LocalDate date) {
        LocalDate today = model.today();
        if (date == null || date.isBefore(today.minusDays(1)) || date.isAfter(today.plusDays(FORECAST_DAYS))) {
            return Result.error(400, 100, "date out of range");
        }
        return null;
    }

    private JsonArray dateList(LocalDate today) {
        JsonArray dates = new JsonArray();
        for (int i = -1; i <= FORECAST_DAYS; i++) {
            LocalDate date = today.plusDays(i);
            JsonObject d = new JsonObject();
            d.addProperty("date", DATE_KEY.format(date));
            d.addProperty("showDate", date.getMonthValue() + "/" + date.getDayOfMonth());
            d.addProperty("timeTxt", i == -1 ? "昨天" : i == 0 ? "今天" : i == 1 ? "明天"
                    : WEEK[date.getDayOfWeek().getValue() - 1]);
            dates.add(d);
        }
        return dates;
    }

    private Result daily(ClimateTable.City city, Params p) {
        LocalDate date = parseDate(p.get("date"));
        Result error = checkDate(date);
        if (error != null) {
            return error;
        }
        JsonObject o = new JsonObject();
        o.add("baseInfo", baseInfo(city, p.getInt("areaType", city.type)));
        JsonArray days = new JsonArray();
        if (p.getInt("dailyList", 0) == 1) {
            LocalDate today = model.today();
            for (int i = -1; i <= FORECAST_DAYS; i++) {
                days.add(oneDay(model.day(city, today.plusDays(i))));
            }
        } else {
            days.add(oneDay(model.day(city, date)));
        }
        o.add("daily", days);
        return Result.ok(o);
    }

    private Result dailyDetail(ClimateTable.City city, Params p) {
        LocalDate date = parseDate(p.get("date"));
        Result error = checkDate(date);
        if (error != null) {
            return error;
        }
        ForecastModel.Day day = model.day(city, date);
        ForecastModel.Day next = model.day(city, date.plusDays(1));
        JsonObject o = new JsonObject();
        if (p.getInt("dateList", 0) == 1) {
            o.add("dateList", dateList(model.today()));
        }
        o.addProperty("showDate", DATE.format(date));
        o.add("weather", oneDay(day));
        JsonObject sun = new JsonObject();
        sun.addProperty("sunrise", model.hhmm(day.sunrise));
        sun.addProperty("sunset", model.hhmm(day.sunset));
        o.add("sun", sun);
        JsonArray hours = new JsonArray();
        for (int h = 0; h < 24; h++) {
            long t = model.startOfDay(date) + h * 3600000L;
            String code = model.hourCode(day, t);
            JsonObject hour = new JsonObject();
            hour.addProperty("time", t);
            hour.addProperty("timeText", String.format("%02d:00", h));
            hour.addProperty("type", "normal");
            hour.addProperty("isNight", model.isNight(day, t));
            hour.addProperty("icon", Integer.parseInt(code));
            hour.addProperty("weather", ForecastModel.text(code));
            hour.addProperty("temp", String.valueOf(Math.round(model.temperature(day, next, h))));
            hour.addProperty("windDirection", ForecastModel.WIND_DIRECTIONS[day.windDirection]);
            hour.addProperty("windLevel", (model.isNight(day, t) ? day.nightWind : day.dayWind) + "级");
            hour.addProperty("aqi", String.valueOf(day.aqi));
            hours.add(hour);
        }
        o.add("hourly", hours);
        Now now = new Now(city);
        if (date.equals(now.time.toLocalDate())) {
            o.add("minuteRainfall", precipitation(city, now));
        }
        o.add("lifeIndex", lifeIndex(day, next, now));
        JsonObject module = new JsonObject();
        module.addProperty("title", city.name + "生活指数");
        o.add("lifeIndexModule", module);
        JsonObject uv = new JsonObject();
        uv.addProperty("level", ForecastModel.uvText(day.uv));
        uv.addProperty("desc", day.uv >= 7 ? "紫外线辐射强，外出请涂抹防晒霜、戴遮阳帽。" : "紫外线辐射较弱，无需特别防护。");
        o.add("ultravioletInfo", uv);
        JsonObject calendar = new JsonObject();
        calendar.addProperty("lunar", LunarDate.of(date));
        String festival = festival(date);
        if (festival == null) {
            festival = SolarTerms.of(date);
        }
        if (festival != null) {
            calendar.addProperty("festival", festival);
        }
        o.add("dailyCalendar", calendar);
        JsonArray modules = new JsonArray();
        JsonObject history = history(city, "历史上的今天", model.day(city, date.minusYears(1)));
        modules.add(history);
        o.add("moduleList", modules);
        return Result.ok(o);
    }

    /**
     * Weather topics of the next days: the temperature trend, the next rain and the air quality.
     */
    private JsonObject forecastTopic(ClimateTable.City city) {
        LocalDate today = model.today();
        ForecastModel.Day first = model.day(city, today);
        ForecastModel.Day last = model.day(city, today.plusDays(3));
        JsonArray list = new JsonArray();
        int change = last.high - first.high;
        list.add(topic("temperature", change >= 0 ? "升温" : "降温",
                "未来三天" + (change >= 0 ? "升温" : "降温") + Math.abs(change) + "℃",
                city.name + "今天" + first.low + "~" + first.high + "℃，" + DATE.format(last.date) + " "
                        + last.low + "~" + last.high + "℃"));
        ForecastModel.Day rain = null;
        for (int i = 0; i <= FORECAST_DAYS && rain == null; i++) {
            ForecastModel.Day day = model.day(city, today.plusDays(i));
            if (ForecastModel.isWet(day.dayCode) || ForecastModel.isWet(day.nightCode)) {
                rain = day;
            }
        }
        list.add(topic("rain", "降水", rain == null ? "半月内无降水" : DATE.format(rain.date) + "有"
                        + ForecastModel.text(ForecastModel.isWet(rain.dayCode) ? rain.dayCode : rain.nightCode),
                rain == null ? city.name + "未来" + FORECAST_DAYS + "天都没有降水" : city.name + DATE.format(rain.date)
                        + "有" + ForecastModel.text(ForecastModel.isWet(rain.dayCode) ? rain.dayCode : rain.nightCode)
                        + "，出门请带伞"));
        list.add(topic("aqi", "空气", "空气" + ForecastModel.aqiLevel(first.aqi),
                city.name + "今天空气质量指数" + first.aqi + "，" + ForecastModel.aqiLevel(first.aqi)));
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static JsonObject topic(String type, String name, String title, String content) {
        JsonObject pop = new JsonObject();
        pop.addProperty("title", title);
        pop.addProperty("content", content);
        pop.addProperty("isDefault", false);
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("topicType", type);
        o.addProperty("topicTypeGroup", "weather");
        o.add("popInfo", pop);
        return o;
    }

    /** Side-menu weather; areas is "areaId,areaType" joined by "|". */
    private Result leftCities(String areas) {
        if (areas == null || areas.isEmpty()) {
            return Result.error(400, 400, "areas is required");
        }
        JsonArray array = new JsonArray();
        for (String pair : areas.split("\\|")) {
            String[] parts = pair.split(",");
            ClimateTable.City city;
            try {
                city = climate.byId(Integer.parseInt(parts[0].trim()));
            } catch (NumberFormatException e) {
                city = null;
            }
            if (city == null) {
                continue;
            }
            Now now = new Now(city);
            JsonObject o = new JsonObject();
            o.addProperty("areaId", String.valueOf(city.id));
            o.addProperty("netAreaId", String.valueOf(city.id));
            int areaType = city.type;
            try {
                areaType = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : city.type;
            } catch (NumberFormatException ignored) {
                // An unreadable type falls back to the city's own.
            }
            o.addProperty("netAreaType", areaType);
            o.addProperty("isNight", now.night);
            o.addProperty("wholeTemp", now.today.low + "~" + now.today.high);
            o.addProperty("weatherIcon", now.night ? now.today.nightCode : now.today.dayCode);
            array.add(o);
        }
        return Result.ok(array);
    }

    private JsonObject aqiHistory(ClimateTable.City city) {
        LocalDate today = model.today();
        JsonArray list = new JsonArray();
        for (int i = 30; i >= 1; i--) {
            ForecastModel.Day day = model.day(city, today.minusDays(i));
            JsonObject d = new JsonObject();
            d.addProperty("date", DATE.format(day.date));
            d.addProperty("aqi", day.aqi);
            list.add(d);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.add("list", list);
        return o;
    }

    /** Today's AQI of every city, best first; the "usa" ranking scales PM2.5 to the US index. */
    private JsonArray aqiRank(boolean usa) {
        LocalDate today = model.today();
        List<int[]> values = new ArrayList<>();
        List<ClimateTable.City> cities = climate.all();
        for (int i = 0; i < cities.size(); i++) {
            int aqi = model.day(cities.get(i), today).aqi;
            if (usa) {
                aqi = (int) Math.round(Math.min(500, aqi * 1.35));
            }
            values.add(new int[]{i, aqi});
        }
        values.sort(Comparator.comparingInt(v -> v[1]));
        JsonArray array = new JsonArray();
        for (int[] v : values) {
            ClimateTable.City city = cities.get(v[0]);
            JsonObject o = new JsonObject();
            o.addProperty("cityName", city.name);
            o.addProperty("prov", city.province);
            o.addProperty("aqi", String.valueOf(v[1]));
            array.add(o);
        }
        return array;
    }

    private Result calendar(String dateValue) {
        LocalDate start = parseDate(dateValue);
        if (start == null) {
            return Result.error(400, 400, "bad date " + dateValue);
        }
        JsonArray list = new JsonArray();
        for (int i = -1; i < 45; i++) {
            LocalDate date = start.plusDays(i);
            JsonObject d = new JsonObject();
            d.addProperty("yangli", DATE.format(date));
            d.addProperty("nongli", LunarDate.of(date));
            String festival = festival(date);
            if (festival != null) {
                d.addProperty("jieri", festival);
            }
            String term = SolarTerms.of(date);
            if (term != null) {
                d.addProperty("jieqi", term);
            }
            list.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("dtoCalendars", list);
        return Result.ok(o);
    }

    private static String festival(LocalDate date) {
        switch (date.getMonthValue() * 100 + date.getDayOfMonth()) {
            case 101: return "元旦";
            case 214: return "情人节";
            case 308: return "妇女节";
            case 312: return "植树节";
            case 501: return "劳动节";
            case 504: return "青年节";
            case 601: return "儿童节";
            case 701: return "建党节";
            case 801: return "建军节";
            case 910: return "教师节";
            case 1001: return "国庆节";
            case 1225: return "圣诞节";
            default: return null;
        }
    }

    /** The tools tab lists the server's own pages: the weather tools and the life index guide. */
    private JsonObject tools() {
        JsonObject o = new JsonObject();
        JsonArray common = new JsonArray();
        for (String path : TOOL_PAGES) {
            common.add(tool(pageTitle(path), base + path));
        }
        JsonArray life = new JsonArray();
        life.add(tool(pageTitle("/h5/lifeIndex"), base + "/h5/lifeIndex"));
        o.add("commonTools", common);
        o.add("lifeService", life);
        return o;
    }

    private static final String[] TOOL_PAGES = {"/h5/alert", "/h5/history", "/h5/minuteRain"};

    private static String pageTitle(String path) {
        switch (path) {
            case "/h5/alert": return "天气预警";
            case "/h5/history": return "历史天气";
            case "/h5/minuteRain": return "降水预报";
            default: return "生活指数说明";
        }
    }

    private String cityIndex(String path) {
        StringBuilder list = new StringBuilder("<ul>");
        for (ClimateTable.City city : climate.all()) {
            list.append("<li><a href=\"").append(path).append("?areaId=").append(city.id).append("\">")
                    .append(city.name).append("</a></li>");
        }
        return html(pageTitle(path), list.append("</ul>").toString());
    }

    private static String knowledgePage() {
        StringBuilder body = new StringBuilder();
        for (JsonElement item : knowledge()) {
            body.append("<h2>").append(item.getAsJsonObject().get("name").getAsString()).append("</h2><p>")
                    .append(item.getAsJsonObject().get("content").getAsString()).append("</p>");
        }
        return html(pageTitle("/h5/lifeIndex"), body.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static JsonObject tool(String title, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("url", url);
        return o;
    }

    private static JsonArray knowledge() {
        JsonArray array = new JsonArray();
        array.add(knowledgeItem("穿衣指数", "根据体感温度、湿度和风力给出的着装建议。"));
        array.add(knowledgeItem("紫外线指数", "正午前后太阳辐射中紫外线对人体可能的影响程度，分为最弱、弱、中等、强、很强五级。"));
        array.add(knowledgeItem("感冒指数", "根据气温变化、昼夜温差和湿度判断感冒发生的可能。"));
        array.add(knowledgeItem("晨练指数", "根据天气现象、风力和空气质量给出的晨练建议。"));
        array.add(knowledgeItem("雨伞指数", "根据降水情况给出的是否带伞的建议。"));
        array.add(knowledgeItem("晾晒指数", "根据降水、湿度和日照给出的晾晒建议。"));
        return array;
    }

    private static JsonObject knowledgeItem(String name, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("content", content);
        return o;
    }

    /** IP location: a loopback client has no location of its own, so the first city is taken. */
    private JsonObject areaByIp() {
        ClimateTable.City city = climate.all().get(0);
        JsonObject o = new JsonObject();
        o.addProperty("areaId", city.id);
        o.addProperty("areaType", city.type);
        o.addProperty("level", 1);
        o.addProperty("fullName", city.name);
        o.addProperty("parentFullName", city.province);
        return o;
    }

    private Result areaInfo(ClimateTable.City city) {
        if (city == null) {
            return Result.error(404, 404, "no area matches");
        }
        JsonObject o = new JsonObject();
        o.addProperty("areaId", city.id);
        o.addProperty("areaType", city.type);
        o.addProperty("areaName", city.name);
        o.addProperty("fullName", city.province.equals(city.name) ? city.name : city.province + city.name);
        o.addProperty("longitude", city.lon);
        o.addProperty("latitude", city.lat);
        return Result.ok(o);
    }

    /** The text of the home voice guide: today's weather of the area. */
    private JsonObject voiceGuide(ClimateTable.City city) {
        Now now = new Now(city);
        JsonObject o = new JsonObject();
        o.addProperty("areaId", String.valueOf(city.id));
        o.addProperty("text", city.name + "今天" + ForecastModel.text(now.today.dayCode) + "，"
                + now.today.low + "到" + now.today.high + "度，现在" + now.temperature + "度");
        return o;
    }

    /**
     * The bottom tabs that the server's operator set (system property weather.server.tabs: tab
     * keys joined by ","; unset: the server holds no tab configuration and the app keeps its own).
     */
    private static Result tabConfig(String keys) {
        if (keys == null || keys.trim().isEmpty()) {
            return Result.error(404, 404, "no tab configuration");
        }
        JsonArray tabs = new JsonArray();
        for (String key : keys.split(",")) {
            if (!key.trim().isEmpty()) {
                JsonObject tab = new JsonObject();
                tab.addProperty("key", key.trim());
                tabs.add(tab);
            }
        }
        JsonObject o = new JsonObject();
        o.add("tab", tabs);
        return Result.ok(o);
    }

    /**
     * The voice broadcast of the area (around: of the user's other cities and the nearest ones),
     * for the current hour: its scenes with the moment each starts in the voice file, and the url
     * and md5 of that file.
     */
    private JsonObject voicePlay(ClimateTable.City city, Params p, boolean around) {
        long hour = System.currentTimeMillis() / 3600000L;
        List<String[]> scenes = broadcast(city, p.get("areas"), around, hour);
        String text = broadcastText(scenes);
        JsonArray list = new JsonArray();
        long start = 0;
        for (String[] scene : scenes) {
            JsonObject o = new JsonObject();
            o.addProperty("title", scene[0]);
            o.addProperty("content", scene[1]);
            o.addProperty("startTime", start);
            list.add(o);
            start += scene[1].length() * VoiceFile.MILLIS_PER_CHAR;
        }
        String areas = p.get("areas");
        String url = base + "/voice/broadcast.mp3?areaId=" + city.id + "&areaType=" + p.getInt("areaType", city.type)
                + "&around=" + (around ? 1 : 0) + "&hour=" + hour
                + (areas == null || areas.isEmpty() ? "" : "&areas=" + URLEncoder.encode(areas, StandardCharsets.UTF_8));
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("voiceUrl", url);
        o.addProperty("voiceMd5", VoiceFile.md5(VoiceFile.mp3(text)));
        o.add("scenesList", list);
        return o;
    }

    private static String broadcastText(List<String[]> scenes) {
        StringBuilder text = new StringBuilder();
        for (String[] scene : scenes) {
            text.append(scene[1]);
        }
        return text.toString();
    }

    /** Scenes (title, spoken text) of the broadcast made in the given hour (epoch hours). */
    private List<String[]> broadcast(ClimateTable.City city, String areas, boolean around, long hour) {
        LocalDate date = model.local(hour * 3600000L).toLocalDate();
        List<String[]> scenes = new ArrayList<>();
        if (around) {
            for (ClimateTable.City other : aroundCities(city, areas)) {
                ForecastModel.Day day = model.day(other, date);
                scenes.add(new String[]{other.name, other.name + "今天" + dayText(day) + "，"
                        + day.low + "到" + day.high + "度。"});
            }
            return scenes;
        }
        ForecastModel.Day today = model.day(city, date);
        ForecastModel.Day tomorrow = model.day(city, date.plusDays(1));
        scenes.add(new String[]{"今天天气", city.name + "今天" + dayText(today) + "，" + today.low + "到"
                + today.high + "度，" + ForecastModel.WIND_DIRECTIONS[today.windDirection] + today.dayWind + "级。"});
        scenes.add(new String[]{"明天天气", "明天" + dayText(tomorrow) + "，" + tomorrow.low + "到" + tomorrow.high
                + "度，" + (tomorrow.high > today.high ? "气温回升" : tomorrow.high < today.high ? "气温下降" : "气温持平") + "。"});
        scenes.add(new String[]{"空气质量", "今天空气质量" + ForecastModel.aqiLevel(today.aqi) + "，指数" + today.aqi + "。"});
        boolean wet = ForecastModel.isWet(today.dayCode) || ForecastModel.isWet(today.nightCode);
        scenes.add(new String[]{"出行提醒", wet ? "今天有" + ForecastModel.text(ForecastModel.isWet(today.dayCode)
                ? today.dayCode : today.nightCode) + "，出门请带伞。" : "今天无降水，适宜出行。"});
        return scenes;
    }

    private static String dayText(ForecastModel.Day day) {
        String dayText = ForecastModel.text(day.dayCode);
        String nightText = ForecastModel.text(day.nightCode);
        return dayText.equals(nightText) ? dayText : dayText + "转" + nightText;
    }

    /**
     * The user's other cities ("areaId,areaType" joined by "|") that the server knows, then the
     * nearest of the server's other cities, three at most.
     */
    private List<ClimateTable.City> aroundCities(ClimateTable.City city, String areas) {
        List<ClimateTable.City> result = new ArrayList<>();
        if (areas != null) {
            for (String pair : areas.split("\\|")) {
                try {
                    ClimateTable.City other = climate.byId(Integer.parseInt(pair.split(",")[0].trim()));
                    if (other != null && other != city && !result.contains(other)) {
                        result.add(other);
                    }
                } catch (NumberFormatException ignored) {
                    // Not an area id: skipped.
                }
            }
        }
        List<ClimateTable.City> others = new ArrayList<>(climate.all());
        others.sort(Comparator.comparingDouble(other -> Math.hypot(other.lat - city.lat, other.lon - city.lon)));
        for (ClimateTable.City other : others) {
            if (result.size() >= 3) {
                break;
            }
            if (other != city && !result.contains(other)) {
                result.add(other);
            }
        }
        return result.size() > 3 ? result.subList(0, 3) : result;
    }

    /**
     * The ad configuration that the server's operator set (system properties, each of
     * "position=value" pairs joined by ","; both unset: the server holds no ad configuration):
     * weather.server.adSenseIds gives each ad position's sense id; weather.server.adList the app's
     * own ads, "screen=<shows a day>" (the interstitial, allowed on the day's first start),
     * "newTitleBarAd=<style>" (the title-bar ad: businessSDKText, businessSDKIcon or selfAd) and
     * "secondFloorAd=<any value>" (home's loft picture), each with its picture and page served
     * here under /ad/.
     */
    private JsonObject adConfig(String senseIds, String adList) {
        JsonArray ids = new JsonArray();
        for (Map.Entry<String, String> pair : pairs(senseIds).entrySet()) {
            JsonObject id = new JsonObject();
            id.addProperty("position", pair.getKey());
            id.addProperty("id", pair.getValue());
            ids.add(id);
        }
        JsonObject list = new JsonObject();
        for (Map.Entry<String, String> pair : pairs(adList).entrySet()) {
            JsonObject ad = new JsonObject();
            ad.addProperty("title", adTitle(pair.getKey()));
            ad.addProperty("img", base + "/ad/" + pair.getKey() + ".png");
            ad.addProperty("url", base + "/ad/" + pair.getKey());
            if ("screen".equals(pair.getKey())) {
                ad.addProperty("id", Math.floorMod((pair.getKey() + pair.getValue()).hashCode(), 10000));
                ad.addProperty("showCount", Integer.parseInt(pair.getValue()));
                ad.addProperty("showForTheFirstTime", true);
                ad.addProperty("oldUserShowForTheFirstTime", true);
                JsonArray screen = new JsonArray();
                screen.add(ad);
                list.add("screen", screen);
            } else if ("newTitleBarAd".equals(pair.getKey())) {
                JsonObject titleBar = new JsonObject();
                titleBar.addProperty("adStyle", pair.getValue());
                titleBar.add("adInfo", ad);
                list.add("newTitleBarAd", titleBar);
            } else if ("secondFloorAd".equals(pair.getKey())) {
                list.add("secondFloorAd", ad);
            }
        }
        JsonObject o = new JsonObject();
        o.add("adSenseIds", ids);
        if (list.size() > 0) {
            o.add("adList", list);
        }
        return o;
    }

    private static Map<String, String> pairs(String joined) {
        Map<String, String> pairs = new java.util.LinkedHashMap<>();
        for (String pair : joined.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                pairs.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return pairs;
    }

    private static String adTitle(String position) {
        return "自有广告 " + position;
    }

    /** An own ad's picture (a disc in a colour of its position) or its page. */
    private static Result adFile(String name) {
        if (name.endsWith(".png")) {
            MapImage image = new MapImage();
            image.dot(36, 104, name.hashCode() & 0xFFFFFF, true);
            return Result.file("image/png", image.png());
        }
        return Result.page(html(adTitle(name), "<img src=\"/ad/" + name + ".png\">"));
    }

    private JsonObject preConfig(String channel) {
        JsonObject o = new JsonObject();
        // The branch follows the channel, so one install always takes the same branch.
        o.addProperty("newUserLocateBranch", channel == null ? 0 : Math.floorMod(channel.hashCode(), 2));
        return o;
    }

    private JsonObject notification(ClimateTable.City city, int areaType) {
        Now now = new Now(city);
        JsonObject o = new JsonObject();
        JsonObject area = new JsonObject();
        area.addProperty("areaId", city.id);
        area.addProperty("areaType", areaType);
        area.addProperty("areaName", city.name);
        o.add("areaInfo", area);
        JsonObject weather = new JsonObject();
        JsonObject real = new JsonObject();
        real.addProperty("temp", now.temperature);
        real.addProperty("weather", ForecastModel.text(now.code));
        real.addProperty("weatherCode", Integer.parseInt(now.code));
        real.addProperty("aqi", now.aqi);
        real.addProperty("aqiDesc", ForecastModel.aqiLevel(now.aqi));
        weather.add("realtime", real);
        JsonObject today = new JsonObject();
        today.addProperty("dayTemp", now.today.high);
        today.addProperty("nightTemp", now.today.low);
        today.addProperty("wholeTemp", now.today.low + "~" + now.today.high);
        today.addProperty("dayWeatherCode", Integer.parseInt(now.today.dayCode));
        today.addProperty("nightWeatherCode", Integer.parseInt(now.today.nightCode));
        today.addProperty("wholeWeather", ForecastModel.text(now.today.dayCode).equals(ForecastModel.text(now.today.nightCode))
                ? ForecastModel.text(now.today.dayCode)
                : ForecastModel.text(now.today.dayCode) + "转" + ForecastModel.text(now.today.nightCode));
        today.addProperty("isNight", now.night);
        weather.add("todayWeather", today);
        o.add("weatherInfo", weather);
        JsonObject rain = precipitation(city, now);
        JsonObject rainModule = new JsonObject();
        rainModule.addProperty("title", rain.get("desc").getAsString());
        rainModule.addProperty("type", "rain");
        o.add("rainModule", rainModule);
        return o;
    }

    /** The float window shows the live weather, with the coming two hours' rain as its text. */
    private Result floatWindow(ClimateTable.City city) {
        Now now = new Now(city);
        JsonObject o = new JsonObject();
        o.addProperty("type", "realtime");
        o.addProperty("title", city.name + " " + ForecastModel.text(now.code) + " " + now.temperature + "℃");
        o.addProperty("subtitle", "今天" + now.today.low + "~" + now.today.high + "℃，空气" + ForecastModel.aqiLevel(now.aqi));
        o.addProperty("sign", city.id + "_" + now.time.toLocalDate() + "_" + now.time.getHour());
        JsonObject supernatant = new JsonObject();
        supernatant.addProperty("content", precipitation(city, now).get("desc").getAsString());
        o.add("supernatant", supernatant);
        return Result.ok(o);
    }

    private JsonObject widgetArea(ClimateTable.City city, int areaType) {
        JsonObject area = new JsonObject();
        area.addProperty("areaId", city.id);
        area.addProperty("areaType", areaType);
        area.addProperty("areaName", city.name);
        return area;
    }

    private JsonObject widgetRealtime(Now now) {
        JsonObject o = new JsonObject();
        o.addProperty("temp", String.valueOf(now.temperature));
        o.addProperty("weather", ForecastModel.text(now.code));
        o.addProperty("weaIcon", Integer.parseInt(now.code));
        o.addProperty("hourType", String.format("%02d:%02d", now.time.getHour(), now.time.getMinute()));
        o.addProperty("night", now.night);
        o.addProperty("aqi", now.aqi);
        o.addProperty("maxTemp", String.valueOf(now.today.high));
        o.addProperty("minTemp", String.valueOf(now.today.low));
        return o;
    }

    /** One day of the widgets' day row (com.zalrevio.widget.bean.DTOWidgetWeatherInfo). */
    private JsonObject widgetDay(ForecastModel.Day day, int offset) {
        JsonObject o = new JsonObject();
        o.addProperty("date", day.date.toString());
        o.addProperty("dayName", offset == 0 ? "今天" : offset == 1 ? "明天"
                : day.date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.CHINA));
        o.addProperty("weather", ForecastModel.text(day.dayCode));
        o.addProperty("weaIcon", Integer.parseInt(day.dayCode));
        o.addProperty("hourType", "12:00");
        o.addProperty("maxTemp", String.valueOf(day.high));
        o.addProperty("minTemp", String.valueOf(day.low));
        o.addProperty("aqi", day.aqi);
        return o;
    }

    /** The hours of the widgets' hour row, from the hourly forecast. */
    private JsonArray widgetHours(ClimateTable.City city, Now now, int count) {
        JsonArray list = new JsonArray();
        for (JsonElement e : hours(city, now, count)) {
            JsonObject h = e.getAsJsonObject();
            if (!"normal".equals(h.get("type").getAsString())) {
                continue;
            }
            JsonObject o = new JsonObject();
            String time = String.format("%02d:00", model.local(h.get("time").getAsLong()).getHour());
            o.addProperty("date", h.get("timeText").getAsString());
            o.addProperty("weather", h.get("weather").getAsString());
            o.addProperty("weaIcon", h.get("icon").getAsInt());
            o.addProperty("hourType", time);
            o.addProperty("night", h.get("isNight").getAsBoolean());
            o.addProperty("temp", h.get("temp").getAsString());
            list.add(o);
        }
        return list;
    }

    /** Widget weather of several areas; areaIds and areaTypes pair up by position. */
    private Result widgetWeather(Params p) {
        List<String> ids = p.all("areaIds");
        List<String> types = p.all("areaTypes");
        List<String> modules = p.all("modules");
        if (ids.isEmpty()) {
            return Result.error(400, 400, "areaIds is required");
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            ClimateTable.City city;
            try {
                city = climate.byId(Integer.parseInt(ids.get(i).trim()));
            } catch (NumberFormatException e) {
                city = null;
            }
            if (city == null) {
                continue;
            }
            int type = city.type;
            try {
                type = i < types.size() ? Integer.parseInt(types.get(i).trim()) : city.type;
            } catch (NumberFormatException ignored) {
                // An unreadable type falls back to the city's own.
            }
            Now now = new Now(city);
            JsonObject entity = new JsonObject();
            entity.add("areaInfo", widgetArea(city, type));
            entity.add("todayWeather", widgetRealtime(now));
            if (modules.contains("dailyWeathers")) {
                JsonArray days = new JsonArray();
                for (int d = 0; d <= 5; d++) {
                    days.add(widgetDay(model.day(city, model.today().plusDays(d)), d));
                }
                entity.add("dailyWeathers", days);
            }
            if (modules.contains("hourlyWeathers")) {
                entity.add("hourlyWeathers", widgetHours(city, now, 12));
            }
            if (modules.contains("lightStatus")) {
                entity.addProperty("lightStatus", now.night ? "night" : "day");
            }
            if (modules.contains("lunar")) {
                entity.addProperty("lunar", LunarDate.of(model.today()));
            }
            if (modules.contains("tools")) {
                JsonArray tools = tools().getAsJsonArray("commonTools");
                for (JsonElement tool : tools) {
                    tool.getAsJsonObject().addProperty("jumpType", "webview");
                }
                entity.add("tools", tools);
            }
            list.add(entity);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("serviceTime", System.currentTimeMillis());
        return Result.ok(o);
    }

    private JsonObject travelAdvice(ClimateTable.City city, int areaType) {
        Now now = new Now(city);
        JsonObject o = new JsonObject();
        o.add("areaInfo", widgetArea(city, areaType));
        o.add("realtimeWeather", widgetRealtime(now));
        o.addProperty("serviceTime", now.millis);
        JsonArray advice = new JsonArray();
        JsonArray index = lifeIndex(now.today, now.tomorrow, now);
        for (int i = 0; i < index.size() && advice.size() < 3; i++) {
            JsonObject item = index.get(i).getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("title", item.get("name").getAsString() + "：" + item.get("level").getAsString());
            a.addProperty("content", item.get("detail").getAsString());
            advice.add(a);
        }
        o.add("travelAdvice", advice);
        return o;
    }

    /** Weather assistant: one reminder per behaviour the user enabled that today's weather calls for. */
    private JsonObject assistant(ClimateTable.City city, int areaType, List<String> behaviors) {
        Now now = new Now(city);
        JsonObject o = new JsonObject();
        o.add("areaInfo", widgetArea(city, areaType));
        o.addProperty("serviceTime", now.millis);
        JsonArray list = new JsonArray();
        boolean wet = ForecastModel.isWet(now.today.dayCode) || ForecastModel.isWet(now.today.nightCode);
        for (String behavior : behaviors) {
            String title = null;
            if (behavior.contains("umbrella") || behavior.contains("rain")) {
                title = wet ? "今天有" + ForecastModel.text(now.today.dayCode) + "，记得带伞" : null;
            } else if (behavior.contains("cloth") || behavior.contains("temp")) {
                int range = now.today.high - now.today.low;
                title = range >= 10 ? "昼夜温差" + range + "℃，注意增减衣物" : null;
            } else if (behavior.contains("uv") || behavior.contains("sun")) {
                title = now.today.uv >= 7 ? "紫外线" + ForecastModel.uvText(now.today.uv) + "，注意防晒" : null;
            } else if (behavior.contains("aqi") || behavior.contains("air")) {
                title = now.aqi > 100 ? "空气" + ForecastModel.aqiLevel(now.aqi) + "，减少外出" : null;
            }
            if (title != null) {
                JsonObject a = new JsonObject();
                a.addProperty("title", title);
                a.addProperty("type", behavior);
                a.addProperty("jumpType", "none");
                list.add(a);
            }
        }
        if (list.size() == 0) {
            JsonObject a = new JsonObject();
            a.addProperty("title", "今天" + ForecastModel.text(now.today.dayCode) + "，" + now.today.low + "~" + now.today.high + "℃");
            a.addProperty("type", "weather");
            a.addProperty("jumpType", "none");
            list.add(a);
        }
        o.add("weatherAssistant", list);
        return o;
    }

    private String page(String path, ClimateTable.City city) {
        Now now = new Now(city);
        String body;
        switch (path) {
            case "/h5/alert":
                JsonArray alerts = alerts(city, now);
                StringBuilder sb = new StringBuilder();
                for (JsonElement alert : alerts) {
                    sb.append("<p>").append(alert.getAsJsonObject().get("title").getAsString()).append("</p>");
                }
                body = sb.length() == 0 ? "<p>当前无预警</p>" : sb.toString();
                break;
            case "/h5/history":
                StringBuilder history = new StringBuilder("<ul>");
                for (int years = 1; years <= 5; years++) {
                    ForecastModel.Day day = model.day(city, now.time.toLocalDate().minusYears(years));
                    history.append("<li>").append(DATE.format(day.date)).append(' ')
                            .append(ForecastModel.text(day.dayCode)).append(' ')
                            .append(day.low).append('~').append(day.high).append("℃</li>");
                }
                body = history.append("</ul>").toString();
                break;
            default:
                body = "<p>" + precipitation(city, now).get("desc").getAsString() + "</p>";
                break;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + city.name + "</title></head><body><h1>"
                + city.name + "</h1>" + body + "</body></html>";
    }
}
