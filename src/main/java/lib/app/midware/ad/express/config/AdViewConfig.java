package lib.app.midware.ad.express.config;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

import app.weather.cloud.express.manager.view.DefaultAdViewConfig;

/**
 * The style of a feed ad on a page whose modules are cards. Inside a card the ad keeps a further
 * inset (24dp each side instead of 12dp) and a transparent background so the card shows through;
 * otherwise it is the default style.
 */
public class AdViewConfig extends DefaultAdViewConfig {

    private final boolean inCard;

    public AdViewConfig(boolean inCard) {
        this.inCard = inCard;
    }

    @Override
    public int getAcceptedWidth() {
        if (!inCard) {
            return super.getAcceptedWidth();
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density) - 2 * 24;
    }

    @Override
    public int getBackgroundColor() {
        return inCard ? Color.TRANSPARENT : super.getBackgroundColor();
    }
}
