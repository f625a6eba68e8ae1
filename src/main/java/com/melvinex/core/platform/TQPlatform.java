package com.melvinex.core.platform;

import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

import app.base.BaseApplication;

import com.melvinex.core.utils.BrandUtil;

/**
 * The product platform this build is made for. The app is built as several platforms (the main
 * app and partner, themed and reduced editions) from one code base; each check below is true on
 * the platforms that have that edition, look or feature. The device checks (brand, tablet, fold)
 * look at the running device instead.
 */
public final class TQPlatform {
    private static final String MAIN = "hltq";
    private static final String MAIN_VARIANT = "main-variant";
    private static final String MAIN_LITE = "main-lite";
    private static final String DOOV = "doov";
    private static final String DOOV2 = "doov2";
    private static final String OEM = "oem";
    private static final String YBW = "ybw";
    private static final String YBX = "ybx";
    private static final String ZDB = "zdb";
    private static final String QXB = "qxb";
    private static final String TTTQ = "tttq";
    private static final String PIGG = "pigg";
    private static final String TT = "tt";
    private static final String HW = "hw";
    private static final String BAOYU = "baoyu";
    private static final String QINGQING = "qingqing";
    private static final String QINGQING_VARIANT = "qingqing-variant";
    private static final String XIANGNIAO = "xiangniao";
    private static final String SIMPLE_WEATHER = "simple-weather";
    private static final String SIMPLE_WEATHER_VARIANT = "simple-weather-variant";
    private static final String GDTQ = "gdtq";
    private static final String TQYB = "tqyb";
    private static final String TQYBDZB = "tqybdzb";
    private static final String TQYCPD = "tqycpd";
    private static final String JT = "jt";
    private static final String QX = "qx";
    private static final String LITE = "lite";
    private static final String SIMPLE = "simple";
    private static final String BASIC = "basic";
    private static final String MEDIUM = "medium";
    private static final String COMPACT = "compact";
    private static final String MINI = "mini";
    private static final String LIGHT = "light";
    private static final String FORTY_DAYS = "forty-days";
    private static final String LOTTIE = "lottie";
    private static final String ELDER = "elder";
    private static final String PAD = "pad";
    private static final String CLASSIC = "classic";
    private static final String CENTER_TITLE = "center-title";
    private static final String ALPHA = "alpha";
    private static final String BETA = "beta";
    private static final String GAMMA = "gamma";
    private static final String DELTA = "delta";
    private static final String EPSILON = "epsilon";
    private static final String ZETA = "zeta";
    private static final String ETA = "eta";
    private static final String THETA = "theta";
    private static final String BASE13 = "base13";
    private static final String BASE16 = "base16";
    private static final String BASE32 = "base32";
    private static final String BASE60 = "base60";
    private static final String BASE153 = "base153";
    private static final String SPECIAL = "special";
    private static final String SECONDARY = "secondary";
    private static final String VARIANT = "variant";
    private static final String V2 = "v2";
    private static final String FLAG_TWO = "flag-two";
    private static final String FLAG_THREE = "flag-three";
    private static final String SECOND_FLOOR = "second-floor";
    private static final String AD_FREE = "ad-free";
    private static final String TODAY_TOMORROW = "today-tomorrow";
    private static final String ABNORMAL_RAIN = "abnormal-rain";
    private static final String LONG_ABNORMAL = "long-abnormal";
    private static final String FULL_RAIN = "full-rain";
    private static final String RAIN = "rain";
    private static final String RAIN_TAB = "rain-tab";
    private static final String TAB = "tab";
    private static final String DARK_THEME = "dark-theme";
    private static final String LIGHT_THEME = "light-theme";
    private static final String LIGHT_STYLE = "light-style";
    private static final String WHITE_STYLE = "white-style";
    private static final String BLUE_STYLE = "blue-style";
    private static final String STYLE_B = "style-b";
    private static final String LOW_ALPHA = "low-alpha";
    private static final String FLAT_CARDS = "flat-cards";
    private static final String GRAY_BACKGROUND = "gray-background";
    private static final String BORDERLESS = "borderless";
    private static final String WIDE_CARD = "wide-card";
    private static final String NARROW_CARD = "narrow-card";
    private static final String FUNC_DIVIDER = "func-divider";
    private static final String NO_OVERLAY_GUIDE = "no-overlay-guide";
    private static final String FULL = "full";
    private static final String TOOL_WIDGET = "tool-widget";

    /**
     * The platform of this build: the main app.
     */
    private static final String PLATFORM = MAIN;

    private TQPlatform() {
    }

