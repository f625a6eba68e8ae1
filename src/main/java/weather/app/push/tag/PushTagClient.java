package weather.app.push.tag;

import app.base.BaseApplication;
import app.pushkit.core.client.holder.ContextHolder;

import com.galdetix.push.common.interfaces.IPushClient;
import com.melvinex.core.utils.Trace;

import java.util.Set;

/**
 * Sends the tag operations to the push channel. The request code of each operation comes back as
 * the action of the EventHub.PushTagEvent that reports its result (0x1001: all tags fetched,
 * 0x1005: tags set), which PushTagManager handles.
 */
public class PushTagClient {
    private static final String TAG = "PushTagClient";

    public static final int SEQUENCE_GET_ALL_TAGS = 0x1001;
    public static final int SEQUENCE_SET_TAGS = 0x1005;

    private static volatile PushTagClient instance;

    private PushTagClient() {
    }

    public static PushTagClient getInstance() {
        if (instance == null) {
            synchronized (PushTagClient.class) {
                if (instance == null) {
                    instance = new PushTagClient();
                }
            }
        }
        return instance;
    }

    /** Asks the push channel for every tag it holds for this device. */
    public void getAllTags() {
        IPushClient pushClient = ContextHolder.getInstance().getPushClient();
        if (pushClient == null) {
            Trace.error(TAG, "getAllTags skipped, no push client");
            return;
        }
        pushClient.getAllTags(BaseApplication.getApplication(), SEQUENCE_GET_ALL_TAGS);
    }

    /** Replaces the device's tags on the push channel. */
    public void setTags(Set<String> tags) {
        IPushClient pushClient = ContextHolder.getInstance().getPushClient();
        if (pushClient == null) {
            Trace.error(TAG, "setTags skipped, no push client");
            return;
        }
        pushClient.setTags(BaseApplication.getApplication(), SEQUENCE_SET_TAGS, tags);
    }
}
