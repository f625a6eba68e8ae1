package com.zalrevio.midware.config;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.api.areaupgrade.DTOCityDatabaseConfig;
import com.talrelin.locate.LocateConfig;

import java.util.List;

/**
 * 服务端下发的App云控配置，缓存为json
 */
public class DTOAppConfig extends DTOBaseModel {
    /**
     * 是否为本地默认配置（未取到服务端配置），不参与序列化
     */
    private transient boolean isDefault;
    private boolean grayMode;
    private long colorMatrixConfig;
    private List<String> closeModule;
    private HomeStyleConfig homeStyleConfig;
    private DailyStyleConfig dailyStyleConfig;
    private LocateConfig locateConfig;
    private int locationRecordMaxSize;
    private DTOCityDatabaseConfig cityDatabaseConfig;
    private List<DTOAbTestConfig> abTestConfigList;
    private boolean aliDnsPreResolveEnable;
    private int aliDnsResolveType;
    private boolean aliDnsHttpsRequestEnable;
    private String publicThroughParams;
    private boolean interstitialPreRequest;
    private long waitPreRequestInterstitialAdTime;
    private boolean bigLocateGuideInAddCityPage;
    private boolean deviceTagReportSwitch;
    private boolean keepAliveSwitch;
    private boolean speedTimeReportSwitch;
    private boolean activeLoadOaidUnderQ;

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isGrayMode() {
        return grayMode;
    }

    public long getColorMatrixConfig() {
        return colorMatrixConfig;
    }

    public List<String> getCloseModule() {
        return closeModule;
    }

    /** 首页40日天气模块样式，如 single */
    public String getHomeLanveVioStyle() {
        return homeStyleConfig == null ? null : styleCodeOf(homeStyleConfig.getHomeLanveVioStyle());
    }

    /** 首页历史天气模块样式，如 mergeAndNoTitle、topTitle1 */
    public String getHomeHistoryWeatherStyle() {
        return homeStyleConfig == null ? null : styleCodeOf(homeStyleConfig.getHomeHistoryWeatherStyle());
    }

    /** 首页中部异常天气样式，如 longMiddleStyle */
    public String getHomeAbnormalStyle() {
        return homeStyleConfig == null ? null : styleCodeOf(homeStyleConfig.getHomeAbnormalStyle());
    }

    private static String styleCodeOf(HomeStyleConfig.StyleConfig styleConfig) {
        return styleConfig == null ? null : styleConfig.getStyleCode();
    }

    public HomeStyleConfig getHomeStyleConfig() {
        return homeStyleConfig;
    }

    public void setHomeStyleConfig(HomeStyleConfig homeStyleConfig) {
        this.homeStyleConfig = homeStyleConfig;
    }

    public DailyStyleConfig getDailyStyleConfig() {
        return dailyStyleConfig;
    }

    public LocateConfig getLocateConfig() {
        return locateConfig;
    }

    public int getLocationRecordMaxSize() {
        return locationRecordMaxSize;
    }

    public DTOCityDatabaseConfig getCityDatabaseConfig() {
        return cityDatabaseConfig;
    }

    public List<DTOAbTestConfig> getAbTestConfigList() {
        return abTestConfigList;
    }

    public boolean isAliDnsPreResolveEnable() {
        return aliDnsPreResolveEnable;
    }

    public int getAliDnsResolveType() {
        return aliDnsResolveType;
    }

    public boolean isAliDnsHttpsRequestEnable() {
        return aliDnsHttpsRequestEnable;
    }

    public String getPublicThroughParams() {
        return publicThroughParams;
    }

    public boolean isInterstitialPreRequest() {
        return interstitialPreRequest;
    }

    public long getWaitPreRequestInterstitialAdTime() {
        return waitPreRequestInterstitialAdTime;
    }

    public boolean isBigLocateGuideInAddCityPage() {
        return bigLocateGuideInAddCityPage;
    }

    public boolean isDeviceTagReportSwitch() {
        return deviceTagReportSwitch;
    }

    public boolean isKeepAliveSwitch() {
        return keepAliveSwitch;
    }

    public boolean isSpeedTimeReportSwitch() {
        return speedTimeReportSwitch;
    }

    public boolean isActiveLoadOaidUnderQ() {
        return activeLoadOaidUnderQ;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
