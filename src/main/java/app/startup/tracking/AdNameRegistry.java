/*
 * Maps ad position type codes and ad source type codes to display names. Two static tables are
 * filled once in the static initializer and read through the nested Names class, which also holds
 * the names as string constants. Lookups are plain HashMap.get calls, so an unknown or null code
 * yields null rather than an error.
 */
package app.startup.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告位、广告来源类型与名称的对应关系。
 */
public class AdNameRegistry {

    private static final Map<String, String> positionTypeNames = new HashMap<>();
    /**
     * Unlike positionTypeNames this field is not final, but the shown code writes it only in the
     * static block.
     */
    private static Map<String, String> sourceTypeNames = new HashMap<>();

    static {
        sourceTypeNames.put("end", "打底");
        sourceTypeNames.put("2345api", "自运营");
        sourceTypeNames.put("2345ads", "商业化SDK");
        sourceTypeNames.put("2345server", "服务端自运营");
        positionTypeNames.put("title_bar", "标题栏广告");
        positionTypeNames.put("right_side", "首页右侧广告");
        positionTypeNames.put("tab_tools_common_func", "常用功能");
        positionTypeNames.put("tab_tools_life_service", "生活服务广告");
        positionTypeNames.put("home_life_index", "首页生活指数");
        positionTypeNames.put("hour_life_index_today", "每日天气详情生活指数");
    }

    /**
     * The four public source-name constants hold the same strings as the values in
     * sourceTypeNames, so a result of getAdSourceName can be compared against them.
     */
    public static class Names {
        public static final String bottomFallback         = "打底";
        public static final String selfOperated           = "自运营";
        public static final String commercializedSdk      = "商业化SDK";
        public static final String serverSelfOperated     = "服务端自运营";
        private static final String titleBarAd            = "标题栏广告";
        private static final String homeRightAd           = "首页右侧广告";
        private static final String commonTools           = "常用功能";
        private static final String lifeServiceAd         = "生活服务广告";
        private static final String dailyWeatherLifeDetail = "每日天气详情生活指数";
        private static final String homeLifeIndex         = "首页生活指数";
        public static final String adExposure             = "广告_有效曝光";

        /**
         * Keys are matched exactly and case-sensitively against the codes put in the static block.
         */
        public static String getAdPositionName(String adPositionType) {
            return positionTypeNames.get(adPositionType);
        }

        public static String getAdSourceName(String adSourceType) {
            return sourceTypeNames.get(adSourceType);
        }
    }
}
