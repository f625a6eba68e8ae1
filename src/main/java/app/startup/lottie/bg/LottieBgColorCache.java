/*
 * Maps Lottie URLs to parsed background colours in a lazily created singleton.
 * LottieImageAssetFetcher fills the map through setColor. getHomeHeaderBgColor finds the current
 * area's cached background through HomeBgCacheUtil and looks up the colour of that background's
 * URL. Every miss or invalid input yields a resource colour read once when the class loads.
 */
package app.startup.lottie.bg;

import app.util.AppResourceUtils;
import app.core.common.util.ColorUtil;
import app.util.StringUtils;
import app.base.BaseApplication;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.R;
import com.zalrevio.bganim.home.DTOHomeBg;
import com.zalrevio.homepage.model.AreaModel;

import java.util.HashMap;

public class LottieBgColorCache {

    private static final int defaultColor;

    static {
        // Read in the static initializer, so the application object must exist before this class
        // is first used.
        defaultColor = AppResourceUtils.getColorInt(BaseApplication.getApplication(), R.color.home_header_lottie_bg_color);
    }

    /**
     * A plain HashMap; only the creation of the instance is synchronized.
     */
    private final HashMap<String, Integer> colorByUrl = new HashMap<>();

    private volatile static LottieBgColorCache instance;

    /**
     * Double-checked locking, with the volatile field making sure a fully built instance is seen.
     */
    public static LottieBgColorCache getInstance() {
        if (instance == null) {
            synchronized (LottieBgColorCache.class) {
                if (instance == null) {
                    instance = new LottieBgColorCache();
                }
            }
        }
        return instance;
    }

    private LottieBgColorCache() {
    }

    /**
     * @return 只要缓存中存在了就返回true
     */
    public boolean hasColor(String lottieUrl) {
        if (!StringUtils.isNotEmpty(lottieUrl)) {
            return false;
        }
        return colorByUrl.get(lottieUrl) != null;
    }

    /**
     * 获取天气页顶部背景图颜色
     */
    public int getHomeHeaderBgColor() {
        try {
            // A missing current area throws here, and the catch turns that into the default
            // colour.
            DTOHomeBg dtoHomeBg = HomeBgCacheUtil.loadHomeBg(AreaModel.getInstance().getCurrentArea().getAreaId());
            if (DTOBaseModel.isValidate(dtoHomeBg)) {
                return getColor(dtoHomeBg.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultColor;
    }

    public int getColor(String lottieUrl) {
        if (!StringUtils.isNotEmpty(lottieUrl)) {
            return defaultColor;
        }
        Integer color = colorByUrl.get(lottieUrl);
        return color == null ? defaultColor : color;
    }

    public void setColor(String lottieBgUrl, String lottieBgColor) {
        if (!StringUtils.isNotEmpty(lottieBgUrl)) {
            return;
        }
        // Invalid strings are ignored, leaving any earlier colour for the URL in place.
        if (!ColorUtil.isColorString(lottieBgColor)) {
            return;
        }
        int color = ColorUtil.parseColor(lottieBgColor, defaultColor);
        Integer oldColor = colorByUrl.get(lottieBgUrl);
        // Comparing an Integer with an int unboxes it, so the values are compared, not the
        // objects.
        if (oldColor != null && oldColor == color) {
            return;
        }
        colorByUrl.put(lottieBgUrl, color);
    }
}
