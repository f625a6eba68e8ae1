package ads.sdk.config;

public final class AdsBuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.qumeng.advlib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "update";
}
