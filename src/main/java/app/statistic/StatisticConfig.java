/*
 * Constants for the statistic module's package name and release build flags.
 */
package app.statistic;

public final class StatisticConfig {
  public static final String PACKAGE_NAME = "com.talrelin.core.statistic";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
