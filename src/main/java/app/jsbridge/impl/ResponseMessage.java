/*
 * Builds the JSON reply to a page request, pairing responseId with responseData. A null
 * responseData leaves its key out, because org.json's put drops null values; on an exception
 * toJson returns null.
 */
package app.jsbridge.impl;

import com.jsbridge2345.core.IJSMessage;

import org.json.JSONObject;

public class ResponseMessage implements IJSMessage {

    private static final String RESPONSE_ID_KEY = "responseId";

    private static final String RESPONSE_DATA_KEY = "responseData";

    public String responseId;
    public String responseData;

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(RESPONSE_ID_KEY, responseId);
            jsonObject.put(RESPONSE_DATA_KEY, responseData);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
