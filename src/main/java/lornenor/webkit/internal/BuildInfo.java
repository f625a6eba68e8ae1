/*
 * Holds compile-time build constants: a disabled debug flag, package and application identifiers,
 * the release build type, version code and name, and an empty flavor.
 */
package lornenor.webkit.internal;

public final class BuildInfo {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.galdetix.lornenor";

    @Deprecated
    public static final String APPLICATION_ID = "com.galdetix.lornenor";

    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.1.5";

    public static final String FLAVOR = "";
}
