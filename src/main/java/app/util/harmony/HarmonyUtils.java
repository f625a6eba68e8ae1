/*
 * Detects HarmonyOS through a vendor BuildEx class reached by reflection, and reads a HarmonyOS
 * setting and a system property. getOsBrand underlies both checks: isHarmonyOs needs the brand to
 * equal "harmony" exactly, while getHarmonyOsName only needs the brand to contain it. Each lookup
 * catches its own failure and falls back to a default instead of throwing.
 */
package app.util.harmony;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class HarmonyUtils {

    private static final String TAG = "HarmonyHelper";

    private static final String KEY_HARMONY_VERSION = "hw_sc.build.platform.version";

    private static final String HARMONY_BRAND = "harmony";

    // 获取纯净模式状态
    public static int getPureModeState(Context context) {
        if (!isHarmonyOs()) {
            return 1; // 非 HarmonyOS 默认返回 1
        }
        // Stays 1 when context is null or the settings read throws. If the key is absent, the read
        // returns 0 instead.
        int pureModeState = 1;
        try {
            if (context != null) {
                pureModeState = Settings.Secure.getInt(context.getContentResolver(), "pure_mode_state", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pureModeState;
    }

    /**
     * get system name, HarmonyOS or ""
     * @return "HarmonyOS" when the OS brand contains "harmony", else ""
     */
    public static String getHarmonyOsName() {
        if (getOsBrand().contains(HARMONY_BRAND)) {
            return "HarmonyOS";
        } else {
            return "";
        }
    }

    /**
     * get system properties value
     */
    private static String getSystemProperty(String propName, String defaultVal) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            // The hidden static get method is called by reflection. The class object passed as
            // receiver is ignored for a static call, and an empty or null result keeps defaultVal.
            String value = (String) method.invoke(spClz, propName);
            if (!TextUtils.isEmpty(value)) {
                defaultVal = value;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return defaultVal;
    }

    public static String getOsBrand() {
        String brand = "";
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method osBrand = buildExClass.getMethod("getOsBrand");
            // Returns "" when the class or method is absent or the call throws, so both brand
            // checks then answer false.
            brand = (String) osBrand.invoke(buildExClass);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return brand;
    }

    private static boolean isHarmonyOs() {
        return getOsBrand().equals(HARMONY_BRAND);
    }

    public static String getPlatformVersion() {
        return getSystemProperty(KEY_HARMONY_VERSION, "");
    }

}
