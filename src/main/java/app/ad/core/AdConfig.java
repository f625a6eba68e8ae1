/*
 * Compile-time build constants for the ad module: package name, build type, debug flag, channel
 * and version values.
 */
package app.ad.core;

/**
 * 描述：SDK内部区分环境的Config类
 */
public final class AdConfig {
    /**
     * Holds the same string as PACKAGE_NAME below, so either constant resolves to the same
     * package.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.galdetix.ads";
    public static final String PACKAGE_NAME = "com.galdetix.ads";

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 30300;
    public static final String CHANNEL = "";
    public static final String VERSION_NAME = "3.3.0";
}
