/*
 * Outfit for the veryCold and superCold levels, the coldest of the four. It inherits getLeg's 0,
 * and a true isRainfall switches the hand item to an umbrella and the shoes to rain shoes.
 */
package weather.pigoutfit;

import com.zalrevio.R;

public class PigOutfitLevel4 extends  PigOutfit {

    @Override
    public int getAvatar() {
        return R.drawable.pigg_4_avatar;
    }

    @Override
    public int getCoat() {
        return R.drawable.pigg_4_coat;
    }

    @Override
    public int getHandItem(boolean isRainfall) {
        return isRainfall?R.drawable.pigg_4_umbrella:R.drawable.pigg_4_hand;
    }


    @Override
    public int getPants() {
        return R.drawable.pigg_4_pants;
    }

    @Override
    public int getNeck() {
        return R.drawable.pigg_4_neck;
    }

    @Override
    public int getShoes(boolean isRainfall) {
        return isRainfall?R.drawable.pigg_4_rain_shoes:R.drawable.pigg_4_shoes;
    }
}
