package com.zalrevio.homepage.news.view;

/**
 * 天气分页进入或退出看资讯状态的回调
 */
public interface HomeReadStateChangeListener {
    void onReadStateChange(boolean readingState, int position);
}
