/*
 * Outfit for the warmth and cool levels. With no leg override, getLeg returns the base class's 0,
 * and rainfall swaps the hand drawable for an umbrella and the shoes for rain shoes.
 */
package weather.pigoutfit;

import com.zalrevio.R;

public class PigOutfitLevel2 extends PigOutfit {

    @Override
    public int getAvatar() {
        return R.drawable.pigg_2_avatar;
    }

    @Override
    public int getCoat() {
        return R.drawable.pigg_2_coat;
    }

    @Override
    public int getHandItem(boolean isRainfall) {
        return isRainfall?R.drawable.pigg_2_umbrella:R.drawable.pigg_2_hand;
    }


    @Override
    public int getPants() {
        return R.drawable.pigg_2_pants;
    }

    @Override
    public int getNeck() {
        return R.drawable.pigg_2_neck;
    }

    @Override
    public int getShoes(boolean isRainfall) {
        return isRainfall?R.drawable.pigg_2_rain_shoes:R.drawable.pigg_2_shoes;
    }
}
