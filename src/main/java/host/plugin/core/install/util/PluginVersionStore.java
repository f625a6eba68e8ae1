package host.plugin.core.install.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * For each plug-in package (keyed by its path's hash), the host build it was last installed under;
 * 0 when it never was.
 */
public final class PluginVersionStore {

    private static final String PREFS = "host_plugin_versions";

    private PluginVersionStore() {
    }

    private static SharedPreferences prefs() {
        Context context = PluginInstallStatus.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getStatus(String apkVersion) {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getInt(apkVersion, 0);
    }

    public static void updateStatus(String apkVersion) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt(apkVersion, PluginInstallStatus.getCurrentStatus()).apply();
        }
    }
}
