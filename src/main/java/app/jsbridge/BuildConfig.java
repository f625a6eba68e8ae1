package app.jsbridge;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jsbridge2345";
  public static final String BUILD_TYPE = "release";
}
