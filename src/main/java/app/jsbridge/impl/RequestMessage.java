/*
 * Builds the request JSON sent to the page, with callbackId, data and handlerName keys. Fields
 * left null are omitted, because org.json's put removes a key given a null value; on an exception
 * toJson returns null.
 */
package app.jsbridge.impl;

import com.jsbridge2345.core.IJSMessage;

import org.json.JSONObject;

public class RequestMessage implements IJSMessage {

    private static final String DATA_KEY = "data";

    private static final String CALLBACK_ID_KEY = "callbackId";

    private static final String HANDLER_NAME_KEY = "handlerName";

    public String data;
    public String callbackId;
    public String handlerName;

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CALLBACK_ID_KEY, callbackId);
            jsonObject.put(DATA_KEY, data);
            jsonObject.put(HANDLER_NAME_KEY, handlerName);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
