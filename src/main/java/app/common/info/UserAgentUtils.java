/*
 * Returns the http.agent system property after logging it; an exception while reading leaves an
 * empty string, and an unset property yields null.
 */
package app.common.info;

public class UserAgentUtils {

    private static final String TAG = "Log2345UserAgentUtils";

    public static String getUserAgent() {
        String ua = "";
        try {
            ua = System.getProperty("http.agent");
        } catch (Exception e) {
            e.printStackTrace();
        }
        TagLogger.getLogger(TAG).debug("getUserAgent: %s", ua);
        return ua;
    }


}
