/*
 * Fixed build constants: application id, build type, debug flag and channel name.
 */
package app.config2;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.zalrevio.widget";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String CHANNEL = "tqyb";
}
