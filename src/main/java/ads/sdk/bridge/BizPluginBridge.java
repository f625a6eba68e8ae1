/*
 * Wraps the plugin-side IBizPluginBridge in a lazily created singleton, so host code can dispatch
 * deep links, intercept activity starts, sync splash state and upload the app list without first
 * checking that the plugin is loaded. getInstance creates the instance once, then on every call
 * tries again to fetch the plugin bridge until one is obtained. Each forwarding method does
 * nothing, or returns false, while bridge is still null.
 */
package ads.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalbevan.protocol.IBizPluginBridge;
import com.galdetix.host.library.PluginClient;

public class BizPluginBridge implements IBizPluginBridge {

    private static volatile BizPluginBridge instance = null;
    private static IBizPluginBridge bridge;

    private BizPluginBridge() {}

    /**
     * Asks for a bridge only while none is held, and nothing here resets it. A later call
     * therefore keeps the first bridge obtained, and each call before that costs one more
     * plugin-client lookup.
     */
    private static void initBridge() {
        if (bridge == null) {
            PluginClient pluginClient = LoginManager.getPluginClient();
            if (pluginClient != null) {
                bridge = pluginClient.obtainPluginBridge(IBizPluginBridge.KEY, IBizPluginBridge.class);
            }
        }
    }

    public static BizPluginBridge getInstance() {
        if (instance == null) {
            synchronized (BizPluginBridge.class) {
                if (instance == null) {
                    instance = new BizPluginBridge();
                }
            }
        }
        // Runs on every call, not only on the first, so a caller that arrives after the plugin
        // loads still picks up the bridge.
        initBridge();
        return instance;
    }

    @Override
    public boolean dispatchDeepLink(Activity activity, Uri uri) {
        // Returns false when there is no bridge, so an unloaded plugin looks the same as a deep
        // link the plugin did not handle.
        return bridge != null && bridge.dispatchDeepLink(activity, uri);
    }

    @Override
    public void interceptStartActivity(Intent intent) {
        if (bridge != null) {
            bridge.interceptStartActivity(intent);
        }
    }

    @Override
    public void syncExSplashState(boolean b, String s) {
        if (bridge != null) {
            bridge.syncExSplashState(b, s);
        }
    }

    @Override
    public void uploadAppList(boolean uploadNow) {
        if (bridge != null) {
            bridge.uploadAppList(uploadNow);
        }
    }
}
