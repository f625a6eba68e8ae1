/*
 * Compile-time build constants for the release library; the deprecated APPLICATION_ID holds the
 * same string as LIBRARY_PACKAGE_NAME, and callers get the values inlined.
 */
package jcore.client.config;

public final class JCoreBuildInfo {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.jcore.client.android";
  @Deprecated public static final String APPLICATION_ID = "cn.jcore.client.android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "4.8.4";
}
