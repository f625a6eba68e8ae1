package com.melvinex.core.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Device brand checks, from Build.MANUFACTURER and Build.BRAND, and the brand groups whose system
 * UI needs different handling (notifications, widgets, settings screens).
 */
public class BrandUtil {

    private static boolean brandIs(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (manufacturer.equals(name) || brand.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return brandIs("huawei");
    }

    public static boolean isHonor() {
        return brandIs("honor");
    }

    public static boolean isXiaomi() {
        return brandIs("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return brandIs("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return brandIs("vivo", "iqoo");
    }

    /**
     * vivo: the system does not offer pinning a widget from the app.
     */
    public static boolean isBrandFlagA() {
        return isVivo();
    }

    /**
     * OPPO: the system does not offer pinning a widget from the app.
     */
    public static boolean isBrandFlagB() {
        return isOppo();
    }

    /**
     * Brands whose notification shade draws custom views without the decorated system header.
     */
    public static boolean isPlainStyleBrand() {
        return isXiaomi();
    }

    public static boolean isDecoratedStyleUnsupportedBrand() {
        return isXiaomi() || isVivo();
    }

    /**
     * Brands whose notification shade does not show notification groups.
     */
    public static boolean isGroupUnsupportedBrand() {
        return isVivo();
    }

    /**
     * Brands that do not keep an ongoing (non-dismissable) resident notification.
     */
    public static boolean isNonOngoingBrand() {
        return isVivo();
    }

    /**
     * Brands with their own notch (cutout) handling.
     */
    public static boolean isNotchBrand() {
        return isHuawei() || isHonor() || isXiaomi() || isOppo() || isVivo();
    }

    /**
     * Brands on which the resident notification is not offered.
     */
    public static boolean isNotifyRestrictedBrand() {
        return isHonor();
    }

    public static boolean isRestrictedBrand() {
        return isHuawei();
    }

    public static boolean isRestrictedSubBrand() {
        return isHonor();
    }

    /**
     * Brands whose app list in the overlay permission screen is scrolled to find the app.
     */
    public static boolean isSlideListBrand() {
        return isXiaomi();
    }

    public static boolean isOldSlideListBrand() {
        return isOppo();
    }

    public static boolean prefersQuietResident() {
        return isHuawei();
    }

    public static boolean prefersQuietChannels() {
        return isHonor();
    }

    public static boolean skipsChannelGroups() {
        return isXiaomi();
    }
}
