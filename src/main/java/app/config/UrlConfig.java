package app.config;

import android.text.TextUtils;

import app.host.HostConfig;

/**
 * Addresses of the app's web pages: the mobile site (share and city pages), the H5 pages of the
 * app (agreements, privacy, weather map) and the history AQI api. The hosts come from HostConfig,
 * so they follow the selected server environment.
 */
public class UrlConfig {
    /**
     * The mobile site.
     */
    public static final String ROOT_HOST = HostConfig.getWaptianqiBaseUrl() + "/";
    public static final String ROOT_URL = ROOT_HOST;
    public static final String shareUrl = ROOT_HOST;

    /**
     * City page: (city pinyin, area id).
     */
    public static final String cityPageUrlFormat = ROOT_HOST + "%s/%s.htm";
    /**
     * Town page: (province pinyin, town pinyin, area id).
     */
    public static final String cityDayPageUrlFormat = ROOT_HOST + "%s/%s/%s.htm";
    public static final String alarmPageUrlFormat = ROOT_HOST + "alarm/%s.htm";
    public static final String hourlyPageUrlFormat = ROOT_HOST + "hourly/%s.htm";
    public static final String tomorrowPageUrlFormat = ROOT_HOST + "tomorrow/%s.htm";
    public static final String airPageUrlFormat = ROOT_HOST + "air/%s.htm";

    /**
     * History AQI of a county and of a town: (area id, sign).
     */
    public static final String historyAqiUrlFormat = HostConfig.getApiBaseUrl() + "/api/aqi/history?areaId=%s&sign=%s";
    public static final String districtHistoryAqiUrlFormat = HostConfig.getApiBaseUrl() + "/api/aqi/history/town?areaId=%s&sign=%s";

    private static final String H5_BASE = HostConfig.getWapBaseUrl() + "/h5/";

    /**
     * The privacy settings page; the app name is appended.
     */
    public static final String SECRET_SETTING_URL = H5_BASE + "privacy/setting.html?appName=";
    /**
     * The list of personal information the app collects.
     */
    public static final String PERSON_INFO_URL = H5_BASE + "privacy/personalInfo.html";

    /**
     * Scene 1, the weather map.
     */
    private static final String SCENE_1_PATH = "h5/gold/rainMap.html";

    public static String getUserProtocolUrl() {
        return H5_BASE + "agreement/user.html";
    }

    public static String getPrivacyPolicyUrl() {
        return H5_BASE + "agreement/privacy.html";
    }

    public static String getTeenagerProtocolUrl() {
        return H5_BASE + "agreement/teenager.html";
    }

    /**
     * The text-only versions of the agreements, shown inside the app.
     */
    public static String getUserProtocolText() {
        return H5_BASE + "agreement/userText.html";
    }

    public static String getAboutPolicyText() {
        return H5_BASE + "agreement/privacyText.html";
    }

    public static String getTeenagerPolicyText() {
        return H5_BASE + "agreement/teenagerText.html";
    }

    public static String getPrivacySummaryText() {
        return H5_BASE + "privacy/summary.html";
    }

    /**
     * The list of the SDKs the app uses and what they collect.
     */
    public static String getSdkCollectInfo() {
        return H5_BASE + "privacy/sdkList.html";
    }

    /**
     * The weather map page; callers append "&" parameters.
     */
    public static String getSceneUrl1() {
        return HostConfig.getWapBaseUrl() + "/" + SCENE_1_PATH + "?from=app";
    }

    /**
     * Whether the url is the page of the given scene (1: the weather map).
     */
    public static boolean isSceneUrl(String url, int scene) {
        return scene == 1 && !TextUtils.isEmpty(url) && url.contains(SCENE_1_PATH);
    }
}
