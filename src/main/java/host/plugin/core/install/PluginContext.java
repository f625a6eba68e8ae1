package host.plugin.core.install;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * The plug-in's own context: the host application underneath, with the plug-in's class loader
 * and resources on top.
 */
public class PluginContext extends ContextWrapper {

    private final ClassLoader classLoader;
    private final Resources resources;
    private final PluginHostBridge hostBridge;
    private Application pluginApplication;

    public PluginContext(Application hostApplication, ClassLoader classLoader, Resources resources,
                         PluginHostBridge hostBridge) {
        super(hostApplication);
        this.classLoader = classLoader;
        this.resources = resources;
        this.hostBridge = hostBridge;
    }

    public void setPluginApplication(Application pluginApplication) {
        this.pluginApplication = pluginApplication;
    }

    public PluginHostBridge getHostBridge() {
        return hostBridge;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader != null ? classLoader : super.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return resources != null ? resources : super.getResources();
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public Context getApplicationContext() {
        return pluginApplication != null ? pluginApplication : super.getApplicationContext();
    }
}
