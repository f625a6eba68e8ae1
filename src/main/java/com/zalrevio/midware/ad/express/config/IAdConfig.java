package com.zalrevio.midware.ad.express.config;

/**
 * 一个信息流广告位的配置：广告位标识、默认广告id、关闭与复用能力和统计参数
 */
public interface IAdConfig {

    /**
     * 广告位标识，云控开关和关闭记录都以它为key
     */
    String getAdFlag();

    /**
     * 云控未下发senseId时使用的默认广告id
     */
    String getAdId();

    boolean isValid();

    boolean isSupportClose();

    /**
     * 关闭后当天不再展示
     */
    boolean isSupportDailyClose();

    /**
     * 同一广告位共用一个广告管理器
     */
    boolean isSupportMultiplex();

    boolean isSupportStatistics();

    boolean isStatisticsShowTime();

    String getStatisticsType();

    String getStatisticsPageName();

    String getStatisticsPosition();
}
