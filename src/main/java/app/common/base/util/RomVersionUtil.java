package app.common.base.util;

import android.text.TextUtils;
import android.util.Pair;

import java.lang.reflect.Method;

/**
 * The vendor ROM of the device and its version, read from system properties.
 */
public class RomVersionUtil {

    private static final String[][] ROM_PROPERTIES = {
            {"vivo", "ro.vivo.os.version"},
            {"emui", "ro.build.version.emui"},
            {"miui", "ro.miui.ui.version.name"},
            {"coloros", "ro.build.version.opporom"},
            {"flyme", "ro.build.display.id"},
    };

    private static Pair<String, String> cached;

    private RomVersionUtil() {
    }

    /**
     * first: the ROM name ("vivo", "emui", "miui", "coloros", "flyme"), second: its version text
     * (for EMUI e.g. "EmotionUI_3.0"). Both are "" when no known ROM property is set; neither is
     * null.
     */
    public static synchronized Pair<String, String> getRomVersion() {
        if (cached != null) {
            return cached;
        }
        String name = "";
        String version = "";
        for (String[] rom : ROM_PROPERTIES) {
            String value = getSystemProperty(rom[1]);
            if (!TextUtils.isEmpty(value)) {
                name = rom[0];
                version = value;
                break;
            }
        }
        cached = new Pair<>(name, version);
        return cached;
    }

    /**
     * The system property, or "" when it is missing or cannot be read.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
