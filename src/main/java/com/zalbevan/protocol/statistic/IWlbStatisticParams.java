package com.zalbevan.protocol.statistic;

/**
 * What the statistics client of the ad SDK is built with.
 */
public interface IWlbStatisticParams {

    String getAppKey();

    String getProjectName();

    /** The plug-in's version. */
    String getVersionName();

    /** The host SDK's (shell's) version. */
    String getSdkVersionName();

    int getVersionCode();

    String getSdkChannelId();
}
