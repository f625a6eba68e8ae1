package app.jsbridge.impl;

import com.jsbridge2345.core.BridgeHandler;
import com.jsbridge2345.core.CallBackFunction;

/**
 * Takes the page's calls that no registered handler names: answers with no data so the page's
 * callback is not left waiting.
 */
public class DefaultBridgeHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
