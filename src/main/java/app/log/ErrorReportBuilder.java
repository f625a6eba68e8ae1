package app.log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the message of a log record for WlbLogger: a small JSON object naming the event (such
 * as "req_error" or "req_total") and its details.
 */
public class ErrorReportBuilder {

    /**
     * {"event": event, "code": code, "msg": message}
     */
    public static String build(String event, long code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            json.put("code", code);
            json.put("msg", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String buildError(String event, long code, String message) {
        return build(event, code, message);
    }

    public static String buildReport(String event, long code, String message) {
        return build(event, code, message);
    }

    public static String createError(String event, long code, String message) {
        return build(event, code, message);
    }

    /**
     * {"event": event, "msg": message}, for records without a result code.
     */
    public static String createParams(String event, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            json.put("msg", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String buildTotalReport(String event, String message) {
        return createParams(event, message);
    }

    /**
     * "prefix:value"
     */
    public static String concat(String prefix, String value) {
        return prefix + ":" + value;
    }
}
