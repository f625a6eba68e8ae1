/*
 * Builds small JSON result strings carrying a code plus an optional msg or data key, leaving the
 * key out when null and returning null if building fails.
 */
package app.json;

import org.json.JSONObject;

public class JsonResult {

    public static final int CODE_OK = 200;
    public static final int CODE_NOT_FOUND = 404;

    public static String error(int code) {
        return errorWithMsg(code, null);
    }

    /**
     * Example: errorWithMsg(404, "gone") gives {"code":404,"msg":"gone"}, while error(404) gives
     * {"code":404}.
     */
    public static String errorWithMsg(int code, String msg) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            if (msg != null) {
                json.put("msg", msg);
            }
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String success() {
        return successWithData(null);
    }

    /**
     * success() gives {"code":200}; data is nested as an object, not as a string.
     */
    public static String successWithData(JSONObject data) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", CODE_OK);
            if (data != null) {
                json.put("data", data);
            }
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
