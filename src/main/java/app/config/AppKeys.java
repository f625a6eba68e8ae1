package app.config;

import app.base.BaseApplication;
import app.util.AppPackageUtils;

/**
 * The app's keys for the SDKs it works with (statistics, upgrade, WeChat, news), read from the
 * manifest's meta-data; "" when a key is not configured.
 */
public class AppKeys {
    private static final String META_UMENG_APPKEY = "UMENG_APPKEY";
    private static final String META_UPGRADE_APPKEY = "UPGRADE_APPKEY";
    private static final String META_WECHAT_APP_ID = "WECHAT_APP_ID";
    private static final String META_WECHAT_APPLETS_ID = "WECHAT_APPLETS_ID";
    private static final String META_FEEDBACK_APPKEY = "FEEDBACK_APPKEY";
    private static final String META_FEEDBACK_SECRET = "FEEDBACK_SECRET";
    private static final String META_STAR_NEWS_APPKEY = "STAR_NEWS_APPKEY";
    private static final String META_STAR_NEWS_HOST = "STAR_NEWS_HOST";
    private static final String META_STAR_NEWS_CHANNEL = "STAR_NEWS_CHANNEL";
    private static final String META_STAR_NEWS_TAB_MEDIA_ID = "STAR_NEWS_TAB_MEDIA_ID";
    private static final String META_STAR_NEWS_MAIN_MEDIA_ID = "STAR_NEWS_MAIN_MEDIA_ID";

    private static String meta(String name) {
        return AppPackageUtils.getMetaDataValue(BaseApplication.getApplication(), name);
    }

    public static String getChannel() {
        return AppPackageUtils.getChannel(BaseApplication.getApplication());
    }

    public static String getUmengAppKey() {
        return meta(META_UMENG_APPKEY);
    }

    public static String getUmengKey() {
        return getUmengAppKey();
    }

    public static String getUpgradeAppKey() {
        return meta(META_UPGRADE_APPKEY);
    }

    public static String getWeChatAppId() {
        return meta(META_WECHAT_APP_ID);
    }

    /**
     * The original id of the WeChat mini program.
     */
    public static String getWeChatAppletsKey() {
        return meta(META_WECHAT_APPLETS_ID);
    }

    public static String getFeedbackAppKey() {
        return meta(META_FEEDBACK_APPKEY);
    }

    public static String getFeedbackSecretKey() {
        return meta(META_FEEDBACK_SECRET);
    }

    public static String getStarNewsAppKey() {
        return meta(META_STAR_NEWS_APPKEY);
    }

    public static String getStarNewsHostName() {
        return meta(META_STAR_NEWS_HOST);
    }

    public static String getStarNewsNewsChannel() {
        return meta(META_STAR_NEWS_CHANNEL);
    }

    public static String getStarNewsNewsTabMediaId() {
        return meta(META_STAR_NEWS_TAB_MEDIA_ID);
    }

    public static String getStarNewsMainFragMediaId() {
        return meta(META_STAR_NEWS_MAIN_MEDIA_ID);
    }
}
