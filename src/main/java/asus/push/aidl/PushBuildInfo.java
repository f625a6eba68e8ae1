/*
 * Compile-time build constants for the release push package, which the compiler inlines into the
 * classes that read them.
 */
package asus.push.aidl;

public final class PushBuildInfo {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "cn.asus.push";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
