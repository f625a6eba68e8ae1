/*
 * Static helpers that each report one new-user-guide or city-search event. Each one builds an
 * EventBuilder with a type, an event name, a page and optional module or column fields, then hands
 * it to StatisticsService.sendWithOptions with the flag true. Events on addCityPage and
 * locationGuide carry the newUserGuide module. Events on searchCityPage set no module and put the
 * caller's value in column 1. No method keeps state, so calls can come in any order.
 */
package statistics;

/**
 * Description: 日志统计点工具类
 *
 */

public class StatLogger {

    /**
     * 重新定位
     */
    public static void logReLocationClick() {
        // Sets no columns; only the event name tells it apart from the other addCityPage clicks.
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("click")
                .setEventName("reLocation")
                .setPage("addCityPage")
                .setModule("newUserGuide"), true);
    }

    public static void logEnterApp(String eventName, String sourceKey, String source) {
        // Each call sends two events. This first one is a fixed enterApp event carrying both the
        // source key and the source.
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("click")
                .setEventName("enterApp")
                .setPage("addCityPage")
                .setModule("newUserGuide")
                .setColumn1(sourceKey)
                .setColumn2(source), true);

        // This second click uses the caller's event name with only the source in column 1.
        // Example: logEnterApp("hotCity", k, s) sends enterApp with k and s, then hotCity with s.
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("click")
                .setEventName(eventName)
                .setPage("addCityPage")
                .setModule("newUserGuide")
                .setColumn1(source), true);
    }


    /**
     * 精准定位：the "locate precisely" entry on the recommended city page.
     */
    public static void logPreciseLocateClick() {
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("click")
                .setEventName("preciseLocation")
                .setPage("addCityPage")
                .setModule("newUserGuide"), true);
    }

    /**
     * 热门城市
     */
    public static void logHotCityClick() {
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("click")
                .setEventName("hotCity")
                .setPage("addCityPage")
                .setModule("newUserGuide"), true);
    }


    /**
     * County clicks on the add-city page set no column, like the other guide clicks.
     */
    public static void logCountyClick() {
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("click")
                .setEventName("clickCounty")
                .setPage("addCityPage")
                .setModule("newUserGuide"), true);
    }

    /**
     * 搜索城市
     */
    public static void logSearchCity(String from) {
        // The caller's from value goes to column 1.
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("click")
                .setEventName("searchCity")
                .setPage("searchCityPage")
                .setColumn1(from), true);
    }

    /**
     * 引导定位页搜索城市
     */
    public static void logLocationSearch(String material) {
        // Shares the searchCity event name with the search page, but is sent on locationGuide and
        // puts its value in the material field instead of column 1.
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("click")
                .setEventName("searchCity")
                .setPage("locationGuide")
                .setModule("newUserGuide")
                .setMaterial(material), true);
    }

    /**
     * 去定位
     */
    public static void logToLocation(String cityName) {
        // The city name goes to column 1.
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("click")
                .setEventName("toLocation")
                .setPage("locationGuide")
                .setModule("newUserGuide")
                .setColumn1(cityName), true);

    }

    public static void logLocationShow() {
        // A show event, not a click, for the location guide page itself.
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("show")
                .setEventName("locationGuide")
                .setPage("locationGuide")
                .setModule("newUserGuide"), true);

    }


    /**
     * 添加城市页展示，区分是否有IP
     */
    public static void logAddCityShow(String level, boolean hasIp) {
        // Column 1 is the literal label 有IP or 无IP, and the level goes into column 2 only when
        // there is an IP. For example, logAddCityShow("2", false) sends 无IP and null.
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("show")
                .setEventName("addCity")
                .setPage("addCityPage")
                .setModule("newUserGuide")
                .setColumn1(hasIp ? "有IP" : "无IP")
                .setColumn2(hasIp ? level : null), true);
    }


    /**
     * 点击搜索结果
     */
    public static void logSearchResultClick(String from) {
        // Uses the same column 1 from value as logSearchCity, but under the event name
        // searchCityResult.
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("click")
                .setEventName("searchCityResult")
                .setPage("searchCityPage")
                .setColumn1(from), true);
    }

    /**
     * 搜索成功
     */
    public static void logSearchSuccess(String resultFrom) {
        // Has the same searchCity name as logSearchCity; only the success type tells the two
        // apart, and column 1 holds where the result came from.
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("success")
                .setEventName("searchCity")
                .setPage("searchCityPage")
                .setColumn1(resultFrom), true);
    }

    /**
     * 输入搜索城市名
     */
    public static void logSearchNameInsert(String from) {
        // Sent with the insert type, so text entry is counted apart from the clicks on the same
        // page.
        StatisticsService.sendWithOptions(new EventBuilder()
                .setType("insert")
                .setEventName("searchCityName")
                .setPage("searchCityPage")
                .setColumn1(from), true);
    }
}
