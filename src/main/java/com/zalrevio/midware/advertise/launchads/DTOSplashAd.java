package com.zalrevio.midware.advertise.launchads;

import ad.launch.config.CloudAdManager2;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 开屏广告的云控配置（频控、超时），取自广告配置的openScreen投放位
 */
public class DTOSplashAd extends DTOBaseModel {

    /**
     * 未配置时的请求超时（毫秒）
     */
    private static final int DEFAULT_REQUEST_TIME = 3000;
    /**
     * 未配置时的单开屏/双开屏最长停留时长（毫秒）
     */
    private static final long DEFAULT_MAX_TIME = 5000L;
    private static final long DEFAULT_DOUBLE_MAX_TIME = 10000L;

    private int showLimitCount;
    /**
     * 温启动两次展示的最小间隔（分钟）
     */
    private long warmLaunchShowLimit;
    private boolean showForTheFirstTimePerDay;
    private int requestTime;
    private int requestTimeWithRender;
    private boolean doubleSplashEnable;
    private long splashMaxTime;
    private long doubleSplashMaxTime;

    /**
     * 当前的开屏配置，没有广告配置时为null
     */
    public static DTOSplashAd getConfig() {
        DTOAdList adList = CloudAdManager2.getInstance().getAdList();
        return adList == null ? null : adList.getOpenScreen();
    }

    public static int getRequestTime() {
        DTOSplashAd config = getConfig();
        return config != null && config.requestTime > 0 ? config.requestTime : DEFAULT_REQUEST_TIME;
    }

    /**
     * 请求到渲染曝光的时长限制，未配置时为0（不限制）
     */
    public static int getRequestTimeWithRender() {
        DTOSplashAd config = getConfig();
        return config == null ? 0 : config.requestTimeWithRender;
    }

    public static boolean getDoubleSplashEnable() {
        DTOSplashAd config = getConfig();
        return config != null && config.doubleSplashEnable;
    }

    public static long getSplashMaxTimeLimit(boolean doubleSplash) {
        DTOSplashAd config = getConfig();
        if (doubleSplash) {
            return config != null && config.doubleSplashMaxTime > 0 ? config.doubleSplashMaxTime : DEFAULT_DOUBLE_MAX_TIME;
        }
        return config != null && config.splashMaxTime > 0 ? config.splashMaxTime : DEFAULT_MAX_TIME;
    }

    public int getShowLimitCount() {
        return showLimitCount;
    }

    public long getWarmLaunchShowLimit() {
        return warmLaunchShowLimit;
    }

    public boolean isShowForTheFirstTimePerDay() {
        return showForTheFirstTimePerDay;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
