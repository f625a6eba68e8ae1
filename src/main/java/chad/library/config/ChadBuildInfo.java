/*
 * Compile-time build constants for the release library package, which the compiler inlines into
 * the classes that read them.
 */
package chad.library.config;

public final class ChadBuildInfo {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.chad.library";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
