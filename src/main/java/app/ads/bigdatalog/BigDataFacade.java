/*
 * Exposes static entry points that each forward the context and value unchanged to a getter on
 * DeviceIdentity, DeviceInfo or AppChannelStore. A method's name does not match the getter it
 * calls, so read the body to see what is returned. normalizeTouchPosition is computed here: it
 * turns a touch point into fractions of the view's width and height, and placeholderValue returns
 * a constant.
 */
package app.ads.bigdatalog;

import app.common.info.AppChannelStore;
import app.common.info.DeviceInfo;
import app.identity.DeviceIdentity;

import android.content.Context;
import android.view.View;

/**
 * 大数据图模块对外入口，各方法委托给内部实现。
 */
public class BigDataFacade {

    public static String readFromDevice(Context context, String value) {
        // Forwards to DeviceIdentity.getUid with both arguments unchanged.
        return DeviceIdentity.getUid(context, value);
    }

    public static String readFromCache(Context context, String value) {
        return DeviceInfo.getAndroidId(context, value);
    }

    /**
     * 将触摸坐标按 View 宽高归一化，保留 3 位小数。
     * View 为 null 或宽高无效时返回 {@code [-1, -1]}。
     */
    public static float[] normalizeTouchPosition(View view, float x, float y) {
        float[] result = new float[2];
        // A null view or a non-positive width or height gives the sentinel pair and avoids
        // dividing by zero.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            result[0] = -1f;
            result[1] = -1f;
        } else {
            // Rounds to three decimals: with width 1080 and x 333, 333/1080 ≈ 0.30833, times 1000
            // ≈ 308.33, which rounds to 308 and gives 0.308. A point outside the view can give a
            // value below 0 or above 1.
            result[0] = Math.round((x / view.getWidth())  * 1000) / 1000f;
            result[1] = Math.round((y / view.getHeight()) * 1000) / 1000f;
        }
        return result;
    }

    public static String getDeviceIdentifier(Context context) {
        // Calls AppChannelStore.getChannel with an empty string as its second argument.
        return AppChannelStore.getChannel(context, "");
    }

    public static String getCachedValue(Context context, String value) {
        return DeviceInfo.getIccid(context, value);
    }

    public static String readFromStore(Context context, String value) {
        return DeviceInfo.getImsi(context, value);
    }

    public static String readAppInfo(Context context, String value) {
        return DeviceInfo.getSerial(context, value);
    }

    public static String readFromPrefs(Context context, String value) {
        return DeviceInfo.getImei(context, value);
    }

    public static String readFromSystem(Context context, String value) {
        return DeviceIdentity.getUuid(context, value);
    }

    public static String readFromSettings(Context context, String value) {
        return DeviceInfo.getMeid(context, value);
    }

    public static String readFromCookie(Context context, String value) {
        return DeviceInfo.getImei2(context, value);
    }

    public static String readFromFile(Context context, String value) {
        return DeviceInfo.getMac(context, value);
    }

    /** 始终返回空字符串。 */
    public static String placeholderValue(Context context, String value) {
        return "";
    }
}
