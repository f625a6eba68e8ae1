/*
 * Holds the string keys that name ad positions; CloudAdManager2 joins them into the position list
 * it requests and checks them against the ad ids and remotely closed positions.
 */
package ad.launch.config;

/**
 * Values are compared exactly with position names in the fetched config, so changing one breaks
 * matching for that position.
 */
public class AdPosition {

    /**
     * 开屏
     */
    public static final String SCREEN = "screen";

    /**
     * 标题栏
     */
    public static final String TITLE_BAR = "titleBar";

    /**
     * 右侧
     */
    public static final String RIGHT_SIDE = "rightSide";

    /**
     * 二楼广告
     */
    public static final String SECOND_FLOOR_AD = "secondFloorAd";
    /**
     * 公告
     */
    public static final String ANNOUNCEMENT = "announcement";

    /**
     * 首屏多广告
     */
    public static final String FIRST_SCREEN_MULTI_ADS = "firstScreenMultiAds";

    /**
     * 活动入口
     */
    public static final String ACTIVITY_PORTAL_AD = "activityPortalAd";


    /**
     * 首页空气下方广告
     */
    public static final String HOME_BELOW_AIR_AD = "homeBelowAirAd";

    /**
     * 首页运营位
     */
    public static final String HOME_ARC_OPERATION = "homeArcOperation";

}
