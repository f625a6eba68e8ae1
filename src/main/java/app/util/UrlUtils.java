package app.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Reading and adding url query parameters.
 */
public class UrlUtils {

    /**
     * The decoded value of the query parameter; null when the url has none or cannot be read.
     */
    public static String getQueryParameter(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            // Not a hierarchical url, e.g. "mailto:".
            return null;
        }
    }

    public static String getParam(String url, String name) {
        return getQueryParameter(url, name);
    }

    public static String appendParam(String url, String name, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build().toString();
    }

    /**
     * UTF-8 url encoding; "" for null.
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
