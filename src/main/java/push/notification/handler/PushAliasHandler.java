/*
 * Requests the push alias from the current push client and turns alias operation callbacks into
 * EventHub.AliasEvent posts on RxBus. fetchAlias tags its request with ALIAS_SEQUENCE;
 * onAliasResult copies the callback's sequence and error code into the event and adds the alias
 * only when the sequence equals ALIAS_SEQUENCE, so listeners can match results to requests by
 * sequence.
 */
package push.notification.handler;

import app.base.BaseApplication;
import app.base.RxBus;
import app.pushkit.core.client.holder.ContextHolder;

import android.content.Context;

import com.melvinex.core.utils.Trace;
import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MPushMessage;
import com.galdetix.push.common.interfaces.IPushClient;
import com.zalrevio.event.EventHub;

/**
 * 自定义别名管理类
 * 作用：处理推送的别名操作回调数据
 */
public class PushAliasHandler {
    private static final String TAG = "PushAliasHandler";
    /**
     * Public so other code can recognise alias results by this sequence; onAliasResult attaches an
     * alias only for events carrying it.
     */
    public static final int ALIAS_SEQUENCE = 4096;
    private static final int UNALIAS_SEQUENCE = 4098;
    private static final int TAG_SEQUENCE = 4099;

    private static volatile PushAliasHandler instance;

    private PushAliasHandler() {
    }

    /**
     * 获取别名
     */
    public static void fetchAlias() {
        Trace.d(TAG, "getAlias");
        // Does nothing when no push client is held, and it passes the application context rather
        // than a caller's.
        IPushClient pushClient = ContextHolder.getInstance().getPushClient();
        if (pushClient != null) {
            pushClient.getAlias(BaseApplication.getApplication(), ALIAS_SEQUENCE);
        }
    }


    public static PushAliasHandler getInstance() {
        if (instance == null) {
            synchronized (PushAliasHandler.class) {
                if (instance == null) {
                    instance = new PushAliasHandler();
                }
            }
        }
        return instance;
    }

    //-----------------------------------------------------------------------------------------
    //用于处理别名操作回调数据
    //-----------------------------------------------------------------------------------------

    /**
     * 处理别名操作回调结果，并通过事件总线分发
     *
     * @param message        回调数据消息
     * @param pushClientType 推送通道类型
     */
    public void onAliasResult(Context context, final MPushMessage message, PushClientType pushClientType) {
        if (message == null || pushClientType == null) {
            Trace.w(TAG, "onAliasOperatorResult，message is null or pushClientType is null");
            return;
        }
        Trace.d(TAG, "onAliasOperatorResult，pushClientType is " + pushClientType.name());

        EventHub.AliasEvent event = new EventHub.AliasEvent(message.getSequence(), message.getErrorCode());
        // Events with any other sequence, e.g. 4098, are posted without an alias.
        if (message.getSequence() == ALIAS_SEQUENCE) {
            event.setAlias(message.getAlias());
        }
        RxBus.getInstance().post(event);
    }
}
