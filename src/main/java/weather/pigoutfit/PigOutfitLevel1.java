/*
 * Outfit for the three hot levels, and the only one of the four with its own leg drawable. When it
 * rains, the hand item becomes an umbrella and the plain shoes become rain shoes.
 */
package weather.pigoutfit;

import com.zalrevio.R;

public class PigOutfitLevel1 extends PigOutfit {

    @Override
    public int getAvatar() {
        return R.drawable.pigg_1_avatar;
    }

    @Override
    public int getCoat() {
        return R.drawable.pigg_1_coat;
    }

    @Override
    public int getHandItem(boolean isRainfall) {
        return isRainfall?R.drawable.pigg_1_umbrella:R.drawable.pigg_1_hand;
    }

    @Override
    public int getLeg() {
        return R.drawable.pigg_1_leg;
    }

    @Override
    public int getPants() {
        return R.drawable.pigg_1_pants;
    }

    @Override
    public int getNeck() {
        return R.drawable.pigg_1_neck;
    }

    @Override
    public int getShoes(boolean isRainfall) {
        return isRainfall?R.drawable.pigg_1_rain_shoes:R.drawable.pigg_1_shoes;
    }
}
