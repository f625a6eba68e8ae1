/*
 * Builds one analytics event per homepage weather interaction and hands it to
 * StatisticsService.send. Each method fixes the action (or takes it from the caller), the module,
 * the page and an optional sub-module, then fills columns or a filter key from its arguments. The
 * methods share no state and can be called in any order. Only the two disaster-entrance methods
 * have a guard: they send nothing for an invalid DTO. The page value is written as "homepage" in
 * some methods and "homePage" in others, and each string is sent exactly as written.
 */
package app.startup.tracking;

import statistics.EventBuilder;
import statistics.StatisticsService;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.data.remote.model.weather.compat.DTODisasterEntrance;

/**
 * 首页天气模块埋点
 */
public class WeatherEventTracker {

    /**
     * A bare click event: action, module and page only, with no columns.
     */
    public static void trackClickSktqHome() {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction("click")
                    .setModule("sktq")
                    .setPage("homepage");
        StatisticsService.send(eventBuilder);
    }

    /**
     * column1 and column2 are forwarded unchanged, so the caller decides what they mean.
     */
    public static void trackClick15ryb(String column1, String column2) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction("click")
                    .setModule("15ryb")
                    .setPage("homepage")
                    .setColumn1(column1)
                    .setColumn2(column2);
        StatisticsService.send(eventBuilder);
    }

    /**
     * Same shape as trackClickSktqHome, with module "40rtqrl".
     */
    public static void trackClick40rtqrl() {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction("click")
                    .setModule("40rtqrl")
                    .setPage("homepage");
        StatisticsService.send(eventBuilder);
    }

    /**
     * Two methods record air-quality clicks under different modules: this one uses "airQuality"
     * with page "homePage", while trackClickKqzl uses "kqzl" with page "homepage".
     */
    public static void trackClickAirQuality() {
        StatisticsService.send(new EventBuilder()
                .setAction("click").setModule("airQuality").setPage("homePage"));
    }

    public static void trackClickKqzl() {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction("click")
                    .setModule("kqzl")
                    .setPage("homepage");
        StatisticsService.send(eventBuilder);
    }

    public static void trackClickHistoryWeather() {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction("click")
                    .setModule("historyWeather")
                    .setPage("homePage");
        StatisticsService.send(eventBuilder);
    }

    /**
     * The caller's type becomes the module, while the sub-module stays "15dayWeather". Different
     * types are therefore counted as separate modules.
     */
    public static void trackClick15dayWeather(String type) {
        StatisticsService.send(new EventBuilder()
                .setAction("click").setModule(type).setPage("homePage").setSubModule("15dayWeather"));
    }

    /**
     * Each call sends two events, showMore first and then action.
     */
    public static void trackWeatherIndexClicks() {
        StatisticsService.send(new EventBuilder()
                .setAction("click").setModule("weatherIndex").setPage("homePage").setSubModule("showMore"));
        StatisticsService.send(new EventBuilder()
                .setAction("click").setModule("weatherIndex").setPage("homePage").setSubModule("action"));
    }

    /**
     * Click event for module "realWeather", with no columns.
     */
    public static void trackClickRealWeather() {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction("click")
                    .setModule("realWeather")
                    .setPage("homePage");
        StatisticsService.send(eventBuilder);
    }

    public static void trackClickMinutePrecipitation() {
        StatisticsService.send(new EventBuilder()
                .setAction("click").setModule("minutePrecipitation").setPage("homePage"));
    }

    /**
     * Both the click event here and the show event in trackShowTipBubble use sub-module
     * "rainRatio".
     */
    public static void trackClickTipBubble() {
        StatisticsService.send(new EventBuilder()
                .setAction("click").setModule("tipBubble").setPage("homePage").setSubModule("rainRatio"));
    }

    /**
     * column1 is taken from the caller, and no sub-module is set.
     */
    public static void trackClickSwitchMap(String column1) {
        StatisticsService.send(new EventBuilder()
                .setAction("click").setModule("switchMap").setPage("homePage").setColumn1(column1));
    }

    public static void trackClickWeatherMap(String column1) {
        StatisticsService.send(new EventBuilder()
                .setAction("click").setModule("weatherMap").setPage("homePage").setSubModule("showMore").setColumn1(column1));
    }

    /**
     * Click event for the video module's showMore entry, with the caller's column1.
     */
    public static void trackClickVideo(String column1) {
        StatisticsService.send(new EventBuilder()
                .setAction("click").setModule("video").setPage("homePage").setSubModule("showMore").setColumn1(column1));
    }

    /**
     * filterKey is forwarded as given, together with the two caller-supplied columns.
     */
    public static void trackShow15ryb(String filterKey, String column1, String column2) {
        StatisticsService.send(new EventBuilder()
                .setAction("show").setModule("15ryb").setPage("homepage").setColumn1(column1).setColumn2(column2).setFilterKey(filterKey));
    }

    /**
     * Show event for the 24-hour forecast block under module "hourWeather".
     */
    public static void trackShowHourWeather(String filterKey) {
        StatisticsService.send(new EventBuilder()
                .setAction("show").setModule("hourWeather").setPage("homePage").setSubModule("24hWeather").setFilterKey(filterKey));
    }

    public static void trackShowAirQuality(String filterKey) {
        StatisticsService.send(new EventBuilder()
                .setAction("show").setModule("airQuality").setPage("homePage").setFilterKey(filterKey));
    }

    /**
     * Show event for module "40rtqrl". Its page and sub-module differ from the click version in
     * trackClick40rtqrl.
     */
    public static void trackShow40rtqrl(String filterKey) {
        StatisticsService.send(new EventBuilder()
                .setAction("show").setModule("40rtqrl").setPage("homePage").setSubModule("40dayWeather").setFilterKey(filterKey));
    }

    public static void trackShowHistoryWeather() {
        StatisticsService.send(new EventBuilder()
                .setAction("show").setModule("historyWeather").setPage("homePage"));
    }

    public static void trackShowTipBubble(String column1) {
        StatisticsService.send(new EventBuilder()
                .setAction("show").setModule("tipBubble").setPage("homePage").setSubModule("rainRatio").setColumn1(column1));
    }

    /**
     * column1 is always the fixed value "all".
     */
    public static void trackShowShzs() {
        StatisticsService.send(new EventBuilder()
                .setAction("show").setModule("shzs").setPage("homepage").setColumn1("all"));
    }

    /**
     * Show event under module "position" with sub-module "lifeIndex".
     */
    public static void trackShowPosition() {
        StatisticsService.send(new EventBuilder()
                .setAction("show").setModule("position").setPage("homePage").setSubModule("lifeIndex"));
    }

    public static void trackShowWeatherIndex(String filterKey) {
        StatisticsService.send(new EventBuilder()
                .setAction("show").setModule("weatherIndex").setPage("homePage").setFilterKey(filterKey));
    }

    /**
     * Only action and module are set. Page and sub-module are left to whatever EventBuilder
     * defaults to.
     */
    public static void trackShowFzjjy() {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction("show")
                    .setModule("fzjjy");
        StatisticsService.send(eventBuilder);
    }

    /**
     * Slide event for the 15-day block. The caller passes no arguments.
     */
    public static void trackSlide15ryb() {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction("slide")
                    .setModule("15ryb")
                    .setPage("homepage");
        StatisticsService.send(eventBuilder);
    }

    public static void trackShowWeatherMap(String filterKey) {
        StatisticsService.send(new EventBuilder()
                .setAction("show").setModule("weatherMap").setPage("homePage").setFilterKey(filterKey));
    }

    /**
     * No module is set here, only page and sub-module "24xstq".
     */
    public static void trackSlide24xstq() {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction("slide")
                    .setPage("homepage")
                    .setSubModule("24xstq");
        StatisticsService.send(eventBuilder);
    }

    /**
     * The action comes from the caller. Module "24htq" and sub-module "newUserGuide" are fixed.
     */
    public static void trackAction24htq(String action) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction(action)
                    .setModule("24htq")
                    .setPage("homePage")
                    .setSubModule("newUserGuide");
        StatisticsService.send(eventBuilder);
    }

    /**
     * Same shape as trackAction24htq, but with module "15ryb".
     */
    public static void trackAction15ryb(String action) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction(action)
                    .setModule("15ryb")
                    .setPage("homePage")
                    .setSubModule("newUserGuide");
        StatisticsService.send(eventBuilder);
    }

    /**
     * The area name is sent as column1.
     */
    public static void trackShowCityWeather(String areaName) {
        StatisticsService.send(new EventBuilder().
                setAction("show").setModule("cityWeather").setPage("homePage").setColumn1(areaName));
    }

    /**
     * The click event puts "newUserGuide" in column1, while the matching show event in
     * trackShowToWeatherMap puts it in the sub-module.
     */
    public static void trackClickToWeatherMap() {
        StatisticsService.send(new EventBuilder()
                .setAction("click").setModule("toWeatherMap").setPage("homePage").setColumn1("newUserGuide"));
    }

    public static void trackClickSmartVideo() {
        StatisticsService.send(new EventBuilder()
                .setAction("click").setModule("smartVideo").setPage("homePage").setColumn1("newUserGuide"));
    }

    public static void trackShowToWeatherMap() {
        StatisticsService.send(new EventBuilder()
                .setAction("show").setModule("toWeatherMap").setPage("homePage").setSubModule("newUserGuide"));
    }

    /**
     * Normal-mode variant of trackClickToWeatherMap: same module, with column1 set to "normal".
     */
    public static void trackClickToWeatherMapNormal() {
        StatisticsService.send(new EventBuilder()
                .setAction("click").setModule("toWeatherMap").setPage("homePage").setColumn1("normal"));
    }

    /**
     * Normal-mode variant of trackClickSmartVideo, with column1 set to "normal".
     */
    public static void trackClickSmartVideoNormal() {
        StatisticsService.send(new EventBuilder()
                .setAction("click").setModule("smartVideo").setPage("homePage").setColumn1("normal"));
    }

    public static void trackShowSmartVideo() {
        StatisticsService.send(new EventBuilder()
                .setAction("show").setModule("smartVideo").setPage("homePage").setSubModule("newUserGuide"));
    }

    /**
     * Nothing is sent when isValidate rejects the entrance. Otherwise the distance is turned to
     * text with String.valueOf, so a distance of 12 goes out as "12". Severity goes in column3.
     */
    public static void trackDisasterEntrance(String action, DTODisasterEntrance disasterEntrance) {
        if (!DTOBaseModel.isValidate(disasterEntrance)) {
            return;
        }
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction(action)
                    .setModule("disasterEntrance")
                    .setPage("homePage")
                    .setColumn1(disasterEntrance.getDisasterType())
                    .setColumn2(String.valueOf(disasterEntrance.getDistance()))
                    .setColumn3(disasterEntrance.getSeverity());
        StatisticsService.send(eventBuilder);
    }

    /**
     * Both the action and column1 come from the caller, under module "reminderInMiddle".
     */
    public static void trackReminderInMiddle(String action, String column1) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction(action)
                    .setModule("reminderInMiddle")
                    .setPage("homePage")
                    .setColumn1(column1);
        StatisticsService.send(eventBuilder);
    }

    /**
     * Uses the same guard as trackDisasterEntrance, but column2 carries the count instead of the
     * distance: a count of 3 is sent as "3". Severity is not sent.
     */
    public static void trackDisasterEntranceCount(String action,
                                        DTODisasterEntrance disasterEntrance,
                                        int disasterCount) {
        if (!DTOBaseModel.isValidate(disasterEntrance)) {
            return;
        }
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction(action)
                    .setModule("disasterEntrance")
                    .setPage("homePage")
                    .setColumn1(disasterEntrance.getDisasterType())
                    .setColumn2(String.valueOf(disasterCount));
        StatisticsService.send(eventBuilder);
    }

    /**
     * Close event in which both the module and the sub-module are "voiceBroadcast".
     */
    public static void trackVoiceBroadcastClose() {
        StatisticsService.send(new EventBuilder()
                .setAction("close").setModule("voiceBroadcast").setPage("homePage").setSubModule("voiceBroadcast"));
    }
}
