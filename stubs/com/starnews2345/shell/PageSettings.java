/*
 * Stand-in for the StarNews SDK's page settings builder (com.starnews2345.shell), which no package
 * registry serves: keeps the news pages' look as the app sets it; build() fixes the current values
 * as the ones the pages use.
 */
package com.starnews2345.shell;

import com.common.interactive.api.IStarNewsPageSettingsBuild;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PageSettings implements IStarNewsPageSettingsBuild {

    private final Map<String, Object> values = new HashMap<>();
    private Map<String, Object> built = new HashMap<>();

    private PageSettings put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public IStarNewsPageSettingsBuild setIsAddNewsListStatusHeight(boolean add) {
        return put("isAddNewsListStatusHeight", add);
    }

    @Override
    public IStarNewsPageSettingsBuild setIsAddStatusHeight(boolean add) {
        return put("isAddStatusHeight", add);
    }

    @Override
    public IStarNewsPageSettingsBuild setChannelListBgColor(String color) {
        return put("channelListBgColor", color);
    }

    @Override
    public IStarNewsPageSettingsBuild setChannelUnSelectColor(String color) {
        return put("channelUnSelectColor", color);
    }

    @Override
    public IStarNewsPageSettingsBuild setChannelUnSelectTextSize(int size) {
        return put("channelUnSelectTextSize", size);
    }

    @Override
    public IStarNewsPageSettingsBuild setChannelSelectColor(String color) {
        return put("channelSelectColor", color);
    }

    @Override
    public IStarNewsPageSettingsBuild setChannelSelectTextSize(int size) {
        return put("channelSelectTextSize", size);
    }

    @Override
    public IStarNewsPageSettingsBuild setNewsRefreshColor(String color) {
        return put("newsRefreshColor", color);
    }

    @Override
    public IStarNewsPageSettingsBuild setDetatileTitleBackGroundColor(String color) {
        return put("detailTitleBackGroundColor", color);
    }

    @Override
    public IStarNewsPageSettingsBuild setIsShowTitle(boolean show) {
        return put("isShowTitle", show);
    }

    @Override
    public IStarNewsPageSettingsBuild setWebProgressStartColor(String color) {
        return put("webProgressStartColor", color);
    }

    @Override
    public IStarNewsPageSettingsBuild setWebProgressEndColor(String color) {
        return put("webProgressEndColor", color);
    }

    @Override
    public IStarNewsPageSettingsBuild setCustomVideoName(String name) {
        return put("customVideoName", name);
    }

    @Override
    public IStarNewsPageSettingsBuild setTopBarHeight(int heightDp) {
        return put("topBarHeight", heightDp);
    }

    @Override
    public IStarNewsPageSettingsBuild setChannelManagerEditorBtnColor(String color) {
        return put("channelManagerEditorBtnColor", color);
    }

    @Override
    public IStarNewsPageSettingsBuild setChannelManagerCompleteBtnColor(String color) {
        return put("channelManagerCompleteBtnColor", color);
    }

    @Override
    public IStarNewsPageSettingsBuild setChannelManagerCurrItemColor(String color) {
        return put("channelManagerCurrItemColor", color);
    }

    @Override
    public IStarNewsPageSettingsBuild setDetailTitleName(String name) {
        return put("detailTitleName", name);
    }

    @Override
    public IStarNewsPageSettingsBuild setDetailBackBtnColor(String color) {
        return put("detailBackBtnColor", color);
    }

    @Override
    public IStarNewsPageSettingsBuild setDetailTitleTextColor(String color) {
        return put("detailTitleTextColor", color);
    }

    @Override
    public IStarNewsPageSettingsBuild setmDetailTitleTextSize(int size) {
        return put("detailTitleTextSize", size);
    }

    @Override
    public IStarNewsPageSettingsBuild setmIsShowMobileDataUsageWarnDialog(boolean show) {
        return put("isShowMobileDataUsageWarnDialog", show);
    }

    @Override
    public IStarNewsPageSettingsBuild setNewsRefreshTipTextColor(String color) {
        return put("newsRefreshTipTextColor", color);
    }

    @Override
    public IStarNewsPageSettingsBuild setShowChannelRefreshButtonMedias(List<String> mediaIds) {
        return put("showChannelRefreshButtonMedias", mediaIds);
    }

    @Override
    public IStarNewsPageSettingsBuild setChannelRefreshMargin(int rightDp, int bottomDp) {
        return put("channelRefreshMargin", new int[]{rightDp, bottomDp});
    }

    @Override
    public void build() {
        built = new HashMap<>(values);
    }
}
