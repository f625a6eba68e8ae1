package com.melvinex.core.handler;

import android.os.Message;

/**
 * Receives the messages of a weak handler (app.core.common.handler.SharkCallback).
 */
public interface IHandler {

    void handleMessage(Message msg);
}
