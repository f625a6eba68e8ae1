/*
 * A final class with only a private constructor, so it cannot be instantiated or subclassed.
 */
package lornenor.webkit.internal;

public final class WebViewUtils {

    private WebViewUtils() {

    }

}
