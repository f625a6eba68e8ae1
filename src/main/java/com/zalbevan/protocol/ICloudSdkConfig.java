package com.zalbevan.protocol;

/**
 * The host app's ids and versions as the mediation SDK reads them.
 */
public interface ICloudSdkConfig {

    String getAppId();

    String getAppChannel();

    String getJarChannel();

    String getSdkConfigJson();

    int getSdkVersionCode();

    String getSdkVersionName();
}
