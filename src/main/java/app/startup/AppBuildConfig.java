/*
 * Holds fixed build metadata as compile-time constants: package id, build type, channel code,
 * version name and number, build stamps and tags, ABI mode, and boolean feature switches.
 */
package app.startup;

public final class AppBuildConfig {
    public final static String applicationId = "com.weatherforecastnetba";
    public final static String buildType = "release";
    public final static String channelCode = "tqyb";
    public final static String versionName = "1.1.3";
    public final static int versionCode = 7;
    public final static String buildTime = "20250401_1530";
    public final static String buildTag = "tqyb_v1.0.9_release_20250320";
    public final static String extraTag = "";
    public final static String abiMode = "32+64";
    /**
     * Fixed at false, but MainAppDelegate.isDebugMode returns its own literal false and does not
     * read this field.
     */
    public final static boolean isDebug = false;
    public final static boolean enableFeatureA = true;
    public final static boolean enableFeatureB = false;
    public final static boolean enableFeatureC = true;
    public final static String releaseSuffix = "";
    public final static boolean enableFeatureD = false;

}
