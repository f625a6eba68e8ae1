/*
 * A Handler that holds its MessageCallback only through a WeakReference. Queued messages are
 * delivered while the callback is still reachable and are silently dropped after it has been
 * collected.
 */
package com.norvabex.sspsdk.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 弱引用-Handler
 */
public class WeakHandler extends Handler {

    /**
     * With the weak reference, pending delayed messages do not keep the callback, such as a view,
     * in memory.
     */
    private final WeakReference listenerRef;

    public WeakHandler(Looper looper, MessageCallback listener) {
        super(looper);
        listenerRef = new WeakReference(listener);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        MessageCallback listener = (MessageCallback) listenerRef.get();
        // Null messages and a cleared reference are both ignored.
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageCallback {

        void onMessage(Message msg);

    }
}
