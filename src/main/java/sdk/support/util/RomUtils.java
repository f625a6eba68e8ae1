/*
 * Identifies the device's Android ROM family by reading build properties through reflection on
 * android.os.SystemProperties and caches the answer for the process; it also offers a short
 * vibration using the context from AppLifecycle.
 */
package sdk.support.util;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RomUtils {
    public static final int ROM_TYPE_OTHER = 0;
    public static final int ROM_TYPE_EMUI = 1;
    public static final int ROM_TYPE_VIVO = 2;
    public static final int ROM_TYPE_OPPO = 3;
    public static final int ROM_TYPE_MIUI = 4;
    /**
     * -1 means not yet detected; after the first call it holds one of the ROM_TYPE constants.
     */
    private static int romType = -1;


    public static int getRomType() {
        if (romType != -1) {
            return romType;
        }

        // Properties are tried in a fixed order and the first non-empty one decides, so a device
        // reporting two of them is classed by the earlier check; with none set the type is
        // ROM_TYPE_OTHER.
        String emuiVersion = getSystemProperty("ro.build.version.emui", "");
        if (!TextUtils.isEmpty(emuiVersion)) {
            romType = ROM_TYPE_EMUI;
            return romType;
        }

        String oppoVersion = getSystemProperty("ro.build.version.opporom", "");
        if (!TextUtils.isEmpty(oppoVersion)) {
            romType = ROM_TYPE_OPPO;
            return romType;
        }

        String vivoOsVersion = getSystemProperty("ro.vivo.os.version", "");
        if (!TextUtils.isEmpty(vivoOsVersion)) {
            romType = ROM_TYPE_VIVO;
            return romType;
        }

        String miuiVersion = getSystemProperty("ro.miui.ui.version.name", "");
        if (!TextUtils.isEmpty(miuiVersion)) {
            romType = ROM_TYPE_MIUI;
            return romType;
        }

        romType = ROM_TYPE_OTHER;
        return romType;
    }

    private static String getSystemProperty(String propName, String defaultValue) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored; any failure, from a
            // missing class to a thrown exception, returns the default.
            String value = (String) method.invoke(spClz, propName, defaultValue);
            return value;
        } catch (ClassNotFoundException e) {
            e.toString();
        } catch (NoSuchMethodException e) {
            e.toString();
        } catch (IllegalArgumentException e) {
            e.toString();
        } catch (SecurityException e) {
            e.toString();
        } catch (IllegalAccessException e) {
            e.toString();
        } catch (InvocationTargetException e) {
            e.toString();
        } catch (Throwable e) {
            e.toString();
        }
        return defaultValue;
    }


    public static void vibrate() {
        Context context = AppLifecycle.getContext();
        // AppLifecycle.init must have run, or the context is null; the vibration lasts 100 ms.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }
}
