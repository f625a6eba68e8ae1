package host.plugin.core.install.parser;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Xml;

import com.galdetix.host.library.PluginInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import host.plugin.core.install.util.PluginLog;

/**
 * The fast install's manifest parse. A plug-in package carries its manifest as plain text in the
 * class com.galdetix.plugin.library.PluginManifest (static field MANIFEST), so it is read through
 * the plug-in's class loader instead of by opening the package.
 */
public final class PluginManifestParser {

    private static final String MANIFEST_CLASS = "com.galdetix.plugin.library.PluginManifest";

    private PluginManifestParser() {
    }

    /**
     * Fills pluginInfo.packageInfo and pluginInfo.receivers. Leaves packageInfo null when the
     * plug-in carries no readable manifest, so the caller falls back to the normal install.
     */
    public static void parse(ClassLoader classLoader, PluginInfo pluginInfo) {
        if (classLoader == null || pluginInfo == null) {
            return;
        }
        try {
            Class<?> manifestClass = classLoader.loadClass(MANIFEST_CLASS);
            String manifest = (String) manifestClass.getField("MANIFEST").get(null);
            pluginInfo.packageInfo = readPackageInfo(newParser(manifest));
            pluginInfo.receivers = ReceiverParser.readReceivers(newParser(manifest));
        } catch (Throwable e) {
            PluginLog.log("fast install: no manifest in the plug-in, " + e);
            pluginInfo.packageInfo = null;
        }
    }

    private static XmlPullParser newParser(String text) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(text));
        return parser;
    }

    private static PackageInfo readPackageInfo(XmlPullParser parser) throws Exception {
        PackageInfo packageInfo = new PackageInfo();
        ApplicationInfo applicationInfo = new ApplicationInfo();
        Bundle metaData = new Bundle();
        boolean inApplication = false;
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("manifest".equals(tag)) {
                    packageInfo.packageName = parser.getAttributeValue(null, "package");
                    packageInfo.versionName = parser.getAttributeValue(ReceiverParser.ANDROID_NS, "versionName");
                    String code = parser.getAttributeValue(ReceiverParser.ANDROID_NS, "versionCode");
                    packageInfo.versionCode = code == null ? 0 : Integer.parseInt(code);
                } else if ("application".equals(tag)) {
                    inApplication = true;
                    applicationInfo.name = parser.getAttributeValue(ReceiverParser.ANDROID_NS, "name");
                } else if (inApplication && "meta-data".equals(tag)) {
                    String name = parser.getAttributeValue(ReceiverParser.ANDROID_NS, "name");
                    String value = parser.getAttributeValue(ReceiverParser.ANDROID_NS, "value");
                    if ("true".equals(value) || "false".equals(value)) {
                        metaData.putBoolean(name, Boolean.parseBoolean(value));
                    } else {
                        metaData.putString(name, value);
                    }
                }
            } else if (type == XmlPullParser.END_TAG && "application".equals(parser.getName())) {
                inApplication = false;
            }
            type = parser.next();
        }
        if (packageInfo.packageName == null) {
            return null;
        }
        applicationInfo.packageName = packageInfo.packageName;
        if (applicationInfo.name != null && applicationInfo.name.startsWith(".")) {
            applicationInfo.name = packageInfo.packageName + applicationInfo.name;
        }
        applicationInfo.metaData = metaData;
        packageInfo.applicationInfo = applicationInfo;
        return packageInfo;
    }
}
