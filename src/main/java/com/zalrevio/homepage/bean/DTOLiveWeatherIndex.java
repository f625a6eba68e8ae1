/*
 * Holds one live-weather index entry and resolves drawable resources for it from its key. The
 * entry has a key string, value and subscribe texts, and stored background and icon ints. The
 * public getIndexBgColor and getIndexIcon use a style flag string to pick one of six private
 * lookups. Each lookup compares the key against the same five fixed strings and returns the
 * matching drawable, or 0 when the key is empty or unmatched. equals, hashCode and isAvailable
 * look only at the five stored fields, never at the drawables derived from the key.
 */
package com.zalrevio.homepage.bean;

import app.util.StringUtils;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.R;

import java.util.Objects;

public class DTOLiveWeatherIndex extends DTOBaseModel {
    /**
     * Stored int set through setBgColor. It is separate from the drawable that getIndexBgColor
     * derives from key, and isAvailable requires it to be above 0.
     */
    private int bgColor;
    private int icon;
    /**
     * Drives every drawable lookup. Matching uses exact String.equals, so any difference in case
     * or whitespace yields 0.
     */
    private String key;
    private String subscribe;
    private String value;

    /**
     * Background for the expandAll2 style, taken from the _v2 background set. It returns 0 for a
     * null, empty or unknown key, and callers must treat 0 as no resource.
     */
    private int getExpand2BgColor() {
        if (!TextUtils.isEmpty(this.key)) {
            String key = this.key;
            if (key.equals("\u6e7f\u5ea6")) {
                return R.drawable.live_weather_humidity_v2;
            }
            if (key.equals("\u6c14\u538b")) {
                return R.drawable.live_weather_air_pressure_v2;
            }
            if (key.equals("\u7d2b\u5916\u7ebf")) {
                return R.drawable.live_weather_ultraviolet_v2;
            }
            if (key.equals("\u80fd\u89c1\u5ea6")) {
                return R.drawable.live_weather_visibility_v2;
            }
            if (key.equals("\u98ce")) {
                return R.drawable.live_weather_wind_v2;
            }
        }
        return 0;
    }

    /**
     * Icon for the expandAll2 style, taken from the icon_index_card set. It uses the same five
     * keys and the same 0 fallback as the other lookups.
     */
    private int getExpand2Icon() {
        if (!TextUtils.isEmpty(this.key)) {
            String key = this.key;
            if (key.equals("\u6e7f\u5ea6")) {
                return R.drawable.icon_index_card_humidity;
            }
            if (key.equals("\u6c14\u538b")) {
                return R.drawable.icon_index_card_pressure;
            }
            if (key.equals("\u7d2b\u5916\u7ebf")) {
                return R.drawable.icon_index_card_ultraviolet;
            }
            if (key.equals("\u80fd\u89c1\u5ea6")) {
                return R.drawable.icon_index_card_visibility;
            }
            if (key.equals("\u98ce")) {
                return R.drawable.icon_index_card_wind;
            }
        }
        return 0;
    }

    /**
     * Icon for the expandAll style, taken from the _v3 icon set.
     */
    private int getExpandIcon() {
        if (!TextUtils.isEmpty(this.key)) {
            String key = this.key;
            if (key.equals("\u6e7f\u5ea6")) {
                return R.drawable.live_weather_icon_humidity_v3;
            }
            if (key.equals("\u6c14\u538b")) {
                return R.drawable.live_weather_icon_airpressure_v3;
            }
            if (key.equals("\u7d2b\u5916\u7ebf")) {
                return R.drawable.live_weather_icon_utraviolet_v3;
            }
            if (key.equals("\u80fd\u89c1\u5ea6")) {
                return R.drawable.live_weather_icon_visibility_v3;
            }
            if (key.equals("\u98ce")) {
                return R.drawable.live_weather_icon_wind_v3;
            }
        }
        return 0;
    }

    /**
     * Icon for the slideLeftOrRight style, taken from the _v2 icon set.
     */
    private int getSlideIcon() {
        if (!TextUtils.isEmpty(this.key)) {
            String key = this.key;
            if (key.equals("\u6e7f\u5ea6")) {
                return R.drawable.live_weather_icon_humidity_v2;
            }
            if (key.equals("\u6c14\u538b")) {
                return R.drawable.live_weather_icon_airpressure_v2;
            }
            if (key.equals("\u7d2b\u5916\u7ebf")) {
                return R.drawable.live_weather_icon_utraviolet_v2;
            }
            if (key.equals("\u80fd\u89c1\u5ea6")) {
                return R.drawable.live_weather_icon_visibility_v2;
            }
            if (key.equals("\u98ce")) {
                return R.drawable.live_weather_icon_wind_v2;
            }
        }
        return 0;
    }

