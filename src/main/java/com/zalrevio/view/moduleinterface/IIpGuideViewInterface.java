package com.zalrevio.view.moduleinterface;

/**
 * Tab栏上的IP形象引导视图
 */
public interface IIpGuideViewInterface {

    void fetchIpGuideData();

    void startPlayIpGuideVoice();

    void tryRefreshAvatarViewOnVisible();

    void setDarkMode(boolean darkMode);
}
