/*
 * Carries messages between Java and the page in an IWebView. Outgoing requests and responses are
 * turned into JSON, escaped, passed through any interceptors, and run as a call to
 * WebViewJavascriptBridge._handleMessageFromNative. Requests sent before the first page load
 * finishes wait in startupMessages and are flushed once, by whichever load-finished signal comes
 * first; after that they are evaluated immediately. A request with a callback gets a generated id,
 * and the callback is kept in a map exposed through getCallbacks. Scripts run only on the main
 * thread, so sendResponse and enqueueMessage post to the view when called from another thread.
 */
package app.jsbridge.impl;

import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.ValueCallback;

import com.jsbridge2345.core.BaseJsBridgeInterceptor;
import com.jsbridge2345.core.BridgeHandler;
import com.jsbridge2345.core.CallBackFunction;
import com.jsbridge2345.core.IJSMessage;
import com.jsbridge2345.core.IWebView;
import com.jsbridge2345.core.WebViewClientProxy;
import com.jsbridge2345.core.WebViewJavascriptBridge;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsBridgeImpl implements WebViewJavascriptBridge,
        WebViewClientProxy.OnLoadJSListener {
    @Deprecated
    private Map<String, BridgeHandler> handlers = new ArrayMap<>();
    /**
     * Keyed by ids of the form JAVA_CB_<counter>_<thread time>. sendMessage fills it, getCallbacks
     * exposes it, and only clearRegistrations empties it here.
     */
    private Map<String, CallBackFunction> callbacks = new ArrayMap<>();
    @Deprecated
    private BridgeHandler defaultHandler = new DefaultBridgeHandler();
    /**
     * Non-null only until the first page load finishes; null then means evaluate at once. It is
     * never recreated, so later page starts do not bring queuing back.
     */
    private List<IJSMessage> startupMessages = new ArrayList<>();
    private List<BaseJsBridgeInterceptor> interceptors = new ArrayList<>();

    /**
     * Incremented before use, so the first callback id carries 1.
     */
    private long callbackCounter = 0;
    private IWebView webView;
    private boolean loaded = false;

    public JsBridgeImpl(IWebView webView) {
        this.webView = webView;
        // Exposes the bridge object to the page's script under the name "android".
        this.webView.addJavascriptInterface(new BridgeJsInterface(this),
                "android");
        this.webView.setWebViewClient(new LoadStateClient(){
            @Override
            public void onPageLoaded() {
                loaded = true;
                // This flush and onLoadFinished share one queue: whichever runs first evaluates it
                // and sets it to null, so the other finds nothing to send.
                if (startupMessages != null) {
                    for (IJSMessage message : startupMessages) {
                        evaluateMessage(message);
                    }
                    startupMessages = null;
                }
            }

            @Override
            public void onPageStarted() {
                loaded = false;
            }
        });
    }

    /**
     * js 返回reponse
     */
    public void sendResponse(final String data, String responseId) {
        // A null or empty responseId sends nothing.
        if (!TextUtils.isEmpty(responseId)) {
            final ResponseMessage response = new ResponseMessage();
            response.responseId = responseId;
            response.responseData = data;
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                evaluateMessage(response);
            } else {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateMessage(response);
                    }
                });
            }
        }
    }

    @Override
    public void sendToWeb(String data) {
        sendToWeb(data, (CallBackFunction) null);
    }

    @Override
    public void sendToWeb(String data, CallBackFunction responseCallback) {
        sendMessage(null, data, responseCallback);
    }

    @Override
    public void sendToWeb(String method, Object... args) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The method string is a format pattern that args fill: "f(%s)" with 3 runs
            // javascript:f(3). From another thread nothing runs. Before KitKat, loadUrl is used
            // because evaluateJavascript arrived in that release.
            method = String.format(method, args);
            method = String.format("javascript:%s", method);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(method, null);
            } else {
                webView.loadUrl(method);
            }
        }
    }

    @Override
    public void sendToWeb(String method, ValueCallback<String> callback, Object... args) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            method = String.format(method, args);
            method = String.format("javascript:%s", method);
            webView.evaluateJavascript(method, callback);
        }
    }


    private void sendMessage(String handlerName, String data, CallBackFunction responseCallback) {
        RequestMessage request = new RequestMessage();
        request.data = data;
        if (responseCallback != null) {
            // The third callback request, made on a thread with 250 ms of CPU time, gets
            // JAVA_CB_3_250; the counter keeps ids distinct even when the times match.
            String callbackStr = String.format(
                    "JAVA_CB_%s",
                    (++callbackCounter) + "_"
                            + SystemClock.currentThreadTimeMillis());
            callbacks.put(callbackStr, responseCallback);
            request.callbackId = callbackStr;
        }
        // An empty name leaves handlerName null, so toJson writes no handlerName key.
        if (!TextUtils.isEmpty(handlerName)) {
            request.handlerName = handlerName;
        }

        enqueueMessage(request);
    }

    private void enqueueMessage(final IJSMessage message) {
        // Re-posts itself so that the queue check and evaluation happen on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    enqueueMessage(message);
                }
            });
            return;
        }
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            evaluateMessage(message);
        }
    }

    private void evaluateMessage(IJSMessage message) {
        String messageJSON = message.toJson();

        // Doubles each backslash not followed by u, t, r or n so escapes survive the single-quoted
        // JS literal: the JSON text \" becomes \\\" and the literal reads back as \".
        messageJSON = messageJSON.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        // Escapes quotes not already preceded by a backslash; the lookbehind needs a preceding
        // character, which the JSON's opening brace supplies.
        messageJSON = messageJSON.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        // Escaping single quotes stops the message from closing the '%s' literal in the command
        // below.
        messageJSON = messageJSON.replaceAll("(?<=[^\\\\])(')", "\\\\'");
        // URLEncoder.encode turns %7B into %257B, so one round of URL decoding gives %7B again
        // instead of a brace; the same holds for %7D and %22.
        messageJSON = messageJSON.replaceAll("%7B", URLEncoder.encode("%7B"));
        messageJSON = messageJSON.replaceAll("%7D", URLEncoder.encode("%7D"));
        messageJSON = messageJSON.replaceAll("%22", URLEncoder.encode("%22"));

        // Interceptors run in insertion order, each receiving the escaped text as returned by the
        // one before.
        if (interceptors != null) {
            for (BaseJsBridgeInterceptor interceptor : interceptors) {
                messageJSON = interceptor.intercept(messageJSON);
            }
        }

        String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJSON);
        // Off the main thread the command is built but not run; sendResponse and enqueueMessage
        // switch to the main thread before calling this.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(javascriptCommand, null);
            } else {
                webView.loadUrl(javascriptCommand);
            }

        }
    }

    @Deprecated
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void invokeHandler(String handlerName, String data,
                              CallBackFunction callBack) {
        sendMessage(handlerName, data, callBack);
    }

    public final Map<String, CallBackFunction> getCallbacks() {
        return callbacks;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void addInterceptor(BaseJsBridgeInterceptor interceptor) {
        if (interceptor != null) {
            if (interceptors == null) {
                interceptors = new ArrayList<>();
            }
            // Duplicates are kept, so one interceptor added twice runs twice, and one removal
            // drops only its first occurrence.
            interceptors.add(interceptor);
        }
    }

    @Override
    public void removeInterceptor(BaseJsBridgeInterceptor interceptor) {
        if (interceptors != null && interceptor != null) {
            interceptors.remove(interceptor);
        }
    }

    /**
     * Empties callbacks and handlers; queued startup messages and interceptors are kept.
     */
    public void clearRegistrations() {
        callbacks.clear();
        handlers.clear();
    }

    @Override
    public void onLoadStart() {
        loaded = false;
    }

    @Override
    public void onLoadFinished() {
        loaded = true;
        if (startupMessages != null) {
            for (IJSMessage message : startupMessages) {
                evaluateMessage(message);
            }
            startupMessages = null;
        }
    }

    public final BridgeHandler getDefaultHandler() {
        return defaultHandler;
    }

    public final Map<String, BridgeHandler> getHandlers() {
        return handlers;
    }


    @Deprecated
    public void registerHandler(String name, BridgeHandler handler) {
        // A null handler is ignored; registering again under the same name replaces the earlier
        // handler.
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    @Deprecated
    public void unregisterHandler(String name) {
        if (name != null) {
            handlers.remove(name);
        }
    }


}
