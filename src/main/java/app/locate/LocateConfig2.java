/*
 * Constants for the locate module's package name and release build flags.
 */
package app.locate;

public final class LocateConfig2 {
  public static final String PACKAGE_NAME = "com.talrelin.locate";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
