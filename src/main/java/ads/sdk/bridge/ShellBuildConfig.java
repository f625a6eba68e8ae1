/*
 * Compile-time constants for the ad shell: package name, build type, default channel, tag, SDK
 * version and code, and keys.
 */
package ads.sdk.bridge;

/**
 * 自定义BuildConfig
 */
public final class ShellBuildConfig {

  public static final String PACKAGE_NAME = "com.zalbevan.shell";
  public static final String BUILD_TYPE = "release";
  public static final String DEFAULT_CHANNEL = "octopus_default";
  public static final String ADS_TAG = "cloudAds";

  public static final boolean debug = false;
  public static final String sdkVersion = "11.32.01";
  public static final int sdkCode = 113201;

  public static final String adwarePackage = "com.zalbevan.adware";
  public static final String appKey = "YOUR_APP_KEY";

  /**
   * appVersionCode, appVersionName, statAppKey and statProjectName are the values
   * StatisticListener uses to configure its client.
   */
  public static final int appVersionCode = 53201;
  public static final String appVersionName = "5.32.1";
  public static final String statAppKey = "YOUR_STAT_APP_KEY";
  public static final String statProjectName = "syhsdkapp";
}
