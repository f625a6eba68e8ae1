/*
 * Holds the configuration handed to the cloud SDK through ICloudSdkConfig. The app id, jar channel
 * and config JSON are fixed when the object is built, while the version code, version name and app
 * channel are filled in afterwards through setters and can be changed again.
 */
package ads.sdk.bridge;

import com.zalbevan.protocol.ICloudSdkConfig;

public final class SdkConfig implements ICloudSdkConfig {


    private final String appId;
    private final String jarChannel;
    private final String sdkConfigJson;

    /**
     * Stays 0 until setSdkVersionCode runs, and appChannel and sdkVersionName stay null until
     * their setters run, so set all three before the config is read.
     */
    private int sdkVersionCode;

    private String appChannel;

    private String sdkVersionName;

    public SdkConfig(String appId, String jarChannel, String sdkConfigJson) {
        this.appId = appId;
        this.jarChannel = jarChannel;
        this.sdkConfigJson = sdkConfigJson;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setSdkVersionName(String name){
        sdkVersionName=name;
    }

    @Override
    public String getAppChannel() {
        return appChannel;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getJarChannel() {
        return jarChannel;
    }

    @Override
    public String getSdkConfigJson() {
        return sdkConfigJson;
    }

    @Override
    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    @Override
    public String getSdkVersionName() {
        return sdkVersionName;
    }
}
