/*
 * Fixed build values: debug off, release build type, a package name and a project key.
 */
package app.ads.core;

public final class AdConstants {
    public static final boolean debug = false;
    public static final String PACKAGE_NAME = "com.talrelin.ads";
    public static final String BUILD_TYPE = "release";
    public static final String PROJECT = "tqyb";

}