    private static boolean is(String... platforms) {
        for (String platform : platforms) {
            if (PLATFORM.equals(platform)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMainPlatform() {
        return is(MAIN);
    }

    public static boolean isMainApp() {
        return is(MAIN);
    }

    public static boolean isMainVariant() {
        return is(MAIN);
    }

    public static boolean isMainAppVariant() {
        return is(MAIN_VARIANT);
    }

    public static boolean isMainLitePlatform() {
        return is(MAIN_LITE);
    }

    public static boolean isPartnerPlatform() {
        return is(DOOV);
    }

    public static boolean isDoovPlatform() {
        return is(DOOV);
    }

    public static boolean isPartnerPlatformV2() {
        return is(DOOV2);
    }

    public static boolean isOemPlatform() {
        return is(OEM);
    }

    public static boolean isYbw() {
        return is(YBW);
    }

    public static boolean isYbwPlatform() {
        return is(YBW);
    }

    public static boolean isYbwVariant() {
        return is(YBW);
    }

    public static boolean isYbx() {
        return is(YBX);
    }

    public static boolean isYbxEnabled() {
        return is(YBX);
    }

    public static boolean isYbxPlatform() {
        return is(YBX);
    }

    public static boolean isZdb() {
        return is(ZDB);
    }

    public static boolean isZdbEnabled() {
        return is(ZDB);
    }

    public static boolean isZdbPlatform() {
        return is(ZDB);
    }

    public static boolean isZdbVariant() {
        return is(ZDB);
    }

    public static boolean isQxb() {
        return is(QXB);
    }

    public static boolean isQxbEnabled() {
        return is(QXB);
    }

    public static boolean isTttqVariant() {
        return is(TTTQ);
    }

    public static boolean isSubPlatform() {
        return is(TTTQ);
    }

    public static boolean isPiggPlatform() {
        return is(PIGG);
    }

    public static boolean isTtPlatform() {
        return is(TT);
    }

    public static boolean isHwPlatform() {
        return is(HW);
    }

    public static boolean isBaoyu() {
        return is(BAOYU);
    }

    public static boolean isQingQing() {
        return is(QINGQING);
    }

    public static boolean isQingQingVariant() {
        return is(QINGQING_VARIANT);
    }

    public static boolean isXiangNiao() {
        return is(XIANGNIAO);
    }

    public static boolean isSimpleWeather() {
        return is(SIMPLE_WEATHER);
    }

    public static boolean isSimpleWeatherVariant() {
        return is(SIMPLE_WEATHER_VARIANT);
    }

    public static boolean isGdtqPlatform() {
        return is(GDTQ);
    }

    public static boolean isTqybPlatform() {
        return is(TQYB);
    }

    public static boolean isTqybdzbPlatform() {
        return is(TQYBDZB);
    }

    public static boolean isTqyCpdPlatform() {
        return is(TQYCPD);
    }

    public static boolean isJtPlatform() {
        return is(JT);
    }

    public static boolean isQxPlatform() {
        return is(QX);
    }

    public static boolean isLitePlatform() {
        return is(LITE);
    }

    public static boolean isLiteVariant() {
        return is(LITE);
    }

    public static boolean isSimplePlatform() {
        return is(SIMPLE);
    }

    public static boolean isSimpleVariant() {
        return is(SIMPLE);
    }

    public static boolean isBasicPlatform() {
        return is(BASIC);
    }

    public static boolean isMediumPlatform() {
        return is(MEDIUM);
    }

    public static boolean isCompactPlatform() {
        return is(COMPACT);
    }

    public static boolean isMiniPlatform() {
        return is(MINI);
    }

    public static boolean isLightPlatform() {
        return is(LIGHT);
    }

    public static boolean isFortyDaysPlatform() {
        return is(FORTY_DAYS);
    }

    public static boolean isLottiePlatform() {
        return is(LOTTIE);
    }

    public static boolean isElderVariant() {
        return is(ELDER);
    }

    public static boolean isPadVariant() {
        return is(PAD);
    }

    public static boolean isClassicVariant() {
        return is(CLASSIC);
    }

    public static boolean isCenterTitleVariant() {
        return is(CENTER_TITLE);
    }

    public static boolean isAlphaPlatform() {
        return is(ALPHA);
    }

    public static boolean isBetaPlatform() {
        return is(BETA);
    }

    public static boolean isGammaPlatform() {
        return is(GAMMA);
    }

    public static boolean isDeltaPlatform() {
        return is(DELTA);
    }

    public static boolean isEpsilonPlatform() {
        return is(EPSILON);
    }

    public static boolean isZetaPlatform() {
        return is(ZETA);
    }

    public static boolean isEtaPlatform() {
        return is(ETA);
    }

    public static boolean isThetaPlatform() {
        return is(THETA);
    }

    public static boolean isBase13Platform() {
        return is(BASE13);
    }

    public static boolean isBase16Platform() {
        return is(BASE16);
    }

    public static boolean isBase32Platform() {
        return is(BASE32);
    }

    public static boolean isBase60Platform() {
        return is(BASE60);
    }

    public static boolean isBase153Platform() {
        return is(BASE153);
    }

    public static boolean isSpecialPlatform() {
        return is(SPECIAL);
    }

    public static boolean isSecondaryPlatform() {
        return is(SECONDARY);
    }

    public static boolean isVariantPlatform() {
        return is(VARIANT);
    }

    public static boolean isV2Platform() {
        return is(V2);
    }

    public static boolean isPlatformFlagTwo() {
        return is(FLAG_TWO);
    }

    public static boolean isPlatformFlagThree() {
        return is(FLAG_THREE);
    }

    public static boolean isSecondFloorOnlyPlatform() {
        return is(SECOND_FLOOR);
    }

    public static boolean isAdFreePlatform() {
        return is(AD_FREE);
    }

    public static boolean isAdFreeChannel() {
        return is(AD_FREE);
    }

    public static boolean isAdFreeEdition() {
        return is(AD_FREE);
    }

    public static boolean isAdFreeBuild() {
        return is(AD_FREE);
    }

    public static boolean isAdFreeVersion() {
        return is(AD_FREE);
    }

    public static boolean isTodayTomorrowEdition() {
        return is(MAIN, TODAY_TOMORROW);
    }

    public static boolean isAbnormalRainEdition() {
        return is(MAIN, ABNORMAL_RAIN);
    }

    public static boolean isLongAbnormalEdition() {
        return is(LONG_ABNORMAL);
    }

    public static boolean isLongAbnormalVariant() {
        return is(LONG_ABNORMAL);
    }

    public static boolean isLongAbnormalFlavor() {
        return is(LONG_ABNORMAL);
    }

    public static boolean isFullRainEdition() {
        return is(FULL_RAIN);
    }

    public static boolean isFullRainVariant() {
        return is(FULL_RAIN);
    }

    public static boolean isRainEdition() {
        return is(RAIN);
    }

    public static boolean isRainTabEdition() {
        return is(RAIN_TAB);
    }

    public static boolean isTabEdition() {
        return is(TAB);
    }

    public static boolean isDarkTheme() {
        return is(DARK_THEME);
    }

    public static boolean isLightTheme() {
        return is(LIGHT_THEME);
    }

    public static boolean isLightStyle() {
        return is(LIGHT_STYLE);
    }

    public static boolean isWhiteStyle() {
        return is(WHITE_STYLE);
    }

    public static boolean isBlueStyle() {
        return is(BLUE_STYLE);
    }

    public static boolean isStyleB() {
        return is(STYLE_B);
    }

    public static boolean isLowAlphaPlatform() {
        return is(LOW_ALPHA);
    }

    public static boolean usesFlatCards() {
        return is(FLAT_CARDS);
    }

    public static boolean usesGrayBackground() {
        return is(GRAY_BACKGROUND);
    }

    public static boolean usesBorderlessLayout() {
        return is(BORDERLESS);
    }

    public static boolean hasWideCardMargin() {
        return is(WIDE_CARD);
    }

    public static boolean hasWideCardInset() {
        return is(WIDE_CARD);
    }

    public static boolean hasNarrowCardMargin() {
        return is(NARROW_CARD);
    }

    public static boolean hasNarrowCardInset() {
        return is(NARROW_CARD);
    }

    public static boolean hasFuncDivider() {
        return is(FUNC_DIVIDER);
    }

    public static boolean hidesOverlayGuide() {
        return is(NO_OVERLAY_GUIDE);
    }

    public static boolean isFullPlatform() {
        return is(FULL);
    }

    public static boolean hasThemedBackground() {
        return is(MAIN, MAIN_LITE, MAIN_VARIANT);
    }

    public static boolean isStatisticsEnabled() {
        return is(MAIN, MAIN_LITE, MAIN_VARIANT);
    }

    public static boolean isWeatherIconEnabled() {
        return is(MAIN);
    }

    public static boolean isIpGuideEnabled() {
        return is(MAIN);
    }

    public static boolean isHomeArcOperationSupported() {
        return is(MAIN);
    }

    public static boolean supportsStyledWidgets() {
        return is(MAIN);
    }

    public static boolean supportsExtendedWidgets() {
        return is(MAIN);
    }

    public static boolean isFullIconSet() {
        return is(MAIN);
    }

    public static boolean isVoicePlatform() {
        return is(MAIN);
    }

    public static boolean isMainTabPlatform() {
        return is(MAIN, MAIN_VARIANT);
    }

    public static boolean isTodayWidgetPlatform() {
        return is(MAIN);
    }

    public static boolean isToolWidgetPlatform() {
        return is(TOOL_WIDGET);
    }

    public static boolean isHuawei() {
        return BrandUtil.isHuawei();
    }

    public static boolean isHonor() {
        return BrandUtil.isHonor();
    }

    public static boolean isXiaomi() {
        return BrandUtil.isXiaomi();
    }

    public static boolean isOppo() {
        return BrandUtil.isOppo();
    }

    public static boolean isVivo() {
        return BrandUtil.isVivo();
    }

    /**
     * A large screen by configuration (smallest width of 600dp or more).
     */
    public static boolean isTablet() {
        Configuration configuration = BaseApplication.getApplication().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    /**
     * Foldable phones are told by model name, as the makers name them.
     */
    public static boolean isFoldDevice() {
        String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase(Locale.ROOT);
        return model.contains("fold") || model.contains("mate x") || model.contains("magic v");
    }

    public static boolean isFlipDevice() {
        String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase(Locale.ROOT);
        return model.contains("flip") || model.contains("pocket");
    }
}
