package com.zalbevan.protocol.statistic;

/**
 * What the statistics client of the ad SDK is built with.
 */
public interface IWlbStatisticParams {

    String getAppKey();

    String getProjectName();

    String getVersionName();

    int getVersionCode();

    String getSdkChannelId();
}
