/*
 * Holds compile-time constants for a library package name, a build type and a debug switch.
 */
package app.config5;

public final class AppConfig {

    public static final String LIBRARY_PACKAGE = "com.zalrevio.dependencies";


    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;


}
