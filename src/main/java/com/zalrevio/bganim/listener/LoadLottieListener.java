package com.zalrevio.bganim.listener;

/**
 * Lottie动画加载结果
 */
public interface LoadLottieListener {
    void loadSuccess();

    void loadFailed();
}
