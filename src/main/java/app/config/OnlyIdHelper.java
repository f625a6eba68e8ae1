/*
 * Non-instantiable holder with no members; the private constructor only blocks instances.
 */
package app.config;

public final class OnlyIdHelper {
    private OnlyIdHelper() {

    }
}
