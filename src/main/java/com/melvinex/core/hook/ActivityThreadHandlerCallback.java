package com.melvinex.core.hook;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.melvinex.core.utils.Trace;

/**
 * Installed as the callback of the main thread's ActivityThread handler (see ActivityThreadHook).
 * It swallows the "schedule crash" message the system sends when a remote service or notification
 * went wrong (RemoteServiceException), telling the message callback instead of letting the app
 * crash; every other message goes to the callback that was there before, if any.
 */
public class ActivityThreadHandlerCallback implements Handler.Callback {

    private static final String TAG = "ActivityThreadCallback";

    /**
     * ActivityThread.H.SCHEDULE_CRASH, the message that throws RemoteServiceException.
     */
    public static final int SCHEDULE_CRASH = 134;

    /**
     * Told of each swallowed crash message.
     */
    public interface MessageCallBack {
        void onMessage(Message msg);
    }

    private final Application application;
    private Handler.Callback originalCallback;
    private MessageCallBack messageCallBack;

    public ActivityThreadHandlerCallback(Application application) {
        this.application = application;
    }

    /**
     * The handler's previous callback; anything that is not a Handler.Callback is ignored.
     */
    public void setOriginalCallback(Object callback) {
        if (callback instanceof Handler.Callback && callback != this) {
            originalCallback = (Handler.Callback) callback;
        }
    }

    public void setMessageCallBack(MessageCallBack callBack) {
        this.messageCallBack = callBack;
    }

    public Application getApplication() {
        return application;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null && msg.what == SCHEDULE_CRASH) {
            Trace.error(TAG, "swallowed schedule crash: " + msg);
            if (messageCallBack != null) {
                try {
                    messageCallBack.onMessage(msg);
                } catch (Throwable ignored) {
                    // Reporting must not bring the crash back.
                }
            }
            return true;
        }
        return originalCallback != null && originalCallback.handleMessage(msg);
    }
}
