/*
 * An eagerly created singleton forwards interstitial and push ad disable events to a callback
 * bridge, obtained once from the plugin client. When no client exists at construction, callback
 * stays null and both notify methods do nothing.
 */
package ad.setting;

import com.zalbevan.protocol.core.IGlobalAdOnDisableCallback;
import com.galdetix.host.library.PluginClient;

import ads.sdk.bridge.LoginManager;

public class GlobalAdDisableNotifier {
    private static final GlobalAdDisableNotifier instance = new GlobalAdDisableNotifier();

    private IGlobalAdOnDisableCallback callback = null;

    public static GlobalAdDisableNotifier getInstance() {
        return instance;
    }

    /**
     * Runs once during class initialization, so a plugin client that becomes available later is
     * never picked up.
     */
    private GlobalAdDisableNotifier() {
        PluginClient client = LoginManager.getPluginClient();
        if (client != null) {
            callback = client.obtainPluginBridge("IGlobalAdOnDisableCallback", IGlobalAdOnDisableCallback.class);
        }
    }

    public void notifyInterstitialAdDisable() {
        if (callback != null) {
            callback.onInterstitialAdDisable();
        }
    }

    public void notifyPushAdDisable() {
        if (callback != null) {
            callback.onPushAdDisable();
        }
    }
}
