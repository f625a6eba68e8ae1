package com.zalrevio.homepage.model;

import com.airbnb.lottie.LottieCompositionFactory;

import app.util.AppContext;

/**
 * 首页动画资源：首页销毁时释放缓存的Lottie动画（背景、Tab图标等）
 */
public class HomeAnimationHelper {

    public static void release() {
        LottieCompositionFactory.clearCache(AppContext.getContext());
    }
}
