package app.weather.cloud.express.manager.view;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.ViewGroup;

import com.zalrevio.midware.ad.express.view.IAdViewConfig;

/**
 * 首页模块下方信息流广告的样式：宽度为屏幕宽度减去左右边距（dp），高度自适应，白色背景
 */
public class DefaultAdViewConfig implements IAdViewConfig {

    /**
     * Screen width in dp less the given margin on each side.
     */
    static int screenWidthDp(int marginDp) {
        android.util.DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density) - 2 * marginDp;
    }

    @Override
    public int getAcceptedWidth() {
        return screenWidthDp(12);
    }

    @Override
    public int getAcceptedHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public String getTitleTextColor() {
        return "#333333";
    }

    @Override
    public String getSubTitleTextColor() {
        return "#999999";
    }

    @Override
    public String getFlipTextColor() {
        return "#3097FD";
    }

    @Override
    public int getFlipTextSize() {
        return 12;
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
