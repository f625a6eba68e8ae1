package com.zalrevio.homepage.main;

import com.melvinex.core.framework.MvpView;

/**
 * 首页：城市侧边栏的开关和城市列表变化
 */
public interface MainMvpView extends MvpView {

    void openDrawer();

    void closeDrawer(boolean animate);

    /**
     * 城市列表变化后刷新首页的城市分页
     */
    void updateAreaCities();
}
