/*
 * Receives pass-through (custom) push messages through a lazily created singleton and only logs
 * them: a null message logs a warning and stops, and any other message is logged at debug level
 * through its toString.
 */
package push.notification.handler;

import android.content.Context;

import com.melvinex.core.utils.Trace;
import com.galdetix.push.common.entity.MCustomMessage;

/**
 * 自定义消息逻辑处理类
 */
public class CustomMessageHandler {
    private static final String TAG = "CustomMessageHandler";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CustomMessageHandler instance;

    private CustomMessageHandler() {
    }

    public static CustomMessageHandler getInstance() {
        if (instance == null) {
            synchronized (CustomMessageHandler.class) {
                if (instance == null) {
                    instance = new CustomMessageHandler();
                }
            }
        }
        return instance;
    }

    //-----------------------------------------------------------------------------------------
    //用于处理透传数据
    //-----------------------------------------------------------------------------------------

    /**
     * 处理透传数据
     *
     * @param customMessage 处理的自定义消息内容
     */
    public void onCustomMessage(Context context, MCustomMessage customMessage) {
        if (customMessage == null) {
            Trace.w(TAG, "onMessage suspend,customMessage is null");
            return;
        }
        Trace.d(TAG, "onMessage:" + customMessage.toString());
    }

}
