package host.plugin.core.install;

import android.content.Context;
import android.content.SharedPreferences;

import host.plugin.core.install.util.PluginInstallStatus;

/**
 * The plug-in version last installed successfully, kept across starts.
 */
public final class PluginStateStore {

    private static final String PREFS = "host_plugin_state";
    private static final String KEY_VERSION = "installed_version";

    private PluginStateStore() {
    }

    private static SharedPreferences prefs() {
        Context context = PluginInstallStatus.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isSameVersion(String version) {
        SharedPreferences sp = prefs();
        return sp != null && version != null && version.equals(sp.getString(KEY_VERSION, null));
    }

    public static void saveVersion(String version) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_VERSION, version).apply();
        }
    }
}
