/*
 * Holds fixed build constants: package name, debug flag, version name, version code and build
 * type.
 */
package sdk.config;

/**
 * Build信息
 */
public final class BuildInfo {
    public static final String PACKAGE_NAME = "com.galdetix.business.dynamic";
    public static final boolean IS_DEBUG = false;
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String BUILD_TYPE = "release";
}
