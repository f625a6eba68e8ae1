/*
 * Non-instantiable holder with no members beyond its private constructor.
 */
package app.shell.config;

public final class AppConfigUtil {
    private AppConfigUtil() {
    }
}
