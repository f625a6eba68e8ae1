package com.zalrevio.homepage.slidingmenu;

import android.content.Intent;

import com.melvinex.core.framework.MvpView;
import com.melvinex.repository.db.model.DBMenuArea;

import java.util.List;

/**
 * 首页城市侧边栏
 */
public interface SlidingMenuMvpView extends MvpView {

    void notifyDataSetChanged(List<DBMenuArea> areas);

    boolean isLocationBtnVisible();

    /**
     * 按当前城市的天气更新侧边栏背景
     */
    void checkAndUpdateSlidingBg();

    void restoreEditState();

    void restoreSwipeMenuState();

    void showToast(String message);

    /**
     * 城市全部删除后进入选择城市页
     */
    void switchToChooseCity();

    /**
     * 由首页打开指定城市
     */
    void openSpecificCityForMainActivity(Intent intent);
}
