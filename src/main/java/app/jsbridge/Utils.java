/*
 * Holds no members; the private constructor prevents instantiation.
 */
package app.jsbridge;

public final class Utils {

    private Utils() {
    }

}
