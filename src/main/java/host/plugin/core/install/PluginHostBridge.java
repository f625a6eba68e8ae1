package host.plugin.core.install;

import com.galdetix.plugin.api.host.IHostComponentBridge;

/**
 * The host's component bridge handed to one installed plug-in.
 */
public class PluginHostBridge implements IHostComponentBridge {

    private final String pluginId;

    public PluginHostBridge(String pluginId) {
        this.pluginId = pluginId;
    }

    @Override
    public String getPluginId() {
        return pluginId;
    }
}
