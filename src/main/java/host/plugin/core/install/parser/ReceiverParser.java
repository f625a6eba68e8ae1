package host.plugin.core.install.parser;

import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;

import com.galdetix.host.library.parser.ComponentBean;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import host.plugin.core.install.util.PluginLog;

/**
 * Reads the static broadcast receivers, with their intent filters, from a plug-in's manifest.
 */
public final class ReceiverParser {

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private ReceiverParser() {
    }

    /**
     * Reads the compiled AndroidManifest.xml inside the plug-in package at apkPath.
     *
     * @return the receivers, or null when the package can't be read
     */
    public static List<ComponentBean> parseReceivers(String apkPath) {
        XmlResourceParser parser = null;
        AssetManager assetManager = null;
        try {
            assetManager = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            addAssetPath.setAccessible(true);
            int cookie = (Integer) addAssetPath.invoke(assetManager, apkPath);
            if (cookie == 0) {
                return null;
            }
            parser = assetManager.openXmlResourceParser(cookie, "AndroidManifest.xml");
            return readReceivers(parser);
        } catch (Throwable e) {
            PluginLog.log("parse receivers failed: " + apkPath + ", " + e);
            return null;
        } finally {
            if (parser != null) {
                parser.close();
            }
            if (assetManager != null) {
                assetManager.close();
            }
        }
    }

    /**
     * Collects every receiver element of a manifest with the actions, categories and schemes of
     * its intent filters.
     */
    static List<ComponentBean> readReceivers(XmlPullParser parser) throws Exception {
        List<ComponentBean> receivers = new ArrayList<>();
        ComponentBean receiver = null;
        IntentFilter filter = null;
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("receiver".equals(tag)) {
                    receiver = new ComponentBean();
                    receiver.name = parser.getAttributeValue(ANDROID_NS, "name");
                } else if (receiver != null && "intent-filter".equals(tag)) {
                    filter = new IntentFilter();
                } else if (filter != null && "action".equals(tag)) {
                    filter.addAction(parser.getAttributeValue(ANDROID_NS, "name"));
                } else if (filter != null && "category".equals(tag)) {
                    filter.addCategory(parser.getAttributeValue(ANDROID_NS, "name"));
                } else if (filter != null && "data".equals(tag)) {
                    String scheme = parser.getAttributeValue(ANDROID_NS, "scheme");
                    if (scheme != null) {
                        filter.addDataScheme(scheme);
                    }
                }
            } else if (type == XmlPullParser.END_TAG) {
                String tag = parser.getName();
                if ("intent-filter".equals(tag) && receiver != null && filter != null) {
                    receiver.intentFilters.add(filter);
                    filter = null;
                } else if ("receiver".equals(tag) && receiver != null) {
                    receivers.add(receiver);
                    receiver = null;
                }
            }
            type = parser.next();
        }
        return receivers;
    }

    /**
     * The filters' actions, for the install log, e.g. "[a.b.ACTION_X, a.b.ACTION_Y]".
     */
    public static String formatIntentFilters(List<IntentFilter> intentFilters) {
        StringBuilder sb = new StringBuilder("[");
        if (intentFilters != null) {
            for (IntentFilter filter : intentFilters) {
                if (filter == null) {
                    continue;
                }
                for (int i = 0; i < filter.countActions(); i++) {
                    if (sb.length() > 1) {
                        sb.append(", ");
                    }
                    sb.append(filter.getAction(i));
                }
            }
        }
        return sb.append(']').toString();
    }
}
