package app.permission.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 设备 ROM 判断
 */
public class DeviceRom {

    private static boolean brandIs(String... names) {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        for (String name : names) {
            if ((!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase(Locale.ROOT).contains(name))
                    || (!TextUtils.isEmpty(brand) && brand.toLowerCase(Locale.ROOT).contains(name))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVivoRom() {
        return brandIs("vivo");
    }

    public static boolean isLenovoRom() {
        return brandIs("lenovo");
    }

    /**
     * 系统授权结果与实际授权可能不一致的 ROM（vivo、oppo、魅族）
     */
    public static boolean isSpecialRom() {
        return brandIs("vivo", "oppo", "meizu");
    }

    /**
     * 厂商定制的 ROM
     */
    public static boolean isCustomRom() {
        return isSpecialRom() || brandIs("xiaomi", "huawei", "honor", "lenovo", "oneplus", "realme");
    }

    /**
     * 基站位置可作为定位依据（Android 10 起读取基站位置本身需要精确定位权限）
     */
    public static boolean hasCellularLocation() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
