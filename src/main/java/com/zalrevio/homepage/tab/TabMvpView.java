package com.zalrevio.homepage.tab;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.melvinex.core.framework.MvpView;

import java.util.ArrayList;

/**
 * 底部Tab栏视图，由TabPresenter驱动
 */
public interface TabMvpView extends MvpView {

    void onCreate();

    void onDestroy();

    void loadTabData(ArrayList<? extends CustomTabEntity> tabData);

    /**
     * 加载Tab的网络图标，失败时使用errorRid
     */
    void loadImageWithUrl(int tabIndex, String url, int errorRid);

    void setAdjustViewBoundsForNews(int tabIndex);

    void setCurrentTab(int index);

    void selectTab(int tabType);

    void updateRedPoint(int tabIndex, boolean showRedPoint);

    void setOnTabListener(TabMvpViewDelegate.OnTabListener tabListener);
}
