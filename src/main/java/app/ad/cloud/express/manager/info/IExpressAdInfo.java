package app.ad.cloud.express.manager.info;

import android.graphics.Color;

import com.zalrevio.midware.ad.express.view.IAdViewConfig;

/**
 * 首页标题栏右侧模板广告的样式：标题栏内的小尺寸，白色文字，透明背景
 */
public class IExpressAdInfo implements IAdViewConfig {

    @Override
    public int getAcceptedWidth() {
        return 120;
    }

    @Override
    public int getAcceptedHeight() {
        return 30;
    }

    @Override
    public String getTitleTextColor() {
        return "#FFFFFF";
    }

    @Override
    public String getSubTitleTextColor() {
        return "#CCFFFFFF";
    }

    @Override
    public String getFlipTextColor() {
        return "#FFFFFF";
    }

    @Override
    public int getFlipTextSize() {
        return 12;
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }
}
