package app.jsbridge.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jsbridge2345.core.BridgeHandler;
import com.jsbridge2345.core.CallBackFunction;

import org.json.JSONObject;

/**
 * The object the page sees as "android": takes the page's messages, in the same JSON form the
 * bridge sends ({@link RequestMessage} / {@link ResponseMessage}), and hands them to the bridge.
 */
public class BridgeJsInterface {

    private final JsBridgeImpl bridge;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeJsInterface(JsBridgeImpl bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    public void send(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(message);
            }
        });
    }

    private void dispatch(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String responseId = json.optString("responseId", null);
            if (!TextUtils.isEmpty(responseId)) {
                // the page answers a call the app made
                CallBackFunction callBack = bridge.getCallbacks().remove(responseId);
                if (callBack != null) {
                    callBack.onCallBack(json.optString("responseData", null));
                }
                return;
            }
            final String callbackId = json.optString("callbackId", null);
            String handlerName = json.optString("handlerName", null);
            String data = json.optString("data", null);
            BridgeHandler handler = null;
            if (!TextUtils.isEmpty(handlerName)) {
                handler = bridge.getHandlers().get(handlerName);
            }
            if (handler == null) {
                handler = bridge.getDefaultHandler();
            }
            if (handler != null) {
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String responseData) {
                        bridge.sendResponse(responseData, callbackId);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
