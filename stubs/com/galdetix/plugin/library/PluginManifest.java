package com.galdetix.plugin.library;

/**
 * Stand-in for the ad mediation plug-in's package (see adplugin.CloudMediation): its manifest, as
 * the host's fast install reads it (host.plugin.core.install.parser.PluginManifestParser).
 */
public final class PluginManifest {

    public static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
            + "    package=\"com.galdetix.plugin.cloudad\" android:versionCode=\"113201\" android:versionName=\"11.32.01\">\n"
            + "  <application>\n"
            + "    <meta-data android:name=\"support_androidx\" android:value=\"true\"/>\n"
            + "  </application>\n"
            + "</manifest>\n";

    private PluginManifest() {
    }
}
