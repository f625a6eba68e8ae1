package app.startup.appstart;

/**
 * Automatic generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Fields from build type: release
  public static final String APPLICATION_ID = "com.ixrotra.appstartfaster";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from default config.
  public static final String FLAVOR = "";
  /** @deprecated APPLICATION_ID is the unique identity of the app. */
  @Deprecated
  public static final String PACKAGE_NAME = APPLICATION_ID;
}
