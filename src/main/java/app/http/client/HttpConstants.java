/*
 * Shared HTTP string constants: the UTF-8 charset name and the Content-Type header name.
 */
package app.http.client;

public class HttpConstants {
    /**
     * HTTP charset.
     */
    public static final String CHARSET = "UTF-8";
    public static final String CONTENT_TYPE = "Content-Type";
}
