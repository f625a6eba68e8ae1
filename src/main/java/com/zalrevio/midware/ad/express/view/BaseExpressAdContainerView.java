package com.zalrevio.midware.ad.express.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 信息流广告容器：放入一个广告视图，按样式配置设置背景
 */
public class BaseExpressAdContainerView extends FrameLayout implements IAdContainerView {

    private View adView;

    public BaseExpressAdContainerView(@NonNull Context context) {
        this(context, null);
    }

    public BaseExpressAdContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setViewConfig(IAdViewConfig viewConfig) {
        if (viewConfig != null) {
            setBackgroundColor(viewConfig.getBackgroundColor());
        }
    }

    @Override
    public void addAdView(View adView) {
        if (adView == null) {
            return;
        }
        if (this.adView == adView && adView.getParent() == this) {
            return;
        }
        removeAllViews();
        // A view can only have one parent; a cached ad view may still sit in an old container.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.adView = adView;
    }

    @Override
    public void removeAdView() {
        removeAllViews();
        adView = null;
    }

    @Override
    public boolean isAddAdView() {
        return adView != null && adView.getParent() == this;
    }
}
