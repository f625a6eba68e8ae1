package host.plugin.core.install;

import android.content.pm.PackageInfo;

import com.galdetix.host.library.parser.ComponentBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What was parsed from a plug-in version's package, kept for the life of the process so that a
 * reinstall of the same version skips the parse.
 */
final class PluginInfoCache {

    private static final ConcurrentHashMap<String, PackageInfo> packageInfos = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, List<ComponentBean>> receivers = new ConcurrentHashMap<>();

    private PluginInfoCache() {
    }

    static PackageInfo getPackageInfo(String version) {
        return packageInfos.get(version);
    }

    static void putPackageInfo(String version, PackageInfo packageInfo) {
        if (version != null && packageInfo != null) {
            packageInfos.put(version, packageInfo);
        }
    }

    static List<ComponentBean> getReceivers(String version) {
        return receivers.get(version);
    }

    static void putReceivers(String version, List<ComponentBean> list) {
        if (version != null && list != null) {
            receivers.put(version, list);
        }
    }

    static void remove(String version) {
        if (version != null) {
            packageInfos.remove(version);
            receivers.remove(version);
        }
    }
}
