package app.pushkit.core.client.holder;

import android.content.Context;

import com.galdetix.push.common.interfaces.IPushClient;
import com.galdetix.push.common.interfaces.IPushReceiver;
import com.galdetix.push.thirdjguang.JPushClient;

/**
 * 推送模块的全局状态：应用上下文、应用的回调入口、当前推送通道
 */
public class ContextHolder {

    private static volatile ContextHolder instance;

    private Context context;
    private IPushReceiver pushReceiver;
    private IPushClient pushClient;

    public static ContextHolder getInstance() {
        if (instance == null) {
            synchronized (ContextHolder.class) {
                if (instance == null) {
                    instance = new ContextHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 保存回调入口并启动推送通道
     */
    public void init(Context context, IPushReceiver receiver) {
        this.context = context.getApplicationContext();
        this.pushReceiver = receiver;
        if (pushClient == null) {
            pushClient = new JPushClient(this.context);
        }
    }

    public Context getContext() {
        return context;
    }

    public IPushReceiver getPushReceiver() {
        return pushReceiver;
    }

    /**
     * 未初始化时为 null
     */
    public IPushClient getPushClient() {
        return pushClient;
    }
}