    /**
     * Default background, used for every style flag other than expandAll2, including a null flag.
     */
    private int getTurnBgColor() {
        if (!TextUtils.isEmpty(this.key)) {
            String key = this.key;
            if (key.equals("\u6e7f\u5ea6")) {
                return R.drawable.live_weather_humidity;
            }
            if (key.equals("\u6c14\u538b")) {
                return R.drawable.live_weather_air_pressure;
            }
            if (key.equals("\u7d2b\u5916\u7ebf")) {
                return R.drawable.live_weather_ultraviolet;
            }
            if (key.equals("\u80fd\u89c1\u5ea6")) {
                return R.drawable.live_weather_visibility;
            }
            if (key.equals("\u98ce")) {
                return R.drawable.live_weather_wind;
            }
        }
        return 0;
    }

    /**
     * Default icon, used for any flag other than the three named styles.
     */
    private int getTurnIcon() {
        if (!TextUtils.isEmpty(this.key)) {
            String key = this.key;
            if (key.equals("\u6e7f\u5ea6")) {
                return R.drawable.live_weather_icon_humidity;
            }
            if (key.equals("\u6c14\u538b")) {
                return R.drawable.live_weather_icon_airpressure;
            }
            if (key.equals("\u7d2b\u5916\u7ebf")) {
                return R.drawable.live_weather_icon_utraviolet;
            }
            if (key.equals("\u80fd\u89c1\u5ea6")) {
                return R.drawable.live_weather_icon_visibility;
            }
            if (key.equals("\u98ce")) {
                return R.drawable.live_weather_icon_wind;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DTOLiveWeatherIndex)) {
            return false;
        }
        DTOLiveWeatherIndex index = (DTOLiveWeatherIndex) o;
        // All five stored fields must match. Strings go through Objects.equals, so two null keys
        // count as equal, and the field set is the same one hashCode uses.
        if (getBgColor() != index.getBgColor() || getIcon() != index.getIcon() || !Objects.equals(getKey(), index.getKey()) || !Objects.equals(getValue(), index.getValue()) || !Objects.equals(getSubscribe(), index.getSubscribe())) {
            return false;
        }
        return true;
    }

    public int getBgColor() {
        return this.bgColor;
    }

    public int getIcon() {
        return this.icon;
    }

    /**
     * Only the exact flag expandAll2 picks the v2 background. TextUtils.equals accepts null, so a
     * null flag falls through to the default. Example: expandAll2 with the key that maps to wind
     * gives live_weather_wind_v2, and any other flag gives live_weather_wind.
     */
    public int getIndexBgColor(String styleFlag) {
        return TextUtils.equals(styleFlag, "expandAll2") ? getExpand2BgColor() : getTurnBgColor();
    }

    public int getIndexIcon(String styleFlag) {
        // Tests the flags in the order slideLeftOrRight, expandAll, expandAll2, then falls back to
        // the default. Matching is exact, so expandAll2 never takes the expandAll branch. Example:
        // expandAll with the key that maps to humidity returns live_weather_icon_humidity_v3, and
        // an unknown key returns 0 whatever the flag.
        return TextUtils.equals(styleFlag, "slideLeftOrRight") ? getSlideIcon() : TextUtils.equals(styleFlag, "expandAll") ? getExpandIcon() : TextUtils.equals(styleFlag, "expandAll2") ? getExpand2Icon() : getTurnIcon();
    }

    public String getKey() {
        return this.key;
    }

    public String getSubscribe() {
        return this.subscribe;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects share a hash.
        return Objects.hash(getBgColor(), getIcon(), getKey(), getValue(), getSubscribe());
    }

    @Override
    public boolean isAvailable() {
        // Checks that the stored bgColor and icon are positive, not the drawables derived from the
        // key, and passes key, value and subscribe to StringUtils.isAllNotEmpty. A freshly
        // constructed instance has both ints at 0 and so is never available.
        return this.bgColor > 0 && this.icon > 0 && StringUtils.isAllNotEmpty(this.key, this.value, this.subscribe);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
