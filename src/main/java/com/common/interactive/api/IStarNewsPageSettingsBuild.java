package com.common.interactive.api;

import java.util.List;

/**
 * 资讯页面的外观设置：各 set 方法返回自身以便连写，build() 使当前设置生效
 */
public interface IStarNewsPageSettingsBuild {

    IStarNewsPageSettingsBuild setIsAddNewsListStatusHeight(boolean add);

    IStarNewsPageSettingsBuild setIsAddStatusHeight(boolean add);

    IStarNewsPageSettingsBuild setChannelListBgColor(String color);

    IStarNewsPageSettingsBuild setChannelUnSelectColor(String color);

    IStarNewsPageSettingsBuild setChannelUnSelectTextSize(int size);

    IStarNewsPageSettingsBuild setChannelSelectColor(String color);

    IStarNewsPageSettingsBuild setChannelSelectTextSize(int size);

    IStarNewsPageSettingsBuild setNewsRefreshColor(String color);

    IStarNewsPageSettingsBuild setDetatileTitleBackGroundColor(String color);

    IStarNewsPageSettingsBuild setIsShowTitle(boolean show);

    IStarNewsPageSettingsBuild setWebProgressStartColor(String color);

    IStarNewsPageSettingsBuild setWebProgressEndColor(String color);

    IStarNewsPageSettingsBuild setCustomVideoName(String name);

    IStarNewsPageSettingsBuild setTopBarHeight(int heightDp);

    IStarNewsPageSettingsBuild setChannelManagerEditorBtnColor(String color);

    IStarNewsPageSettingsBuild setChannelManagerCompleteBtnColor(String color);

    IStarNewsPageSettingsBuild setChannelManagerCurrItemColor(String color);

    IStarNewsPageSettingsBuild setDetailTitleName(String name);

    IStarNewsPageSettingsBuild setDetailBackBtnColor(String color);

    IStarNewsPageSettingsBuild setDetailTitleTextColor(String color);

    IStarNewsPageSettingsBuild setmDetailTitleTextSize(int size);

    IStarNewsPageSettingsBuild setmIsShowMobileDataUsageWarnDialog(boolean show);

    IStarNewsPageSettingsBuild setNewsRefreshTipTextColor(String color);

    IStarNewsPageSettingsBuild setShowChannelRefreshButtonMedias(List<String> mediaIds);

    IStarNewsPageSettingsBuild setChannelRefreshMargin(int rightDp, int bottomDp);

    void build();
}
