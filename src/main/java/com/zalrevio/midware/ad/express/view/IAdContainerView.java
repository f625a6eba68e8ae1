package com.zalrevio.midware.ad.express.view;

import android.view.View;

/**
 * 承载信息流广告视图的容器
 */
public interface IAdContainerView {

    View getView();

    void setViewConfig(IAdViewConfig viewConfig);

    void addAdView(View adView);

    void removeAdView();

    boolean isAddAdView();

    void setVisibility(int visibility);
}
