/*
 * Release build constants for the host app: package name, build type and debug flag.
 */
package app.shell.config;

/**
 * 自定义BuildConfig
 */
public final class AppBuildConfig {

  public static final String PACKAGE_NAME = "com.zalbevan.phonemark";
  public static final String BUILD_TYPE = "release";
  public static final boolean debug = false;
}
