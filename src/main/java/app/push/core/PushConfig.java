/*
 * Compile-time build constants for the push module: package name, build type, debug flag, version
 * code and version name.
 */
package app.push.core;

public final class PushConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.galdetix.push.thirdjguang";
    public static final int VERSION_CODE = 40700;
    public static final String VERSION_NAME = "4.7";
}
