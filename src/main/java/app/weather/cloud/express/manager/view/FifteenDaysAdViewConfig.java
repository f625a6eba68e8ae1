package app.weather.cloud.express.manager.view;

import android.graphics.Color;

/**
 * 15日天气卡片内嵌广告的样式：卡片内再留出内边距，背景透明以透出卡片
 */
public class FifteenDaysAdViewConfig extends DefaultAdViewConfig {

    @Override
    public int getAcceptedWidth() {
        return screenWidthDp(24);
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }
}
