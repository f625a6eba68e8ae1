package com.zalbevan.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The one handler of the main thread the adapters post to.
 */
public final class MainHandler {

    private static volatile Handler handler;

    private MainHandler() {
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainHandler.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
