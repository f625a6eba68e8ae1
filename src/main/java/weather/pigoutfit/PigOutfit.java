/*
 * Maps a temperature level name to one of four outfits, each giving drawable resource ids for the
 * pig figure's avatar, coat, hand item, leg, pants, neck and shoes. Callers get an outfit from
 * forLevelType and then ask it for each part; hand item and shoes depend on rainfall.
 */
package weather.pigoutfit;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

public abstract class PigOutfit {

    @DrawableRes
    public abstract int getAvatar();

    @DrawableRes
    public abstract int getCoat();

    @DrawableRes
    public abstract int getHandItem(boolean isRainfall);

    @DrawableRes
    public int getLeg(){
        return 0;
    }
    @DrawableRes
    public abstract int getPants();
    @DrawableRes
    public abstract int getNeck();

    @DrawableRes
    public abstract int getShoes(boolean isRainfall);

    /**
     * Returns the outfit for the given temperature level, or null for an empty or unknown level.
     */
    public static PigOutfit forLevelType(String levelType) {
        // Also keeps a null string away from the switch, which would throw a NullPointerException
        // on null.
        if (TextUtils.isEmpty(levelType)) {
            return null;
        }
        switch (levelType) {
            case "superHot":
            case "veryHot":
            case "aLittleHot":
                return new PigOutfitLevel1();
            case "warmth":
            case "cool":
                return new PigOutfitLevel2();
            case "aLittleCold":
                return new PigOutfitLevel3();
            case "superCold":
            case "veryCold":
                return new PigOutfitLevel4();

        }
        return null;
    }
}
