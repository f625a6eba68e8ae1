/*
 * Exposes the library version string through a static getter.
 */
package tanx.onlyid.internal;

public class SdkVersion {
    private static  String version = "1.2.1";

    public static String getVersion() {
        return version;
    }
}
