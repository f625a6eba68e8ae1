package ads.sdk.bridge.jg.manager;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.protocol.core.ICloudLoadManager;

/**
 * Adapter of the JG network. This build holds no load code for it: its load manager answers every
 * request with an error, so the mediation moves on to the next source.
 */
public final class JgSdkManager {

    private static final ICloudLoadManager loadManager = new BaseLoadManager() {
    };

    private JgSdkManager() {
    }

    public static ICloudLoadManager getLoadManager() {
        return loadManager;
    }
}
