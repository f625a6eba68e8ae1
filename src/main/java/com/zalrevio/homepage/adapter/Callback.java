package com.zalrevio.homepage.adapter;

/**
 * HomeWeatherAdapter询问所在页面是否正在展示，不在展示时广告只绑定不展示
 */
public interface Callback {
    boolean isFragShowing();
}
