/*
 * Declares no members; its private constructor stops any instance from being created.
 */
package sdk.config;

public final class BuildInfoUtil {
    private BuildInfoUtil() {
    }
}
