/*
 * Forwards common event maps to the plugin's ITrrsEventManager. It looks up the plugin client and
 * the bridge again on every post instead of caching them, and silently drops the event when either
 * is unavailable.
 */
package ads.sdk.bridge;

import com.zalbevan.protocol.ITrrsEventManager;
import com.galdetix.host.library.PluginClient;

import java.util.HashMap;

public class TrrsEventPoster implements ITrrsEventManager{
    @Override
    public void postCommonTrrsEvent(HashMap<String, Object> paramMap) {
        PluginClient pluginClient = LoginManager.getPluginClient();
        if (null!=pluginClient){
            ITrrsEventManager eventManager = pluginClient.obtainPluginBridge(ITrrsEventManager.KEY, ITrrsEventManager.class);
            if (null!=eventManager){
                eventManager.postCommonTrrsEvent(paramMap);
            }
        }
    }
}
