/*
 * Outfit returned only for the aLittleCold level. Like level 2, it inherits getLeg's 0, and a true
 * isRainfall turns the hand item into an umbrella and the shoes into rain shoes.
 */
package weather.pigoutfit;

import com.zalrevio.R;

public class PigOutfitLevel3 extends PigOutfit {

    @Override
    public int getAvatar() {
        return R.drawable.pigg_3_avatar;
    }

    @Override
    public int getCoat() {
        return R.drawable.pigg_3_coat;
    }

    @Override
    public int getHandItem(boolean isRainfall) {
        return isRainfall?R.drawable.pigg_3_umbrella:R.drawable.pigg_3_hand;
    }


    @Override
    public int getPants() {
        return R.drawable.pigg_3_pants;
    }

    @Override
    public int getNeck() {
        return R.drawable.pigg_3_neck;
    }

    @Override
    public int getShoes(boolean isRainfall) {
        return isRainfall?R.drawable.pigg_3_rain_shoes:R.drawable.pigg_3_shoes;
    }
}
